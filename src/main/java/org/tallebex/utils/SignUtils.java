/*
 * Signs a hex body with secp256k1: the body is decoded from hex, hashed twice with SHA-256, and
 * the digest is signed with the raw private key. makeSignToStr returns the serialized signature as
 * hex.
 */
package org.tallebex.utils;

import java.math.BigInteger;

import org.tallebex.crypto.Hash;
import org.tallebex.secp256k1.Secp256k1;
import org.tallebex.secp256k1.Signature;
import org.tallebex.secp256k1.Tools;

public class SignUtils {

    /**
     * 完成对body进行签名
     * 使用完整的私钥进行创建
     * @param privateKeyBin 私钥
     * @param body 需要签名的字符串,进行二次hash和转换为大数
     * @return 签名
     */
    public static Signature makeSign(byte[] privateKeyBin, String body) {
        // The body is treated as hex bytes, not as characters, so the hash covers the decoded
        // bytes.
        body = OcMath.toHexStringNoPrefix(Hash.sha256(Hash.sha256(OcMath.hexStringToByteArray(body))));
        byte[] messageBytes = Tools.toByteArray(new BigInteger(body, 16));
        return Secp256k1.sign(privateKeyBin, messageBytes);
    }
    
    /**
     * 对body进行签名, 并返回hex字符串
     * @param privateKeyBin
     * @param body
     * @return
     */
    public static String makeSignToStr(byte[] privateKeyBin, String body) {
		Signature signature = makeSign(privateKeyBin, body);
		return OcMath.toHexStringNoPrefix(signature.serialize());
	}
}
