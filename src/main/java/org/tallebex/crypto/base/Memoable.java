/*
 * Lets an object copy its state and restore state from another.
 */
package org.tallebex.crypto.base;

/**
 * 
 * 可复制接口  
 */
public interface Memoable {

	public Memoable copy();

	public void reset(Memoable other);
}
