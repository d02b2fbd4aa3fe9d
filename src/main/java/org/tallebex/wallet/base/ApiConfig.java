/*
 * Holds the process-wide base URLs that request URLs are built from, plus the API names and the
 * submit parameters. The base URLs are static and mutable, so a setter call changes every URL
 * built afterwards by getSubFullUrl or getSideFullUrl. A setter must therefore run before requests
 * are made, which is why TransferExample calls it first.
 */
package org.tallebex.wallet.base;

import java.util.LinkedHashMap;

/**
 * 节点接口地址配置：子链（sub）和侧链（side）各有一个可设置的基础地址
 */
public class ApiConfig {
    /**
     * These defaults apply until a setter replaces them.
     */
    private static String subBaseUrl = "http://localhost:8080/sub/";
    private static String sideBaseUrl = "http://localhost:8080/side/";

    public static final String API_sub_receiveAction = "receiveAction";
    public static final String API_sub_getNodeInfo = "getNodeInfo";
    public static final String API_sub_getUserAccounts = "getUserAccounts";
    public static final String API_sub_getUserAccount = "getUserAccount";
    public static final String API_sub_queryBlockList = "queryBlockList";
    public static final String API_sub_queryBlock = "queryBlock";
    public static final String API_sub_queryAction = "queryAction";

    /**
     * The side names are the same strings as the sub names; only the base URL tells the two chains
     * apart.
     */
    public static final String API_side_receiveAction = "receiveAction";
    public static final String API_side_getNodeInfo = "getNodeInfo";
    public static final String API_side_getUserAccounts = "getUserAccounts";
    public static final String API_side_getUserAccount = "getUserAccount";
    public static final String API_side_queryBlockList = "queryBlockList";
    public static final String API_side_queryBlock = "queryBlock";
    public static final String API_side_queryAction = "queryAction";

    /**
     * @param url 以"/"结尾，如 http://localhost:8080/sub/
     */
    public static void setSubBaseUrl(String url) {
        subBaseUrl = url;
    }

    public static void setSideBaseUrl(String url) {
        sideBaseUrl = url;
    }

    public static String getSubFullUrl(String api) {
        // Plain concatenation: a base ending in /sub/ plus queryBlock gives .../sub/queryBlock. A
        // base without the trailing slash would glue the name onto its last path segment.
        return subBaseUrl + api;
    }

    public static String getSideFullUrl(String api) {
        return sideBaseUrl + api;
    }

    /**
     * @param serializeResult 已签名交易序列化字符串
     * @return 提交交易的参数
     */
    public static LinkedHashMap<String, Object> receiveAction(String serializeResult) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        // LinkedHashMap keeps insertion order, so the JSON that Request writes lists keys in the
        // order they were put; here the only key is action.
        params.put("action", serializeResult);
        return params;
    }
}
