/*
 * Holds a private key and the address derived from its compressed public key in the constructor,
 * so a key that is not 32 bytes or not in 1..N-1 throws there.
 */
package org.tallebex.bean;

import org.tallebex.secp256k1.Secp256k1;
import org.tallebex.utils.WalletUtils;

/**
 * 账户：私钥及其地址
 */
public class AccountBean {
    private byte[] privateKeyBin;
    private String address;

    public AccountBean(byte[] privateKeyBin) {
        this.privateKeyBin = privateKeyBin;
        this.address = WalletUtils.createAddress(Secp256k1.createPublicKey(privateKeyBin).serialize(true));
    }

    public byte[] getPrivateKeyBin() {
        return privateKeyBin;
    }

    /**
     * @return "oc" + 40位hex
     */
    public String getAddress() {
        return address;
    }
}
