/*
 * Unchecked exception for a rejected signature; Signature.parse throws it when it gets fewer than
 * 64 bytes.
 */
package org.tallebex.secp256k1;

/**
 * 签名无效异常
 */
public final class InvalidSignatureException
        extends RuntimeException {
    public InvalidSignatureException(String msg) {
        super(msg);
    }

    public InvalidSignatureException() {
        super("无效的签名");
    }

}
