/*
 * Holds a snapshot of a node's status (key state, chain tip, sync and network check codes, fee and
 * balance totals) as a mutable bean with one getter and one setter per field. Nothing here
 * computes or validates anything: each setter stores its argument as given and each getter returns
 * the stored value. Whoever fills the object decides which codes and units the numbers carry.
 */
package org.tallebex.bean.result;

public class NodeInfo {

    //私钥状态,0未加载私钥1加载成功2加载失败
    private int privateKeyStatus;

    //公钥
    private String publicKey;

    //地址
    private String address;

    //当前时间
    private long systemTime;

    //当前块高
    private long blockHeight;

    //块哈希
    private String blockHash;

    //成为群签节点的最低信誉度
    private String identity;

    //带头轮数
    private int rounds;

    // 用于判断节点是否成功加入网络：
    // 0：代表失败；
    // 1：代表运行前，“种子节点”不用校验；
    // 2：代表运行过程中，连接的节点不足以校验；
    // 3：代表校验通过，可以正常运行。
    private int nodeCheck;

    //时间同步状态
    private boolean clockState;

    //链同步状态，0在同步块，1等待同步
    private int syncState;

    // 手续费
    private long poundage;

    //0不同步，1同步链，2同步分叉链
    private int syncType;

    //所有账户所拥有的Onlychain总量
    private long allAccount;

    //广播模式 0普通广播 1fountain code
    private int broadcastType;

    public int getPrivateKeyStatus() {
        return privateKeyStatus;
    }

    /**
     * Stores any int: codes other than 0, 1 and 2 are not rejected, so readers must handle
     * unexpected values.
     */
    public void setPrivateKeyStatus(int privateKeyStatus) {
        this.privateKeyStatus = privateKeyStatus;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public long getBlockHeight() {
        return blockHeight;
    }

    public void setBlockHeight(long blockHeight) {
        this.blockHeight = blockHeight;
    }

    public String getBlockHash() {
        return blockHash;
    }

    public void setBlockHash(String blockHash) {
        this.blockHash = blockHash;
    }

    public String getIdentity() {
        return identity;
    }

    /**
     * The field is a String, so a caller comparing it numerically has to parse it and handle null
     * or non-numeric text.
     */
    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public int getNodeCheck() {
        return nodeCheck;
    }

    /**
     * Accepts any int; the four codes 0 to 3 are a documented convention, not checked here.
     */
    public void setNodeCheck(int nodeCheck) {
        this.nodeCheck = nodeCheck;
    }

    /**
     * Uses the is prefix because the field is a boolean, so JavaBean-based tools expose it as the
     * property clockState.
     */
    public boolean isClockState() {
        return clockState;
    }

    public void setClockState(boolean clockState) {
        this.clockState = clockState;
    }

    public int getSyncState() {
        return syncState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public long getPoundage() {
        return poundage;
    }

    public void setPoundage(long poundage) {
        this.poundage = poundage;
    }

    public int getSyncType() {
        return syncType;
    }

    /**
     * As with syncState, the 0, 1, 2 codes are only documented, not enforced.
     */
    public void setSyncType(int syncType) {
        this.syncType = syncType;
    }

    public long getAllAccount() {
        return allAccount;
    }

    public void setAllAccount(long allAccount) {
        this.allAccount = allAccount;
    }

    public int getBroadcastType() {
        return broadcastType;
    }

    public void setBroadcastType(int broadcastType) {
        this.broadcastType = broadcastType;
    }
}
