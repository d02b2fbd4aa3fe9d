/*
 * Unchecked exception signalling a rejected message length; callers need not declare it.
 */
package org.tallebex.secp256k1;

/**
 * 消息长度异常
 */
public final class InvalidMessageException
        extends RuntimeException {
    public InvalidMessageException() {
        super("消息长度必须是32字节");
    }
}
