/*
 * Runs a full round trip against a node: derives a sender and a receiver from fixed private keys,
 * reads the sender's nonce, commits a 1000-unit transfer with the next nonce, looks the transfer
 * up, fetches its block and prints the node info. Every service call passes true for synchronous
 * mode, so each callback has already run when the next statement starts. That ordering is what
 * lets later calls read values that earlier callbacks stored in the one-element arrays.
 */
package org.tallebex.example;

import java.math.BigInteger;
import java.util.List;

import org.tallebex.bean.AccountBean;
import org.tallebex.bean.BlockBean;
import org.tallebex.bean.NormalTransactionBean;
import org.tallebex.bean.result.NodeInfo;
import org.tallebex.bean.result.QueryResult;
import org.tallebex.bean.result.ResultBean;
import org.tallebex.bean.result.UserSubChain;
import org.tallebex.callBack.QueryCallBack;
import org.tallebex.callBack.ResultCallBack;
import org.tallebex.secp256k1.Tools;
import org.tallebex.wallet.base.ApiConfig;
import org.tallebex.wallet.service.SubChainService;

/**
 * Example against a running node (the stand-in from stubs/ will do): makes an account, reads its
 * nonce, commits a transfer, reads it back and prints the node info.
 * Argument: the node's base URL, default http://localhost:8080
 */
public class TransferExample {
    public static void main(String[] args) {
        String node = args.length > 0 ? args[0] : "http://localhost:8080";
        // Must run before any service call, because request URLs are built from this static base.
        // The trailing slash is needed because API names are appended to it directly.
        ApiConfig.setSubBaseUrl(node + "/sub/");
        AccountBean account = new AccountBean(Tools.toByteArray(new BigInteger("993d2ed62c183c68b91ec778dabe8787983cb7b8b9666752d0cc22eca0f2479f", 16)));
        // Only the receiver's address is used, taken from private key 2, so no account object is
        // kept for it.
        String receiver = new AccountBean(Tools.toByteArray(BigInteger.valueOf(2))).getAddress();
        // The anonymous callback can only capture effectively final locals, so the nonce is passed
        // out through this one-element array.
        long[] nonce = new long[1];
        SubChainService.getUserAccount(account.getAddress(), 1, new QueryCallBack<List<UserSubChain>>() {
            @Override
            public void success(QueryResult<List<UserSubChain>> queryResult) {
                // Takes the first record's nonce; an empty record list would throw here.
                nonce[0] = queryResult.getRecord().get(0).getNonce();
                System.out.println("account " + account.getAddress() + ", nonce " + nonce[0]);
            }

            @Override
            public void fail(Exception e) {
                // Fails loudly instead of letting the example go on with nonce[0] still at 0.
                throw new IllegalStateException("node not reachable at " + node, e);
            }
        }, true);

        // Lock time 0, current time in seconds, and a nonce one above the account's current nonce.
        NormalTransactionBean transfer = new NormalTransactionBean(account, 0, System.currentTimeMillis() / 1000, nonce[0] + 1);
        transfer.addVout(1000, receiver);
        SubChainService.commitRecevieAction(transfer, new ResultCallBack() {
            @Override
            public void success(ResultBean resultBean) {
                System.out.println("committed " + transfer.getTxId() + ": " + resultBean.getCode() + " " + resultBean.getMessage());
            }
        }, true);

        // Same capture pattern as the nonce. If queryAction fails, height[0] stays 0 and
        // queryBlock then asks for block 0.
        long[] height = new long[1];
        SubChainService.queryAction(transfer.getTxId(), new QueryCallBack<BlockBean>() {
            @Override
            public void success(QueryResult<BlockBean> queryResult) {
                height[0] = queryResult.getRecord().getHeight();
                System.out.println("queryAction: block " + height[0] + ", " + queryResult.getRecord().getTradingInfo());
            }

            @Override
            public void fail(Exception e) {
                e.printStackTrace();
            }
        }, true);
        SubChainService.queryBlock(height[0], new QueryCallBack<BlockBean>() {
            @Override
            public void success(QueryResult<BlockBean> queryResult) {
                // Prints only the block's first decoded action, as JSON.
                System.out.println("queryBlock, decoded: " + queryResult.getRecord().getTradingBeanInfo().get(0).toJson());
            }

            @Override
            public void fail(Exception e) {
                e.printStackTrace();
            }
        }, true);
        SubChainService.getNodeInfo(new QueryCallBack<NodeInfo>() {
            @Override
            public void success(QueryResult<NodeInfo> queryResult) {
                NodeInfo info = queryResult.getRecord();
                System.out.println("node: height " + info.getBlockHeight() + ", last block hash " + info.getBlockHash());
            }

            @Override
            public void fail(Exception e) {
                e.printStackTrace();
            }
        }, true);
    }
}
