/*
 * Holds an ECDSA signature's r and s and converts them to and from a fixed 64-byte layout, with r
 * in bytes 0–31 and s in bytes 32–63.
 */
package org.tallebex.secp256k1;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * 椭圆曲线数字签名（ECDSA）的 r、s 值
 */
public final class Signature {
    private BigInteger r;
    private BigInteger s;

    /**
     * @return 签名r值
     */
    public BigInteger getR() {
        return r;
    }

    /**
     * @return 签名s值
     */
    public BigInteger getS() {
        return s;
    }

    public Signature(BigInteger r, BigInteger s) {
        this.r = r;
        this.s = s;
    }

    /**
     * @param signBytes 详细签名构成数据
     * @return 返回BigInteger类型的签名r，s构成
     */
    public static Signature parse(byte[] signBytes) {
        // Only the first 64 bytes are read, so a longer array such as one with a trailing byte is
        // accepted and the rest is ignored.
        if (signBytes.length < 64) {
            throw new InvalidSignatureException("长度太小");
        }

        BigInteger r = Tools.byteArrayToU256(Arrays.copyOfRange(signBytes, 0, 32));
        BigInteger s = Tools.byteArrayToU256(Arrays.copyOfRange(signBytes, 32, 64));
        return new Signature(r, s);
    }

    public byte[] serialize() {
        byte[] result = new byte[64];
        // Copies exactly 32 bytes from each Tools.toByteArray result, so each result must hold at
        // least 32 bytes or arraycopy throws.
        System.arraycopy(Tools.toByteArray(r), 0, result, 0, 32);
        System.arraycopy(Tools.toByteArray(s), 0, result, 32, 32);
        return result;
    }

}
