/*
 * Implements curve point arithmetic in Jacobian coordinates, so add and doublePoint need no field
 * inversion; only toPoint inverts z, once, to get affine x and y. The infinity point is null: add
 * treats it as the identity, and neg, doublePoint, times and toPoint return it unchanged. sub and
 * times are built on add, neg and doublePoint.
 */
package org.tallebex.secp256k1;

import java.math.BigInteger;

/**
 * 雅可比坐标点：(x, y, z) 表示仿射坐标 (x/z^2, y/z^3)
 */
public final class JacobianPoint {
    /**
     * The fields are public and mutable, and add can return one of its arguments itself, so
     * writing to a returned point may change G or a GTable entry.
     */
    public BigInteger x, y, z;
    public static final JacobianPoint Zero = null; //无穷远点，用null表示。

    public JacobianPoint(BigInteger x, BigInteger y) {
        this(x, y, BigInteger.ONE);
    }

    public JacobianPoint(BigInteger x, BigInteger y, BigInteger z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static JacobianPoint add(JacobianPoint a, JacobianPoint b) {
        if (a == Zero) return b;
        if (b == Zero) return a;

        // 雅可比坐标点加法
        BigInteger az2 = ModP.square(a.z);
        BigInteger bz2 = ModP.square(b.z);

        BigInteger u1 = ModP.mul(a.x, bz2);
        BigInteger u2 = ModP.mul(b.x, az2);

        BigInteger s1 = ModP.mul(a.y, ModP.mul(bz2, b.z));
        BigInteger s2 = ModP.mul(b.y, ModP.mul(az2, a.z));

        if (!u1.equals(u2)) {
            BigInteger h = ModP.sub(u2, u1);
            BigInteger r = ModP.sub(s2, s1);

            BigInteger h2 = ModP.square(h);
            BigInteger h3 = ModP.mul(h, h2);
            BigInteger u1h2 = ModP.mul(u1, h2);

            BigInteger x = ModP.sub(ModP.sub(ModP.square(r), h3), ModP.mul(BigInteger.valueOf(2), u1h2));
            BigInteger y = ModP.sub(ModP.mul(r, ModP.sub(u1h2, x)), ModP.mul(s1, h3));
            BigInteger z = ModP.mul(a.z, ModP.mul(b.z, h));

            return new JacobianPoint(x, y, z);
        } else if (s1.equals(s2)) {
            return doublePoint(a);
        } else {
            return Zero;
        }
    }

    public static JacobianPoint doublePoint(JacobianPoint a) {
        if (a == Zero) return Zero;

        BigInteger ax2 = ModP.square(a.x);
        BigInteger ax4 = ModP.square(ax2);
        BigInteger ay2 = ModP.square(a.y);
        BigInteger ay4 = ModP.square(ay2);
        BigInteger axy2 = ModP.mul(a.x, ay2);

        // These are the doubling formulas for a curve with no x term: x' = 9x^4 - 8xy^2, y' =
        // 3x^2(4xy^2 - x') - 8y^4, z' = 2yz.
        BigInteger x = ModP.sub(ModP.mul(BigInteger.valueOf(9), ax4), ModP.mul(BigInteger.valueOf(8), axy2));

        BigInteger y = ModP.sub(
                ModP.mul(
                        ModP.mul(BigInteger.valueOf(3), ax2),
                        ModP.sub(
                                ModP.mul(
                                        BigInteger.valueOf(4), axy2),
                                x)),
                ModP.mul(BigInteger.valueOf(8), ay4));

        BigInteger z = ModP.mul(BigInteger.valueOf(2), ModP.mul(a.y, a.z));
        return new JacobianPoint(x, y, z);
    }

    public static JacobianPoint neg(JacobianPoint a) {
        if (a == Zero) return Zero;

        return new JacobianPoint(a.x, ModP.neg(a.y), a.z);
    }

    public static JacobianPoint sub(JacobianPoint a, JacobianPoint b) {
        return add(a, neg(b));
    }

    /**
     * 点的倍乘：返回 n*a
     */

    public static JacobianPoint times(JacobianPoint a, BigInteger n) {
        if (a == Zero) {
            return Zero;
        }
        JacobianPoint r = Zero;
        JacobianPoint t = a;
        int length = n.bitLength();
        // Right-to-left double-and-add. For n = 5 (binary 101), bit 0 adds a while t becomes 2a
        // and then 4a, and bit 2 adds 4a, giving 5a. For n = 0, bitLength is 0 and the result is
        // null.
        for (int i = 0; i < length; ++i) {
            if (n.testBit(i)) {
                r = add(r, t);
            }
            t = doublePoint(t);
        }

        return r;
    }

    /**
     * 转换为仿射坐标（z=1）的点
     */

    public static JacobianPoint toPoint(JacobianPoint a) {
        if (a == Zero) return Zero;

        BigInteger invZ = ModP.inv(a.z);
        BigInteger invZ2 = ModP.square(invZ);

        BigInteger x = ModP.mul(a.x, invZ2);
        BigInteger y = ModP.mul(a.y, ModP.mul(invZ2, invZ));

        return new JacobianPoint(x, y);
    }
}
