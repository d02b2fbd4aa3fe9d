/*
 * Holds one transaction output: an amount decoded from hex and a recipient address.
 */
package org.tallebex.bean.parse;

import org.tallebex.utils.OcMath;

public class ParseOutBean {
    private long value;
    private String address;

    public ParseOutBean(long value, String address) {
        this.value = value;
        this.address = address;
    }

    public ParseOutBean() {
    }

    public long getValue() {
        return value;
    }

    public void setValue(String value) {
        // Parsers pass 16 hex characters, which fit in a long only when the top bit is clear.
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
}
