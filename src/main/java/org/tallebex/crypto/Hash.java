/*
 * Returns the 32-byte SHA-256 digest of its input; WalletUtils applies it once for addresses and
 * twice for txIds.
 */
package org.tallebex.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 哈希工具类
 */
public class Hash {

    public static byte[] sha256(byte[] input) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(input);
        } catch (NoSuchAlgorithmException e) {
            // 每个Java平台都必须提供SHA-256
            throw new IllegalStateException(e);
        }
    }
}
