/*
 * Derives public keys from the generator, signs 32-byte digests with a fresh random k, and
 * recovers the signer's key from a digest and a signature. sign and recoverPublicKey share one
 * convention: R is always taken with even y, which is why sign may negate s and why signatures
 * carry no recovery byte. Keys and digests must be exactly 32 bytes, and keys, r and s must lie in
 * 1..N-1.
 */
package org.tallebex.secp256k1;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * secp256k1 公钥生成、签名和从签名恢复公钥
 */
public final class Secp256k1 {
    private Secp256k1() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    public static PublicKey createPublicKey(byte[] privateKey) {
        return toPublicKey(EllipticCurve.mulG(toPrivateKey(privateKey)));
    }

    /**
     * 签名不带恢复标识：选取s，使得用r对应的偶数y点恢复出的正是签名者的公钥。
     */
    public static Signature sign(byte[] privateKey, byte[] message) {
        BigInteger d = toPrivateKey(privateKey);
        BigInteger z = toMessage(message);
        while (true) {
            BigInteger k = new BigInteger(256, RANDOM);
            // Rejection sampling keeps k uniform over 1..N-1.
            if (k.signum() == 0 || k.compareTo(ModN.N) >= 0) {
                continue;
            }
            JacobianPoint point = JacobianPoint.toPoint(EllipticCurve.mulG(k));
            BigInteger r = point.x;
            // x不小于N时r=x-N，恢复时无法从r得到x，换一个k
            if (r.compareTo(ModN.N) >= 0) {
                continue;
            }
            BigInteger s = ModN.mul(ModN.inv(k), ModN.add(z, ModN.mul(r, d)));
            // A zero s would fail inRange during recovery, so a new k is drawn.
            if (s.signum() == 0) {
                continue;
            }
            // If R has odd y, recovery will use -R, which has the same x and even y. Because
            // (-s)(-R) = sR, negating s leaves the recovered Q unchanged.
            if (point.y.testBit(0)) {
                s = ModN.neg(s);
            }
            return new Signature(r, s);
        }
    }

    /**
     * Q = r^-1 (sR - zG)，R为x=r、y为偶数的点
     */
    public static PublicKey recoverPublicKey(byte[] message, Signature signature) {
        BigInteger z = toMessage(message);
        BigInteger r = signature.getR();
        BigInteger s = signature.getS();
        if (!inRange(r) || !inRange(s)) {
            throw new InvalidSignatureException("r或s超出范围");
        }
        BigInteger y = EllipticCurve.getY(r);
        // sqrt returns a value even for non-residues, so squaring back rejects an r that is no
        // point's x, as x = 5 in the tests shows.
        if (!ModP.square(y).equals(ModP.add(ModP.cube(r), BigInteger.valueOf(7)))) {
            throw new InvalidSignatureException("r不是曲线上点的x坐标");
        }
        // Choose the even root to match the convention in sign.
        if (y.testBit(0)) {
            y = ModP.neg(y);
        }
        BigInteger rInv = ModN.inv(r);
        // Computes (-z/r)G + (s/r)R, which equals the formula above.
        JacobianPoint q = JacobianPoint.add(EllipticCurve.mulG(ModN.mul(ModN.neg(z), rInv)),
                JacobianPoint.times(new JacobianPoint(r, y), ModN.mul(s, rInv)));
        if (q == JacobianPoint.Zero) {
            throw new InvalidSignatureException();
        }
        return toPublicKey(q);
    }

    private static BigInteger toPrivateKey(byte[] privateKey) {
        if (privateKey == null || privateKey.length != 32) {
            throw new InvalidPrivateKeyException("私钥长度必须是32字节");
        }
        BigInteger d = Tools.byteArrayToU256(privateKey);
        // 32 zero bytes pass the length check but give 0, so they are rejected here, as are values
        // of N and above.
        if (!inRange(d)) {
            throw new InvalidPrivateKeyException();
        }
        return d;
    }

    private static BigInteger toMessage(byte[] message) {
        if (message == null || message.length != 32) {
            throw new InvalidMessageException();
        }
        // Reducing mod N lets a digest at or above N still be used as a scalar.
        return Tools.byteArrayToU256(message).mod(ModN.N);
    }

    private static boolean inRange(BigInteger n) {
        return n.signum() > 0 && n.compareTo(ModN.N) < 0;
    }

    private static PublicKey toPublicKey(JacobianPoint point) {
        JacobianPoint p = JacobianPoint.toPoint(point);
        return new PublicKey(p.x, p.y);
    }
}
