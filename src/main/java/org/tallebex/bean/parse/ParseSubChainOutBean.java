/*
 * Holds one sub-chain output: amount, address, a token type with its token, and a flag saying
 * whether a main-chain action reference follows. ParseSubChainTransactionBean compares tokenType
 * and mainActionFlag against "1" and "2", so their setters store decimal strings.
 */
package org.tallebex.bean.parse;

import org.tallebex.utils.OcMath;

public class ParseSubChainOutBean {
    private long value;
    private String address;
    private String tokenType;
    private String token;
    private String mainActionFlag;
    private String mainAction;

    /**
     * Leaves tokenType and mainActionFlag null; only the setters assign them.
     */
    public ParseSubChainOutBean(long value, String address, String token, String mainAction) {
        this.value = value;
        this.address = address;
        this.token = token;
        this.mainAction = mainAction;
    }

    public ParseSubChainOutBean() {
    }

    public long getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = OcMath.toBigIntNoPrefix(value).longValue();
    }

    public String getAddress() {
        // strip the "0x" prefix
        if (address.length() == 42) {
            address = address.substring(2);
        }
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        // Converts one hex byte, so "01" is stored as "1", which is the form the parser compares.
        this.tokenType = OcMath.toBigIntNoPrefix(tokenType).toString();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMainActionFlag() {
        return mainActionFlag;
    }

    public void setMainActionFlag(String mainActionFlag) {
        // Same conversion as setTokenType. The parser also trims the result before comparing it.
        this.mainActionFlag = OcMath.toBigIntNoPrefix(mainActionFlag).toString();
    }

    public String getMainAction() {
        return mainAction;
    }

    public void setMainAction(String mainAction) {
        this.mainAction = mainAction;
    }
}
