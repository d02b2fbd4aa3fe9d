/*
 * Round-trips actions between the serializer and ParseChainUtils. A signed transfer built from
 * beans must decode back to its fields, txId and signer, and hand-written hex for each other
 * layout must land in the right bean fields. Each hex string starts with a version byte and a type
 * byte. A and B are 20-byte addresses without the oc prefix, and SIGN fills the 64-byte signature
 * position.
 */
package org.tallebex.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.tallebex.bean.AccountBean;
import org.tallebex.bean.NormalTransactionBean;
import org.tallebex.bean.parse.ParseCompanyBean;
import org.tallebex.bean.parse.ParseNonHomogenyBean;
import org.tallebex.bean.parse.ParseNormalTransactionBean;
import org.tallebex.bean.parse.ParseSubChainBean;
import org.tallebex.bean.parse.ParseSubChainDeleteBean;
import org.tallebex.bean.parse.ParseSubChainOutBean;
import org.tallebex.bean.parse.ParseSubChainTransactionBean;
import org.tallebex.crypto.Hash;
import org.tallebex.exceptions.MessageDecodingException;
import org.tallebex.secp256k1.Secp256k1;
import org.tallebex.secp256k1.Signature;
import org.tallebex.secp256k1.Tools;
import org.tallebex.wallet.service.SubChainService;

public class ChainActionTest {
    /**
     * 20 bytes, the size of an address as WalletUtils produces it, minus the oc prefix.
     */
    private static final String A = repeat("11", 20);
    private static final String B = repeat("22", 20);
    /**
     * 64 bytes, matching the 128 hex digits of a real signature checked below.
     */
    private static final String SIGN = repeat("ee", 64);
    // details "hi", 2 bytes
    private static final String DETAILS = "0002" + "6869";

    @Test
    public void signedTransferDecodesBackWithItsFieldsAndTxId() {
        AccountBean account = new AccountBean(Tools.toByteArray(BigInteger.valueOf(7)));
        // Lock time 3, time 1700000000, and nonce 129, whose LEB128 form 8101 spans two bytes.
        NormalTransactionBean transfer = new NormalTransactionBean(account, 3, 1700000000L, 129);
        transfer.addVout(1000, "oc" + A);
        // Long.MAX_VALUE fills all 16 value digits, and B is given without the oc prefix, so both
        // address forms are tried.
        transfer.addVout(Long.MAX_VALUE, B);
        // Returns the body followed by the signature and sets the bean's txId. The next assert
        // shows that the txId is the double SHA-256 of the whole signed hex.
        String signed = ChainSerializeUtils.getSerializeResult(transfer);
        assertEquals(OcMath.toHexStringNoPrefix(WalletUtils.getTxIdBin(signed)), transfer.getTxId());

        ParseNormalTransactionBean parsed = (ParseNormalTransactionBean) ParseChainUtils.parseSideChain(signed);
        assertEquals(2, parsed.getVountList().size());
        assertEquals(1000, parsed.getVountList().get(0).getValue());
        // Both receiver forms decode to the bare 40 hex digits.
        assertEquals(A, parsed.getVountList().get(0).getAddress());
        assertEquals(Long.MAX_VALUE, parsed.getVountList().get(1).getValue());
        assertEquals(B, parsed.getVountList().get(1).getAddress());
        assertEquals(3, parsed.getLockTime());
        assertEquals(1700000000L, parsed.getTime());
        assertEquals(account.getAddress().substring(2), parsed.getAddress());
        // The nonce decodes as a decimal string, not as a number.
        assertEquals("129", parsed.getNonce());
        assertEquals(transfer.getTxId(), parsed.getTxId());
        // Three separate parse entry points must agree on the txId.
        assertEquals(transfer.getTxId(), SubChainService.parse(signed).getTxId());
        assertEquals(1, ParseChainUtils.getActionType(signed));
        assertEquals(transfer.getTxId(), JSON.parseObject(ParseChainUtils.parseActionToJson(signed, ParseNormalTransactionBean.class)).getString("txId"));

        // the signature covers the double SHA-256 of the body's bytes and recovers to the signer
        String body = transfer.getSerializeBody();
        // The signature is appended after the body, not embedded inside it.
        assertEquals(body + parsed.getActionSign(), signed);
        // The signed digest covers the body alone, while the txId above hashes the body and the
        // signature together.
        byte[] message = Hash.sha256(Hash.sha256(OcMath.hexStringToByteArray(body)));
        Signature signature = Signature.parse(OcMath.hexStringToByteArray(parsed.getActionSign()));
        assertArrayEquals(Secp256k1.createPublicKey(account.getPrivateKeyBin()).serialize(true),
                Secp256k1.recoverPublicKey(message, signature).serialize(true));
        String alone = ChainSerializeUtils.getActionSign(account.getPrivateKeyBin(), transfer);
        // Only the length is checked: sign draws a new random k each time, so this signature
        // differs from the one inside signed.
        assertEquals(128, alone.length());
        assertEquals(parsed.getTxId(), transfer.getTxId());
    }

