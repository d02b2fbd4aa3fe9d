/*
 * Derives the 42-character address and the 32-byte transaction ID from hashes; AccountBean passes
 * the compressed public key to createAddress.
 */
package org.tallebex.utils;

import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.tallebex.crypto.Hash;

public class WalletUtils {

    /**
     * 地址："oc" + RIPEMD-160(SHA-256(公钥)) 的40位hex
     * @param publicKey 序列化后的公钥
     */
    public static String createAddress(byte[] publicKey) {
        byte[] sha = Hash.sha256(publicKey);
        RIPEMD160Digest digest = new RIPEMD160Digest();
        digest.update(sha, 0, sha.length);
        byte[] ripemd = new byte[digest.getDigestSize()];
        digest.doFinal(ripemd, 0);
        // RIPEMD-160 gives 20 bytes, which is 40 hex digits after the two-character prefix.
        return "oc" + OcMath.toHexStringNoPrefix(ripemd);
    }

    /**
     * 交易ID：交易hex对应字节的两次SHA-256
     * @param actionStr 序列化的交易（hex）
     */
    public static byte[] getTxIdBin(String actionStr) {
        // The hex is first turned into bytes, so the hashes cover the raw action and not its text.
        // ChainActionTest hashes the signed hex here to get the txId.
        return Hash.sha256(Hash.sha256(OcMath.hexStringToByteArray(actionStr)));
    }
}
