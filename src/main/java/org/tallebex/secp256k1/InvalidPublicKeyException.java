/*
 * Unchecked exception for a rejected public key; the caller supplies the message.
 */
package org.tallebex.secp256k1;

/**
 * 公钥无效异常
 */
public final class InvalidPublicKeyException
        extends RuntimeException {
    public InvalidPublicKeyException(String msg) {
        super(msg);
    }
}
