/*
 * Callback that receives a ResultBean on success; by default, fail only prints the stack trace.
 */
package org.tallebex.callBack;

import org.tallebex.bean.result.ResultBean;

/**
 * 请求后台接口的回调（ResultBean返回）
 */
public abstract class ResultCallBack extends BaseCallBack {

    public abstract void success(ResultBean resultBean);

    @Override
    public void fail(Exception e) {
        e.printStackTrace();
    }
}