    @Test
    public void eachLayoutDecodesIntoItsFields() {
        // Type 02 read by parseSideChain is the company layout. It holds one output of 1000 to A
        // and a 00 field, then a length-prefixed logo returned as hex and the details decoded as
        // text. After those come time 8101 = 129, signer B, nonce 05 and SIGN.
        ParseCompanyBean company = (ParseCompanyBean) ParseChainUtils.parseSideChain("0102" + "01" + "00000000000003e8" + A
                + "00" + "0002" + "abcd" + DETAILS + "8101" + B + "05" + SIGN);
        assertEquals(A, company.getVountList().get(0).getAddress());
        assertEquals("abcd", company.getCompanyLogo());
        assertEquals("hi", company.getCompanyDetails());
        assertEquals(129, company.getTime());
        assertEquals(B, company.getAddress());
        assertEquals("5", company.getNonce());
        assertEquals(SIGN, company.getActionSign());

        // Type 03: a zero count gives an empty output list. Then come 100 coins, contract A, a
        // node count of 1 with node B, the details, a four-byte homogeneity of 1 and signer A.
        ParseSubChainBean subChain = (ParseSubChainBean) ParseChainUtils.parseSideChain("0103" + "00" + "00"
                + "0000000000000064" + A + "01" + B + DETAILS + "00000001" + "01" + A + "01" + SIGN);
        assertEquals(Collections.emptyList(), subChain.getVountList());
        assertEquals(100, subChain.getSubChainCoins());
        assertEquals(A, subChain.getContractAddress());
        assertEquals(Collections.singletonList(B), subChain.getNodeAddressList());
        assertEquals("hi", subChain.getCompanyDetails());
        assertEquals(1, subChain.getHomogeneity());
        assertEquals(A, subChain.getAddress());

        // Type 04 carries a 32-byte sub-chain hash returned as hex, followed by signer A and SIGN.
        ParseSubChainDeleteBean delete = (ParseSubChainDeleteBean) ParseChainUtils.parseSideChain("0104" + "00" + "00"
                + "01" + repeat("ab", 32) + "01" + A + "01" + SIGN);
        assertEquals(repeat("ab", 32), delete.getSubChainHash());
        assertEquals(A, delete.getAddress());
        assertEquals(SIGN, delete.getActionSign());

        // Passing the class decides the layout. Here type 01 is read as a sub-chain transfer with
        // contract A and two outputs, whereas parseSideChain reads 01 as a normal transfer.
        ParseSubChainTransactionBean subTransfer = ParseChainUtils.parseActionToBean("0101" + A + "02"
                + "0000000000000001" + B + "01" + repeat("cd", 32) + "01" + repeat("ef", 32)
                + "0000000000000002" + A + "02" + "12345678" + "00"
                + "00" + "01" + B + "01" + SIGN, ParseSubChainTransactionBean.class);
        assertEquals(A, subTransfer.getContractAddress());
        ParseSubChainOutBean first = subTransfer.getSubChainVountList().get(0);
        assertEquals(Arrays.asList(B, "1", repeat("cd", 32), "1", repeat("ef", 32)),
                Arrays.asList(first.getAddress(), first.getTokenType(), first.getToken(), first.getMainActionFlag(), first.getMainAction()));
        ParseSubChainOutBean second = subTransfer.getSubChainVountList().get(1);
        // The second output's flag is 00, so no main action follows and mainAction stays null. The
        // first output's flag 01 is followed by 32 bytes.
        assertEquals(Arrays.asList(A, "2", "12345678", "0", null),
                Arrays.asList(second.getAddress(), second.getTokenType(), second.getToken(), second.getMainActionFlag(), second.getMainAction()));
        assertEquals(B, subTransfer.getAddress());
        assertEquals(SIGN, subTransfer.getActionSign());

        // Type 02 read as ParseNonHomogenyBean is the token layout, not the company layout that
        // parseSideChain picks for 02. The JSON keys are the bean's property names.
        JSONObject token = JSON.parseObject(ParseChainUtils.parseActionToJson("0102" + A + DETAILS + "01" + repeat("aa", 32)
                + "01" + B + "01" + SIGN, ParseNonHomogenyBean.class));
        assertEquals(A, token.getString("contractAddress"));
        assertEquals("hi", token.getString("tokenDetails"));
        assertEquals(Collections.singletonList(repeat("aa", 32)), token.getJSONArray("tokenImageList").toJavaList(String.class));
        assertEquals(B, token.getString("address"));
        assertEquals(SIGN, token.getString("actionSign"));
    }

    @Test
    public void anotherTypeThanTheClassReadsIsRejected() {
        // parseActionToBean throws when the type byte is not the one the requested class reads.
        assertThrows(MessageDecodingException.class, () -> ParseChainUtils.parseActionToBean("0102" + SIGN, ParseNormalTransactionBean.class));
        // An unknown type makes parseSideChain return null instead of throwing.
        assertNull(ParseChainUtils.parseSideChain("0109" + SIGN));
    }

    @Test
    public void lebNumberAtAnIndexIsReadWhole() {
        TransferReader reader = ParseChainUtils.parseActionToBean("0101" + "01" + "00000000000003e8" + A
                + "00" + "8101" + B + "05" + SIGN, TransferReader.class);
        // Index 64 counts hex digits: 4 for version and type, 2 for the count, 16 for the value,
        // 40 for A and 2 for 00 land on 8101. Because 81 has its high bit set, both bytes are
        // returned.
        assertEquals("8101", reader.lebAt(64));
    }

    /**
     * Subclass that exists only so the test can reach getLebNum.
     */
    public static class TransferReader extends ParseNormalTransactionBean {
        String lebAt(int index) {
            return getLebNum(index);
        }
    }

    /**
     * Example: repeat("11", 20) gives 40 hex digits, which is one 20-byte address.
     */
    private static String repeat(String s, int times) {
        return String.join("", Collections.nCopies(times, s));
    }
}
