/*
 * Turns a transaction bean into a signed string: the bean's hex body is signed through SignUtils
 * and the signature hex is appended to it.
 */
package org.tallebex.utils;

import org.tallebex.bean.BaseBean;

public class ChainSerializeUtils {
    /**
     * 序列化并进行签名
     * @param baseBean
     * @return
     */
    public static String getSerializeResult(BaseBean baseBean)
    {
        // Uses the private key of the bean's own account.
        return getSerializeResult(baseBean.getmAccountBean().getPrivateKeyBin(), baseBean);
    }

    /**
     * 对交易进行封装和签名
     * @param privateKeyBin  签名用的私钥
     * @param baseBean       交易
     * @return
     */
    public static String getSerializeResult(byte[] privateKeyBin, BaseBean baseBean) {
        String body = baseBean.getSerializeBody();
        String signStr = SignUtils.makeSignToStr(privateKeyBin, body);
        String result = body + signStr;
        // As a side effect, the id hashed from body plus signature is stored on the bean;
        // getActionSign only signs and stores no id.
        baseBean.setTxId(OcMath.toHexStringNoPrefix(WalletUtils.getTxIdBin(result)));
        return result;
    }

    /**
     * 进行签名
     * @param privateKeyBin
     * @param baseBean
     * @return
     */
    public static String getActionSign(byte[] privateKeyBin, BaseBean baseBean) {
        String body = baseBean.getSerializeBody();
        return SignUtils.makeSignToStr(privateKeyBin, body);
    }
}
