/*
 * Stand-in for the chain node: the HTTP API that SubChainService and SideChainService talk to.
 * A plain node on the JDK's HTTP server, on a loopback port, with one chain under /sub/ and one
 * under /side/. Each receiveAction puts the action into a new block; every answer is worked out
 * from what was submitted. No consensus, fees, balances check or signature check.
 */
package org.tallebex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tallebex.bean.BlockBean;
import org.tallebex.bean.parse.ParseBaseBean;
import org.tallebex.bean.parse.ParseOutBean;
import org.tallebex.bean.result.NodeInfo;
import org.tallebex.bean.result.UserSubChain;
import org.tallebex.utils.CheckUtils;
import org.tallebex.utils.OcMath;
import org.tallebex.utils.ParseChainUtils;
import org.tallebex.utils.WalletUtils;

public class StandInNode {
    private final HttpServer server;

    /**
     * @param port 0 picks a free port
     */
    public StandInNode(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sub/", new Chain());
        server.createContext("/side/", new Chain());
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInNode node = new StandInNode(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in node: http://localhost:" + node.getPort() + "/sub/ and /side/");
    }

    /**
     * One chain: block h (from 1) holds actions[h-1]; hashes[h-1] is its hash.
     */
    private static class Chain implements HttpHandler {
        private final List<String> actions = new ArrayList<>();
        private final List<ParseBaseBean> decoded = new ArrayList<>();
        private final List<String> hashes = new ArrayList<>();

        @Override
        public synchronized void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            JSONObject params = JSON.parseObject(read(exchange.getRequestBody()));
            JSONObject reply = new JSONObject();
            reply.put("code", 200);
            reply.put("message", "success");
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "receiveAction":
                    receiveAction(params.getString("action"), reply);
                    break;
                case "getNodeInfo":
                    NodeInfo nodeInfo = new NodeInfo();
                    nodeInfo.setBlockHeight(actions.size());
                    nodeInfo.setBlockHash(lastHash());
                    nodeInfo.setSystemTime(System.currentTimeMillis());
                    reply.put("record", nodeInfo);
                    break;
                case "getUserAccount":
                    reply.put("record", accounts(Collections.singletonList(params.getString("address"))));
                    break;
                case "getUserAccounts":
                    reply.put("record", accounts(params.getJSONArray("address").toJavaList(String.class)));
                    break;
                case "queryBlockList":
                    int pagesize = params.getIntValue("pagesize");
                    if (pagesize < 1) {
                        reply.put("code", 400);
                        reply.put("message", "pagesize must be at least 1");
                        break;
                    }
                    int from = Math.min(Math.max(params.getIntValue("page") - 1, 0) * pagesize, actions.size());
                    List<BlockBean> page = new ArrayList<>();
                    for (int i = from; i < Math.min(from + pagesize, actions.size()); i++) {
                        page.add(block(i + 1));
                    }
                    reply.put("record", page);
                    break;
                case "queryBlock":
                    long height = params.getLongValue("height");
                    if (height >= 1 && height <= actions.size()) {
                        reply.put("record", block((int) height));
                    } else {
                        notFound(reply, "no block at height " + height);
                    }
                    break;
                case "queryAction":
                    String txId = params.getString("txId");
                    for (int i = 0; i < actions.size(); i++) {
                        if (txId(actions.get(i)).equalsIgnoreCase(txId)) {
                            reply.put("record", block(i + 1));
                        }
                    }
                    if (!reply.containsKey("record")) {
                        notFound(reply, "no action " + txId);
                    }
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
            byte[] body = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }

        private void receiveAction(String action, JSONObject reply) {
            ParseBaseBean bean;
            try {
                CheckUtils.checkEmpty(action, "action");
                CheckUtils.checkHex(action, "action");
                bean = ParseChainUtils.parseSideChain(action);
            } catch (RuntimeException e) {
                reply.put("code", 400);
                reply.put("message", "rejected: " + e.getMessage());
                return;
            }
            hashes.add(txId(lastHash() + action));
            actions.add(action);
            decoded.add(bean);
        }

        /**
         * nonce: the actions sent from the address; value: the outputs paid to it.
         */
        private List<UserSubChain> accounts(List<String> addresses) {
            List<UserSubChain> result = new ArrayList<>();
            for (String address : addresses) {
                String bare = (address.length() == 42 ? address.substring(2) : address).toLowerCase();
                UserSubChain account = new UserSubChain();
                account.setAddress(address);
                account.setBlockHeight(actions.size());
                for (ParseBaseBean bean : decoded) {
                    if (bean == null) {
                        continue;
                    }
                    if (bare.equalsIgnoreCase(bean.getAddress())) {
                        account.setNonce(account.getNonce() + 1);
                    }
                    for (ParseOutBean out : bean.getVountList()) {
                        if (bare.equalsIgnoreCase(out.getAddress())) {
                            account.setValue(account.getValue() + out.getValue());
                        }
                    }
                }
                result.add(account);
            }
            return result;
        }

        private BlockBean block(int height) {
            BlockBean block = new BlockBean();
            block.setHeight(height);
            block.setTradingInfo(Collections.singletonList(actions.get(height - 1)));
            return block;
        }

        private String lastHash() {
            return hashes.isEmpty() ? String.format("%064d", 0) : hashes.get(hashes.size() - 1);
        }

        private static String txId(String hex) {
            return OcMath.toHexStringNoPrefix(WalletUtils.getTxIdBin(hex));
        }

        private static void notFound(JSONObject reply, String message) {
            reply.put("code", 404);
            reply.put("message", message);
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
