/*
 * Exercises SideChainService against the node that NodeFixture starts. The rule gives every test a
 * fresh node, and commitTransfer puts a 500-value transfer with nonce 1 into block 1 before each
 * test. Each test then calls one service method, waits on a Capture and checks values that follow
 * from what was committed.
 */
package org.tallebex.wallet.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.tallebex.bean.BlockBean;
import org.tallebex.bean.NormalTransactionBean;
import org.tallebex.bean.parse.ParseNormalTransactionBean;
import org.tallebex.bean.result.NodeInfo;
import org.tallebex.bean.result.UserSubChain;
import org.tallebex.exceptions.MessageEncodingException;
import org.tallebex.utils.ChainSerializeUtils;
import org.tallebex.utils.OcMath;
import org.tallebex.utils.WalletUtils;
import org.tallebex.wallet.service.NodeFixture.Capture;
import org.tallebex.wallet.service.NodeFixture.Commit;

public class SideChainServiceTest {
    @Rule
    public final NodeFixture node = new NodeFixture();
    private NormalTransactionBean transfer;

    @Before
    public void commitTransfer() throws Exception {
        transfer = node.transfer(500, 1);
        Commit commit = new Commit();
        SideChainService.commitRecevieAction(transfer, commit, true);
        // code() both waits and asserts that no error arrived, so a failed commit stops the test
        // here.
        assertEquals(200, commit.code());
    }

    @Test
    public void queryActionFindsTheCommittedBeanByItsTxId() throws Exception {
        Capture<BlockBean> block = new Capture<>();
        SideChainService.queryAction(transfer.getTxId(), block, true);
        assertEquals(1, block.record().getHeight());
        String stored = block.record().getTradingInfo().get(0);
        // StandInNode finds the action by hashing each stored string with WalletUtils.getTxIdBin.
        // Repeating that hash here shows that the stored string hashes back to the bean's txId.
        assertEquals(transfer.getTxId(), OcMath.toHexStringNoPrefix(WalletUtils.getTxIdBin(stored)));
    }

    @Test
    public void committedStringCountsInTheAccounts() throws Exception {
        Commit commit = new Commit();
        // A second transfer, 700 with nonce 2, is sent already serialized. StandInNode counts a
        // nonce for each action sent from an address and sums the outputs paid to it. That gives
        // the sender nonce 2 and the receiver 500 + 700 = 1200.
        SideChainService.commitRecevieAction(ChainSerializeUtils.getSerializeResult(node.transfer(700, 2)), commit, false);
        assertEquals(200, commit.code());
        Capture<List<UserSubChain>> sender = new Capture<>();
        SideChainService.getUserAccount(node.sender.getAddress(), 1, sender, true);
        assertEquals(2, sender.record().get(0).getNonce());
        Capture<List<UserSubChain>> receiver = new Capture<>();
        SideChainService.getUserAccountSync(node.receiver.getAddress(), 1, receiver);
        assertEquals(1200, receiver.record().get(0).getValue());
        Capture<List<UserSubChain>> both = new Capture<>();
        SideChainService.getUserAccounts(Arrays.asList(node.sender.getAddress(), node.receiver.getAddress()), 1, both, true);
        // Accounts come back in request order, with sender first.
        assertEquals(2, both.record().get(0).getNonce());
        assertEquals(1200, both.record().get(1).getValue());
    }

    @Test
    public void nodeInfoGivesTheHeightAndLastHash() throws Exception {
        Capture<NodeInfo> info = new Capture<>();
        SideChainService.getNodeInfo(info, true);
        assertEquals(1, info.record().getBlockHeight());
        // The height is the number of committed actions. The hash is the last one the node chained
        // from the previous hash and the action.
        assertEquals(64, info.record().getBlockHash().length());
    }

    @Test
    public void queryBlockDecodesItsActions() throws Exception {
        Capture<BlockBean> block = new Capture<>();
        SideChainService.queryBlock(1, block, true);
        // The decoded action is read as a ParseNormalTransactionBean. Its first output carries the
        // 500 set by transfer().
        ParseNormalTransactionBean parsed = (ParseNormalTransactionBean) block.record().getTradingBeanInfo().get(0);
        assertEquals(transfer.getTxId(), parsed.getTxId());
        assertEquals(500, parsed.getVountList().get(0).getValue());
    }

    @Test
    public void queryBlockListPagesAndCanDecode() throws Exception {
        SideChainService.commitRecevieAction(node.transfer(700, 2), null, true);
        Capture<List<BlockBean>> page = new Capture<>();
        // Read as page 2 of size 1, the node skips (2 - 1) * 1 = 1 block and returns block 2
        // alone. Page 1 of size 10 below stops at the two blocks that exist.
        SideChainService.queryBlockList(2, 1, 1, page, true);
        assertEquals(1, page.record().size());
        assertEquals(2, page.record().get(0).getHeight());
        Capture<List<BlockBean>> decoded = new Capture<>();
        SideChainService.queryBlockListToParseBean(1, 10, 1, decoded, true);
        assertEquals(2, decoded.record().size());
        assertEquals(transfer.getTxId(), decoded.record().get(0).getTradingBeanInfo().get(0).getTxId());
    }

    @Test
    public void errorAnswersAndStoppedNodeReachTheCallback() throws Exception {
        Commit rejected = new Commit();
        SideChainService.commitRecevieAction("xyz", rejected, true);
        // The non-hex action is expected as a MessageEncodingException through fail(), not as an
        // answer code.
        assertTrue(rejected.error() instanceof MessageEncodingException);
        Capture<List<BlockBean>> noPage = new Capture<>();
        SideChainService.queryBlockListToParseBean(1, 0, 1, noPage, true);
        // A zero page size also ends in an exception here, whereas SubChainServiceTest gets the
        // node's 400 code for the same call.
        assertTrue(noPage.error() instanceof MessageEncodingException);
        Capture<BlockBean> missing = new Capture<>();
        SideChainService.queryBlock(99, missing, true);
        // A missing height arrives as an ordinary answer with code 404, so code() succeeds.
        assertEquals(404, missing.code());
        // Stopping the server mid-test makes the next call fail. JUnit still calls after() when
        // the test ends.
        node.after();
        Capture<NodeInfo> info = new Capture<>();
        SideChainService.getNodeInfo(info, true);
        assertNotNull(info.error());
    }
}
