/*
 * Checks the secp256k1 code end to end. The demo Main must print the same address for the signing
 * key and the recovered key, and every signature must recover the signer's key whatever the parity
 * of R's y. Malformed keys, digests and signatures must each throw their matching exception.
 */
package org.tallebex.secp256k1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.tallebex.utils.CheckUtils;

public class Secp256k1Test {
    /**
     * Small values padded by Tools.toByteArray to the 32 bytes that toPrivateKey and toMessage
     * require.
     */
    private static final byte[] KEY = Tools.toByteArray(BigInteger.valueOf(0x1234567));
    private static final byte[] MESSAGE = Tools.toByteArray(new BigInteger("55aa", 16));

    @Test
    public void mainPrintsTheSameAddressForTheSigningAndTheRecoveredKey() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Captures standard output. The finally block restores it even if Main throws, so later
        // tests print normally.
        System.setOut(new PrintStream(out, true));
        try {
            Main.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
        // Both lines must show the same address, proving that recovery returned the signing key.
        assertTrue(printed, printed.contains("当前地址：occ6795f0f04428a18d6e84ec138029e80281b6b0b"));
        assertTrue(printed, printed.contains("还原出来的地址：occ6795f0f04428a18d6e84ec138029e80281b6b0b"));
        // The printed address must also pass CheckUtils.checkAddress without throwing.
        CheckUtils.checkAddress("occ6795f0f04428a18d6e84ec138029e80281b6b0b");
    }

    @Test
    public void recoveryFromEverySignatureGivesTheSignersKey() {
        PublicKey key = Secp256k1.createPublicKey(KEY);
        // the nonce is random, so R has an odd y about half of the time
        for (int i = 0; i < 16; i++) {
            // Round-trips each signature through serialize and parse, so the byte form is
            // exercised as well.
            Signature signature = Signature.parse(Secp256k1.sign(KEY, MESSAGE).serialize());
            PublicKey recovered = Secp256k1.recoverPublicKey(MESSAGE, signature);
            // The uncompressed form compares both coordinates, not just x and parity.
            assertArrayEquals(key.serialize(false), recovered.serialize(false));
        }
        byte[] uncompressed = key.serialize(false);
        assertEquals(65, uncompressed.length);
        assertEquals(4, uncompressed[0]);
        // Compressed prefix is 3 for odd y and 2 for even y.
        assertEquals(key.getY().testBit(0) ? 3 : 2, key.serialize(true)[0]);
    }

    @Test
    public void badKeysMessagesAndSignaturesAreRejected() {
        // 31 bytes fails the length check.
        assertThrows(InvalidPrivateKeyException.class, () -> Secp256k1.createPublicKey(new byte[31]));
        // 32 zero bytes are the right length but give 0, which is outside 1..N-1.
        assertThrows(InvalidPrivateKeyException.class, () -> Secp256k1.createPublicKey(new byte[32]));
        // N itself is one past the largest valid key.
        assertThrows(InvalidPrivateKeyException.class, () -> Secp256k1.sign(Tools.toByteArray(ModN.N), MESSAGE));
        assertThrows(InvalidMessageException.class, () -> Secp256k1.sign(KEY, new byte[33]));
        BigInteger one = BigInteger.ONE;
        // r = 0 and s = N both fail inRange before any curve work.
        assertThrows(InvalidSignatureException.class, () -> Secp256k1.recoverPublicKey(MESSAGE, new Signature(BigInteger.ZERO, one)));
        assertThrows(InvalidSignatureException.class, () -> Secp256k1.recoverPublicKey(MESSAGE, new Signature(one, ModN.N)));
        // x = 5 is on no point of the curve: 5^3 + 7 has no square root mod p
        assertThrows(InvalidSignatureException.class, () -> Secp256k1.recoverPublicKey(MESSAGE, new Signature(BigInteger.valueOf(5), one)));
        // One byte short of the 64-byte form, which ChainActionTest sees as 128 hex digits.
        assertThrows(InvalidSignatureException.class, () -> Signature.parse(new byte[63]));
    }
}
