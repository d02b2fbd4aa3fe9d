/*
 * Base callback type; every subclass must handle failures through fail(Exception).
 */
package org.tallebex.callBack;

/**
 * 请求后台接口的回调基类
 */
public abstract class BaseCallBack {

    public abstract void fail(Exception e);
}
