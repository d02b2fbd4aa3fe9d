/*
 * Base of signable actions. It holds the signing account and a txId that stays null until setTxId
 * is called, and subclasses supply the unsigned body as hex.
 */
package org.tallebex.bean;

/**
 * 待签名提交的交易基类
 */
public abstract class BaseBean {
    //签名用的账户
    private AccountBean mAccountBean;
    private String txId;

    public BaseBean(AccountBean accountBean) {
        this.mAccountBean = accountBean;
    }

    public AccountBean getmAccountBean() {
        return mAccountBean;
    }

    /**
     * @return 未签名的交易（hex）
     */
    public abstract String getSerializeBody();

    public String getTxId() {
        return txId;
    }

    public void setTxId(String txId) {
        this.txId = txId;
    }
}
