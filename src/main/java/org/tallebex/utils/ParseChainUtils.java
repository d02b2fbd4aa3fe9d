/*
 * Decodes serialized hex transactions into parse beans. The type byte at hex characters 2 and 3
 * selects a ParseBaseBean subclass, a fresh instance is created by reflection, and its parseAction
 * fills the result, which can also be rendered as JSON. Instantiation failures are printed and
 * reported as an empty string or null instead of being thrown.
 */
package org.tallebex.utils;

import org.tallebex.bean.parse.ParseBaseBean;
import org.tallebex.bean.parse.ParseCompanyBean;
import org.tallebex.bean.parse.ParseNormalTransactionBean;
import org.tallebex.bean.parse.ParseSubChainBean;
import org.tallebex.bean.parse.ParseSubChainDeleteBean;

public class ParseChainUtils {
    /**
     * 将原始交易信息按照指定的解析类进行解析，并返回json字符串
     * @param actionStr  序列化的交易（二进制hex）
     * @param baseBean   对应解析的类
     * @param <T>
     * @return
     */
    @SuppressWarnings("hiding")
    public static <T extends ParseBaseBean> String parseActionToJson(String actionStr, Class<T> baseBean) {
        //这种new方式反射，只能调用默认无参构造器。
        try {
            ParseBaseBean parseBaseBean = baseBean.newInstance();
            return parseBaseBean.parseAction(actionStr).toJson();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将原始交易信息反序列化成定义的baseBaen对象
     * @param actionStr  原始交易信息
     * @param baseBean   解析出对应的baseBean对象
     * @param <T>
     * @return
     */
    @SuppressWarnings("hiding")
    public static <T extends ParseBaseBean> T parseActionToBean(String actionStr, Class<T> baseBean) {
        //这种new方式反射，只能调用默认无参构造器。
        try {
            ParseBaseBean parseBaseBean = baseBean.newInstance();
            return (T) parseBaseBean.parseAction(actionStr);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将原始交易信息解析成交易类对象
     * @param tradingInfo  原始交易信息
     */
    public static ParseBaseBean parseSideChain(String tradingInfo) {
        // Reads the second byte of the hex string: for "0103...", substring(2, 4) is "03", which
        // gives 3 and selects ParseSubChainBean. The input needs at least four characters, or
        // substring throws StringIndexOutOfBoundsException.
        int actionType = OcMath.toBigIntNoPrefix(tradingInfo.substring(2, 4)).intValue();

        if (actionType == 1) {
            return ParseChainUtils.parseActionToBean(tradingInfo, ParseNormalTransactionBean.class);
        } else if (actionType == 2) {
            return ParseChainUtils.parseActionToBean(tradingInfo, ParseCompanyBean.class);
        } else if (actionType == 3) {
            return ParseChainUtils.parseActionToBean(tradingInfo, ParseSubChainBean.class);
        } else if (actionType == 4) {
            return ParseChainUtils.parseActionToBean(tradingInfo, ParseSubChainDeleteBean.class);
        }
        // Any type outside 1 to 4, or a failed instantiation, yields null, and SideChainService
        // stores that null in its decoded list as is.
        return null;
    }

    /**
     * 获取交易信息的typeaction
     * @param tradingInfo
     * @return
     */
    public static int getActionType(String tradingInfo) {
        // Performs the same type extraction as parseSideChain without decoding the rest of the
        // transaction.
        return OcMath.toBigIntNoPrefix(tradingInfo.substring(2, 4)).intValue();
    }
}
