/*
 * Validates hex-encoded transaction fields. Each check returns normally on a pass and otherwise
 * throws MessageEncodingException, with the field label put in front of a fixed reason. Composite
 * checks run emptiness, then length, then hex, in that order.
 */
package org.tallebex.utils;

import org.tallebex.exceptions.MessageEncodingException;

public class CheckUtils {
    /**
     * 检测字符串是否为空
     * @param input
     * @param msg 警告信息
     */
    public static void checkEmpty(String input, String msg) {
        if (input == null || "".equals(input)) {
            throw new MessageEncodingException(msg + "不能为空！");
        }
    }

    /**
     * 检测字符串长度是否满足条件
     * @param input
     * @param length
     * @param msg
     */
    public static void checkLength(String input, int length, String msg) {
        // There is no null check here, so callers such as checkSubChainHash run checkEmpty first;
        // that way a null input fails with a message rather than a NullPointerException.
        if (input.length() != length) {
            throw new MessageEncodingException(msg + "长度不对！");
        }
    }

    /**
     * 检测16进制
     * @param input
     * @param msg
     */
    public static void checkHex(String input, String msg) {
        // The + quantifier rejects an empty string and the class accepts either case, so "aB09"
        // passes and "0x1f" fails on the x.
        String regex = "^[A-Fa-f0-9]+$"; 
        if (!input.matches(regex)) {
            throw new MessageEncodingException(msg + "格式不是16进制！");
        }
    }

    /**
     * 检测一个地址（非二进制，hex）
     * @param input  需要进行判断的字符串
     */
    public static void checkAddress(String input) {
        if (input == null || "".equals(input)) {
            throw new MessageEncodingException("地址不能为空！");
        }
        if (input.length() == 42) {
            // The prefix is lowercased before the comparison, so "OC" followed by 40 hex digits is
            // accepted just like "oc" followed by 40.
            String head = input.substring(0, 2).toLowerCase();
            String body = input.substring(2, input.length()).toLowerCase();
            String regex = "^[A-Fa-f0-9]+$";
            if (!head.equals("oc") || !body.matches(regex)) {
                throw new MessageEncodingException("地址格式不对！");
            }
        } else if (input.length() == 40) {
            String regex = "^[A-Fa-f0-9]+$";
            if (!input.matches(regex)) {
                throw new MessageEncodingException("地址格式不对！");
            }
        } else {
            throw new MessageEncodingException("地址长度不对！");
        }
    }

    /**
     * 检测要删除子链的hash（非二进制，hex）
     * @param input
     */
    public static void checkSubChainHash(String input) {
        checkEmpty(input, "删除子链的对应hash");
        checkLength(input, 64, "删除子链的对应hash");
        checkHex(input, "删除子链的对应hash");
    }

    /**
     * 检查绑定交易hash是否正确（非二进制，hex）
     * @param input 主链上的交易hash
     */
    public static void checkMainAction(String input) {
        // The bound transaction is optional: null or empty returns without error, and any other
        // value must be 64 hex digits.
        if (input == null || "".equals(input)) {
            return;
        }
        checkLength(input, 64, "绑定交易");
        checkHex(input, "绑定交易");
    }

    /**
     * 检查非同质化token的tokenImage
     * @param input
     */
    public static void checkTokenImage(String input) {
        checkEmpty(input, "非同质化图片索引");
        // Only emptiness and a 64-character length are enforced; the content is not tested as hex.
        checkLength(input, 64, "非同质化图片索引");
    }

    /**
     * 检查超级节点地址（非二进制，hex）
     * @param input
     */
    public static void checkNodeAddress(String input) {
        checkEmpty(input, "子链超级节点地址");
        // Only emptiness and a length of 40 are checked, with no "oc" prefix form and no hex test,
        // unlike checkAddress.
        checkLength(input, 40, "子链超级节点地址");
    }
}
