/*
 * Coordinate arithmetic modulo the field prime P. Every result is reduced by BigInteger.mod, which
 * never returns a negative value, so sub and neg still give values in 0..P-1. Secp256k1 uses
 * square, cube and sqrt to test whether an x lies on y^2 = x^3 + 7.
 */
package org.tallebex.secp256k1;

import java.math.BigInteger;

/**
 * 模p运算，p为secp256k1曲线的域素数
 */
public final class ModP {
    private ModP() {
    }

    public static final BigInteger P = new BigInteger("fffffffffffffffffffffffffffffffffffffffffffffffffffffffefffffc2f", 16);

    /**
     * p ≡ 3 (mod 4)，所以平方根为 a^((p+1)/4)
     */
    private static final BigInteger SQRT_EXPONENT = P.add(BigInteger.ONE).shiftRight(2);

    public static BigInteger add(BigInteger a, BigInteger b) {
        return a.add(b).mod(P);
    }

    public static BigInteger sub(BigInteger a, BigInteger b) {
        // Example: sub(1, 2) gives P - 1, not -1.
        return a.subtract(b).mod(P);
    }

    public static BigInteger mul(BigInteger a, BigInteger b) {
        return a.multiply(b).mod(P);
    }

    public static BigInteger square(BigInteger a) {
        return mul(a, a);
    }

    public static BigInteger cube(BigInteger a) {
        return mul(a, square(a));
    }

    public static BigInteger neg(BigInteger a) {
        return a.negate().mod(P);
    }

    public static BigInteger inv(BigInteger a) {
        // Throws ArithmeticException when a is 0 mod P.
        return a.modInverse(P);
    }

    /**
     * a不是二次剩余时，结果的平方不等于a，调用方需自行检查
     */
    public static BigInteger sqrt(BigInteger a) {
        // Secp256k1.recoverPublicKey squares this result and compares it with r^3 + 7 to tell a
        // real root from a non-residue.
        return a.modPow(SQRT_EXPONENT, P);
    }
}
