/*
 * Converts between lowercase, unprefixed hex strings and bytes, BigIntegers and UTF-8 text.
 * WalletUtils and the tests use it to move between action hex and raw bytes.
 */
package org.tallebex.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * 十六进制字符串（不带0x前缀）与字节、大数、文本之间的转换
 */
public class OcMath {

    public static String toHexStringNoPrefix(byte[] input) {
        StringBuilder builder = new StringBuilder(input.length * 2);
        for (byte b : input) {
            // Masking each nibble handles negative bytes and keeps leading zeros, so 0x0a becomes
            // 0a and -1 becomes ff.
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }

    public static BigInteger toBigIntNoPrefix(String hexValue) {
        return new BigInteger(hexValue, 16);
    }

    public static byte[] hexStringToByteArray(String input) {
        // Halving the length means an odd trailing character is ignored.
        byte[] result = new byte[input.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // parseInt followed by the cast maps ff to byte -1.
            result[i] = (byte) Integer.parseInt(input.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    public static String hexStringToText(String input) {
        return new String(hexStringToByteArray(input), StandardCharsets.UTF_8);
    }
}
