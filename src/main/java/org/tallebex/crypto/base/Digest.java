/*
 * Message digest contract: bytes go in through update, and doFinal writes the digest into out at
 * outOff.
 */
package org.tallebex.crypto.base;

/**
 * 
 * 哈希算法工具类接口
 */
public interface Digest {

	public String getAlgorithmName();

	public int getDigestSize();

	public void update(byte in);

	void update(byte[] in, int inOff, int len);

	int doFinal(byte[] out, int outOff);

	/**
	 * 重新初始化摘要
	 */
	void reset();
}
