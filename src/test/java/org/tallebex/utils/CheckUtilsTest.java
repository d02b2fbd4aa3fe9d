/*
 * Pins which inputs the CheckUtils validators accept and which raise MessageEncodingException.
 * Every case is cut from one hex string, so each rejected input differs from a passing one in
 * length, prefix or a single character.
 */
package org.tallebex.utils;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.tallebex.exceptions.MessageEncodingException;

public class CheckUtilsTest {
    /**
     * Eight copies of the group give 64 mixed-case hex characters. substring(0, 40) gives an
     * address body, and replace('0', 'z') keeps the length but breaks the hex.
     */
    private static final String HASH = String.join("", java.util.Collections.nCopies(8, "0123abCD"));

    @Test
    public void acceptsWhatItsRulesAllow() {
        CheckUtils.checkEmpty(" ", "x");
        CheckUtils.checkLength("abc", 3, "x");
        CheckUtils.checkHex("09afAF", "x");
        // The upper-case "OC" prefix with 40 characters passes, and so do 40 bare characters.
        CheckUtils.checkAddress("OC" + HASH.substring(0, 40));
        CheckUtils.checkAddress(HASH.substring(0, 40));
        CheckUtils.checkSubChainHash(HASH);
        CheckUtils.checkMainAction(null);
        CheckUtils.checkMainAction("");
        CheckUtils.checkMainAction(HASH);
        // With 'z' in place of '0', this token image and the node address below still pass. The
        // tests therefore pin their lengths, 64 and 40, but no hex rule.
        CheckUtils.checkTokenImage(HASH.replace('0', 'z'));
        CheckUtils.checkNodeAddress(HASH.substring(0, 40).replace('0', 'z'));
    }

    @Test
    public void rejectsTheRest() {
        // In order: null, no text, 41 characters, the unknown prefix "ox", and a non-hex 'g' in
        // the 42-character and 40-character forms.
        String[] rejected = {null, "", "oc" + HASH.substring(0, 39), "ox" + HASH.substring(0, 40), "oc" + HASH.substring(0, 39) + "g",
                HASH.substring(0, 39) + "g"};
        for (String address : rejected) {
            assertThrows(MessageEncodingException.class, () -> CheckUtils.checkAddress(address));
        }
        assertThrows(MessageEncodingException.class, () -> CheckUtils.checkEmpty(null, "x"));
        assertThrows(MessageEncodingException.class, () -> CheckUtils.checkLength("ab", 3, "x"));
        assertThrows(MessageEncodingException.class, () -> CheckUtils.checkHex("", "x"));
        assertThrows(MessageEncodingException.class, () -> CheckUtils.checkSubChainHash(null));
        assertThrows(MessageEncodingException.class, () -> CheckUtils.checkSubChainHash(HASH.substring(1)));
        assertThrows(MessageEncodingException.class, () -> CheckUtils.checkSubChainHash(HASH.replace('0', 'z')));
        // 66 characters is rejected, although null and empty passed above.
        assertThrows(MessageEncodingException.class, () -> CheckUtils.checkMainAction(HASH + "00"));
        assertThrows(MessageEncodingException.class, () -> CheckUtils.checkMainAction(HASH.replace('0', 'z')));
        assertThrows(MessageEncodingException.class, () -> CheckUtils.checkTokenImage(""));
        assertThrows(MessageEncodingException.class, () -> CheckUtils.checkTokenImage(HASH.substring(1)));
        assertThrows(MessageEncodingException.class, () -> CheckUtils.checkNodeAddress(null));
        assertThrows(MessageEncodingException.class, () -> CheckUtils.checkNodeAddress(HASH));
    }
}
