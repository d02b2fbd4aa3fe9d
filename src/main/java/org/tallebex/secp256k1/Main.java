/*
 * Runs a one-off demonstration. From a fixed private key it derives a public key, signs a fixed
 * message and prints the key and signature in raw and hex-serialized forms. It then recovers a
 * public key from the signature and prints addresses built from both keys so they can be compared
 * by eye.
 */
package org.tallebex.secp256k1;

import java.math.BigInteger;

import org.tallebex.utils.OcMath;
import org.tallebex.utils.WalletUtils;

public class Main {
    public static void main(String[] args) {
        byte[] privateKey = Tools.toByteArray(new BigInteger("9934845ece5f1504cc986b207c7d19c492212493f0e28d8eb769d4cc77e90fef", 16));
        byte[] message = Tools.toByteArray(new BigInteger("000a889805181ab097dd7a2bf6ae89079b360e7759bc0aadceb96006005526121ff08ffc68edf44cdea4c71966efabaffc26805a5970", 16));
        PublicKey publicKey = Secp256k1.createPublicKey(privateKey);
        System.out.println("整串公钥：" + OcMath.toHexStringNoPrefix(Secp256k1.createPublicKey(privateKey).serialize(true)));
        System.out.println("原生公钥：" + publicKey.getX().toString(16) + "," + publicKey.getY().toString(16));
        Signature s = Secp256k1.sign(privateKey, message);
        System.out.println("签   名：" + s.getR().toString(16) + "," + s.getS().toString(16));
        System.out.println("整串签名：" + OcMath.toHexStringNoPrefix(s.serialize()));
        // Recovery uses only the message and the signature, not the key, so matching addresses in
        // the output show that the round trip worked.
        PublicKey publicKey2 = Secp256k1.recoverPublicKey(message, s);
        System.out.println("恢复公钥：" + publicKey2.getX().toString(16) + "," + publicKey2.getY().toString(16));
        System.out.println("整串公钥：" + OcMath.toHexStringNoPrefix(publicKey2.serialize(true)));
        String curAddress=WalletUtils.createAddress(Secp256k1.createPublicKey(privateKey).serialize(true));
        String recoverAddress=WalletUtils.createAddress(publicKey2.serialize(true));
        System.out.println("当前地址："+curAddress);
        System.out.println("还原出来的地址："+recoverAddress);
    }
}
