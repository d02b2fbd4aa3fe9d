/*
 * Unchecked exception for a rejected private key, with either a default message or one the caller
 * supplies.
 */
package org.tallebex.secp256k1;

/**
 * 私钥无效异常
 */
public final class InvalidPrivateKeyException
        extends RuntimeException {
    public InvalidPrivateKeyException() {
        super("无效的私钥");
    }

    public InvalidPrivateKeyException(String msg){super (msg);}
}
