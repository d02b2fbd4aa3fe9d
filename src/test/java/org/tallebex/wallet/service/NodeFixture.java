/*
 * JUnit rule that runs StandInNode on a free loopback port for each test, points ApiConfig's sub
 * and side URLs at it, and stops it afterwards. transfer() builds transfers between two fixed
 * accounts. Capture and Commit turn the asynchronous callbacks into blocking reads with a
 * ten-second limit.
 */
package org.tallebex.wallet.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;
import org.tallebex.bean.AccountBean;
import org.tallebex.bean.NormalTransactionBean;
import org.tallebex.bean.result.QueryResult;
import org.tallebex.bean.result.ResultBean;
import org.tallebex.callBack.QueryCallBack;
import org.tallebex.callBack.ResultCallBack;
import org.tallebex.secp256k1.Tools;
import org.tallebex.stub.StandInNode;
import org.tallebex.wallet.base.ApiConfig;

/**
 * Starts the stand-in node on a free loopback port and points ApiConfig at it.
 */
class NodeFixture extends ExternalResource {
    final AccountBean sender = new AccountBean(Tools.toByteArray(BigInteger.valueOf(11)));
    final AccountBean receiver = new AccountBean(Tools.toByteArray(BigInteger.valueOf(12)));
    private StandInNode node;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system pick a free port, and getPort reads back the one actually bound,
        // so the URLs below use the real port.
        node = new StandInNode(0);
        String url = "http://localhost:" + node.getPort();
        ApiConfig.setSubBaseUrl(url + "/sub/");
        ApiConfig.setSideBaseUrl(url + "/side/");
    }

    @Override
    protected void after() {
        node.stop();
    }

    /**
     * Builds one transfer of value to receiver but does not commit it. Tests pass a new nonce for
     * each transfer they commit: 1, then 2.
     */
    NormalTransactionBean transfer(long value, long nonce) {
        NormalTransactionBean transfer = new NormalTransactionBean(sender, 0, 1700000000L, nonce);
        transfer.addVout(value, receiver.getAddress());
        return transfer;
    }

    /**
     * Records what reaches the callback; record() and error() wait for it.
     */
    static class Capture<T> extends QueryCallBack<T> {
        /**
         * The count starts at one, so whichever of success or fail comes first releases every
         * waiter. The volatile fields let the test thread see what the callback thread wrote.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile QueryResult<T> result;
        private volatile Exception error;

        @Override
        public void success(QueryResult<T> queryResult) {
            result = queryResult;
            done.countDown();
        }

        @Override
        public void fail(Exception e) {
            error = e;
            done.countDown();
        }

        /**
         * Fails the test if no answer arrives within ten seconds or if fail() was called.
         */
        T record() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertNull(error);
            return result.getRecord();
        }

        int code() throws InterruptedException {
            record();
            return result.getCode();
        }

        /**
         * Waits the same way but asserts nothing, so it returns null when success came instead.
         */
        Exception error() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return error;
        }
    }

    /**
     * Adapts ResultCallBack to Capture by copying only the answer code into a QueryResult<Void>,
     * so commits are awaited like queries.
     */
    static class Commit extends ResultCallBack {
        private final Capture<Void> capture = new Capture<>();

        @Override
        public void success(ResultBean resultBean) {
            QueryResult<Void> result = new QueryResult<>();
            result.setCode(resultBean.getCode());
            capture.success(result);
        }

        @Override
        public void fail(Exception e) {
            capture.fail(e);
        }

        int code() throws InterruptedException {
            return capture.code();
        }

        Exception error() throws InterruptedException {
            return capture.error();
        }
    }
}
