/*
 * Writes unsigned numbers as little-endian 7-bit groups in hex and reads them back. Readers find a
 * number's last byte with isLebEnd before handing exactly its bytes to decodeUnsigned.
 */
package org.tallebex.utils;

/**
 * 无符号LEB128编码（hex字符串形式）
 */
public class Leb128Utils {

    /**
     * @param hexByte 一个字节的hex
     * @return 最高位为0，即该字节是数字的最后一个字节
     */
    public static boolean isLebEnd(String hexByte) {
        return (Integer.parseInt(hexByte, 16) & 0x80) == 0;
    }

    public static long decodeUnsigned(String hex) {
        long result = 0;
        for (int i = 0; i < hex.length() / 2; i++) {
            long b = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            // Every byte passed in is used whatever its high bit, so the hex must hold one number
            // only. For 8101: 1 + (1 << 7) = 129.
            result |= (b & 0x7f) << (7 * i);
        }
        return result;
    }

    public static String encodeUnsigned(long value) {
        StringBuilder builder = new StringBuilder();
        do {
            int b = (int) (value & 0x7f);
            value >>>= 7;
            // All but the last byte carry the continuation bit: 129 encodes as 81 then 01, and 0
            // as a single 00 because the loop runs at least once.
            builder.append(String.format("%02x", value != 0 ? b | 0x80 : b));
        } while (value != 0);
        return builder.toString();
    }
}
