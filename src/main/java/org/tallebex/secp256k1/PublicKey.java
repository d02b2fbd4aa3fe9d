/*
 * Immutable curve point that Secp256k1 produces and that AccountBean serializes to derive an
 * address.
 */
package org.tallebex.secp256k1;

import java.math.BigInteger;

/**
 * 公钥：椭圆曲线上的仿射坐标点 (x, y)
 */
public final class PublicKey {
    private final BigInteger x;
    private final BigInteger y;

    public PublicKey(BigInteger x, BigInteger y) {
        this.x = x;
        this.y = y;
    }

    public BigInteger getX() {
        return x;
    }

    public BigInteger getY() {
        return y;
    }

    /**
     * @param compressed 压缩：02/03 + x，共33字节；否则 04 + x + y，共65字节
     */
    public byte[] serialize(boolean compressed) {
        byte[] result = new byte[compressed ? 33 : 65];
        if (compressed) {
            // In the compressed form only y's parity is kept; that is enough to choose between the
            // two points that share this x.
            result[0] = (byte) (y.testBit(0) ? 0x03 : 0x02);
        } else {
            result[0] = 0x04;
            System.arraycopy(Tools.toByteArray(y), 0, result, 33, 32);
        }
        // Tools.toByteArray always yields exactly 32 bytes, so x fills bytes 1..32 and y fills
        // bytes 33..64 even when their leading bytes are zero.
        System.arraycopy(Tools.toByteArray(x), 0, result, 1, 32);
        return result;
    }
}
