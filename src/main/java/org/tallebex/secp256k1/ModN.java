/*
 * Scalar arithmetic modulo the curve order N. Each operation reduces its result into 0..N-1, and
 * Secp256k1 uses these operations for nonces, signatures and key range checks.
 */
package org.tallebex.secp256k1;

import java.math.BigInteger;

/**
 * 模N运算，N为椭圆曲线的阶
 */
public final class ModN {
    private ModN() {
    }

    public static final BigInteger N = new BigInteger("fffffffffffffffffffffffffffffffebaaedce6af48a03bbfd25e8cd0364141", 16);

    public static BigInteger add(BigInteger a, BigInteger b) {
        return a.add(b).mod(N);
    }

    public static BigInteger mul(BigInteger a, BigInteger b) {
        return a.multiply(b).mod(N);
    }

    public static BigInteger neg(BigInteger a) {
        return a.negate().mod(N);
    }

    public static BigInteger inv(BigInteger a) {
        // modInverse throws ArithmeticException for a value with no inverse, such as 0.
        return a.modInverse(N);
    }
}
