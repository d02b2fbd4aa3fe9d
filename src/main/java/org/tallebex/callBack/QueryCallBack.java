/*
 * Callback base whose success receives the node's reply as a typed QueryResult.
 */
package org.tallebex.callBack;

import org.tallebex.bean.result.QueryResult;

/**
 * 请求后台接口的回调（QueryResult返回）
 */
public abstract class QueryCallBack<T> extends BaseCallBack {

    public abstract void success(QueryResult<T> queryResult);
}
