/*
 * Converts between BigInteger and the fixed 32-byte big-endian form used for keys, digests and
 * coordinates.
 */
package org.tallebex.secp256k1;

import java.math.BigInteger;

public final class Tools {
    private Tools() {
    }

    /**
     * @return 32字节大端无符号表示；更长的数只保留低32字节
     */
    public static byte[] toByteArray(BigInteger n) {
        byte[] bytes = n.toByteArray();
        byte[] result = new byte[32];
        int length = Math.min(bytes.length, 32);
        // BigInteger.toByteArray adds a zero sign byte for N, giving 33 bytes, and the low 32 are
        // kept. Shorter arrays are left-padded, so 2 becomes 31 zeros then 02.
        System.arraycopy(bytes, bytes.length - length, result, 32 - length, length);
        return result;
    }

    public static BigInteger byteArrayToU256(byte[] bytes) {
        return new BigInteger(1, bytes);
    }
}
