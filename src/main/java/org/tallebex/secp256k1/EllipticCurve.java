/*
 * Multiplies the fixed point G by a scalar using precomputed tables, and solves y from x on the
 * curve. The static block fills GTable once so that in row i, entry v is v·256^i·G, with entry 0
 * left as the null infinity point. mulG adds one entry per byte of n: 32 additions and no
 * doublings.
 */
package org.tallebex.secp256k1;

import java.math.BigInteger;

/**
 * 椭圆曲线：y^2=x^3+7,模p
 * 椭圆曲线上固定点G
 * 椭圆曲线的阶N
 */
public final class EllipticCurve {
    private EllipticCurve() {
    }

    /**
     * 椭圆曲线上的预定点G
     */
    public static final JacobianPoint G = new JacobianPoint(new BigInteger("79be667ef9dcbbac55a06295ce870b07029bfcdb2dce28d959f2815b16f81798", 16),
            new BigInteger("483ada7726a3c4655da4fbfc0e1108a8fd17b448a68554199c47d08ffb10d4b8", 16));

    static final JacobianPoint[][] GTable = new JacobianPoint[32][256];

    static {
        JacobianPoint[] tempTable = new JacobianPoint[256];
        tempTable[0] = G;
        for (int i = 1; i < tempTable.length; ++i) {
            tempTable[i] = JacobianPoint.doublePoint(tempTable[i - 1]);
        }

        // graycode[j] is the lowest set bit of j, which is the bit that flips between Gray codes
        // j-1 and j, so entries 1..7 are 0,1,0,2,0,1,0.
        byte[] graycode = new byte[256];
        for (int i = 0; i < 8; ++i) {
            int offset = 1 << i;
            graycode[offset] = (byte) i;
            for (int j = 1; j < offset; ++j) {
                graycode[offset + j] = graycode[offset - j];
            }
        }

        for (int i = 0; i < 32; ++i) {
            JacobianPoint t = JacobianPoint.Zero;
            int index = 0;
            for (int j = 1; j < 256; ++j) {
                int tableIndex = graycode[j];
                // Only one bit changes per step, so each entry costs a single add or sub: j=1
                // gives 1·, j=2 gives 3· and j=3 gives 2· of 256^i·G.
                if ((index & (1 << tableIndex)) == 0) {
                    t = JacobianPoint.add(t, tempTable[i * 8 + tableIndex]);
                } else {
                    t = JacobianPoint.sub(t, tempTable[i * 8 + tableIndex]);
                }
                index ^= 1 << tableIndex;
                GTable[i][index] = t;
            }
        }
    }

    /**
     * @param n 缩放比例
     * @return 椭圆曲线预定点G在椭圆曲线上的按比例缩放后的坐标点
     */
    public static JacobianPoint mulG(BigInteger n) {
        if (n.compareTo(ModN.N) >= 0) {
            throw new ArithmeticException("n过大");
        }

        byte[] bytes = Tools.toByteArray(n);

        //无穷远点
        JacobianPoint r = JacobianPoint.Zero;
        for (int i = 0; i < 32; ++i) {

            // bytes[i] carries weight 256^(31-i); a zero byte hits the null entry, which add
            // skips.
            r = JacobianPoint.add(r, GTable[31 - i][bytes[i] & 0xff]);
        }
        return r;
    }

    /**
     * 根据椭圆曲线x坐标求y坐标值
     */
    public static BigInteger getY(BigInteger x) {
        return ModP.sqrt(ModP.add(ModP.cube(x), BigInteger.valueOf(7)));
    }

}
