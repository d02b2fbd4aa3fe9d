package org.tallebex.callBack;

import com.alibaba.fastjson.JSONObject;

/**
 * 请求后台接口的回调（json对象返回）
 */
public abstract class JsonCallBack extends BaseCallBack {

    //成功后的回调方法
    public abstract void success(JSONObject jsonObject);
}
