/*
 * Builds the unsigned hex body of a plain transfer from the outputs added with addVout and the
 * lock time, time and nonce fixed at construction.
 */
package org.tallebex.bean;

import java.util.ArrayList;
import java.util.List;

import org.tallebex.bean.parse.ParseOutBean;
import org.tallebex.utils.CheckUtils;
import org.tallebex.utils.Leb128Utils;

/**
 * 普通转账（actionType 1），序列化格式与ParseNormalTransactionBean的解析一致
 */
public class NormalTransactionBean extends BaseBean {
    private static final String VERSION = "01";
    private static final String ACTION_TYPE = "01";
    private List<ParseOutBean> vountList = new ArrayList<>();
    private long lockTime;
    private long time;
    private long nonce;

    public NormalTransactionBean(AccountBean accountBean, long lockTime, long time, long nonce) {
        super(accountBean);
        this.lockTime = lockTime;
        this.time = time;
        this.nonce = nonce;
    }

    /**
     * 添加一个输出
     * @param value   金额
     * @param address 收款地址
     */
    public void addVout(long value, String address) {
        CheckUtils.checkAddress(address);
        vountList.add(new ParseOutBean(value, address));
    }

    @Override
    public String getSerializeBody() {
        // Field order is version, type, LEB128 output count, then each output, then LEB128
        // lockTime and time, the signer's address and the LEB128 nonce. A nonce of 129 makes the
        // body end in 8101.
        StringBuilder body = new StringBuilder(VERSION).append(ACTION_TYPE);
        body.append(Leb128Utils.encodeUnsigned(vountList.size()));
        for (ParseOutBean out : vountList) {
            // %016x writes the value as 8 big-endian bytes, so 1000 becomes 00000000000003e8; the
            // output's address follows as ParseOutBean returns it.
            body.append(String.format("%016x", out.getValue())).append(out.getAddress());
        }
        body.append(Leb128Utils.encodeUnsigned(lockTime));
        body.append(Leb128Utils.encodeUnsigned(time));
        // substring(2) drops the oc prefix, leaving the 40 hex digits of the signer.
        body.append(getmAccountBean().getAddress().substring(2));
        body.append(Leb128Utils.encodeUnsigned(nonce));
        return body.toString();
    }
}
