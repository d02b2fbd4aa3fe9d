/*
 * Carries the state of one account record: balances and deposits with their times, counts paired
 * with address lists for pledges, lock-ups, credentials and sub-chains, two free-text fields, and
 * a block height, nonce, address and encode string. Accessors read and write fields directly. The
 * List setters keep the caller's list reference and the getters return that same reference, so a
 * change made on either side shows up in this object.
 */
package org.tallebex.bean.result;

import java.util.List;

public class UserSubChain {

	private int version;//版本号
	/**
	 * Amounts are plain long integers, and this class applies no unit or scaling to them.
	 */
	private long value;//金额
	private long rightValue;//获取权力押金
	private long rightTime;//权力时间
	private long superPledge;//特殊押金
	private long superPledgeTime;//特殊时间
	/**
	 * pledgeNum is stored apart from pledge, and nothing here keeps it equal to pledge.size(). The
	 * same holds for lockUpNum, credentialsNum and subchainNum against their lists.
	 */
	private long pledgeNum;//质押数
	/**
	 * List fields stay null until their setter runs, so getters on a freshly built object can
	 * return null.
	 */
	private List<String> pledge;//质押地址列表
	private long lockUpNum;//锁仓数
	private List<String> lockUp;//锁仓地址列表
	private long credentialsNum;//证书数
	private List<String> credentials;//证书地址列表
	private String logo;//自定义
	private String details;//自定义
	private long subchainNum;//子链数
	private List<String> subchain;//子链地址列表

	private long blockHeight;
	private long nonce;
	private String address;
	/**
	 * encode is an opaque String here; this class neither produces nor checks it.
	 */
	private String encode;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}

	public long getRightValue() {
		return rightValue;
	}

	public void setRightValue(long rightValue) {
		this.rightValue = rightValue;
	}

	public long getRightTime() {
		return rightTime;
	}

	public void setRightTime(long rightTime) {
		this.rightTime = rightTime;
	}

	public long getSuperPledge() {
		return superPledge;
	}

	public void setSuperPledge(long superPledge) {
		this.superPledge = superPledge;
	}

	public long getSuperPledgeTime() {
		return superPledgeTime;
	}

	public void setSuperPledgeTime(long superPledgeTime) {
		this.superPledgeTime = superPledgeTime;
	}

	public long getPledgeNum() {
		return pledgeNum;
	}

	public void setPledgeNum(long pledgeNum) {
		this.pledgeNum = pledgeNum;
	}

	public List<String> getPledge() {
		return pledge;
	}

	public void setPledge(List<String> pledge) {
		this.pledge = pledge;
	}

	public long getLockUpNum() {
		return lockUpNum;
	}

	public void setLockUpNum(long lockUpNum) {
		this.lockUpNum = lockUpNum;
	}

	public List<String> getLockUp() {
		return lockUp;
	}

	public void setLockUp(List<String> lockUp) {
		this.lockUp = lockUp;
	}

	public long getCredentialsNum() {
		return credentialsNum;
	}

	public void setCredentialsNum(long credentialsNum) {
		this.credentialsNum = credentialsNum;
	}

	public List<String> getCredentials() {
		return credentials;
	}

	public void setCredentials(List<String> credentials) {
		this.credentials = credentials;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public long getSubchainNum() {
		return subchainNum;
	}

	public void setSubchainNum(long subchainNum) {
		this.subchainNum = subchainNum;
	}

	public List<String> getSubchain() {
		return subchain;
	}

	public void setSubchain(List<String> subchain) {
		this.subchain = subchain;
	}

	public long getBlockHeight() {
		return blockHeight;
	}

	public void setBlockHeight(long blockHeight) {
		this.blockHeight = blockHeight;
	}

	public long getNonce() {
		return nonce;
	}

	public void setNonce(long nonce) {
		this.nonce = nonce;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEncode() {
		return encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}
}
