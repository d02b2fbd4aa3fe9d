package org.tallebex.crypto.base;

/***
 * base interface for a digest which allows a byte-length to be specified. 
 */ 
public interface ExtendedDigest		extends Digest
{
    /**
     * return the size, in bytes, of the internal buffer used by this digest.
     *
     * @return byte-length
     */
    int getByteLength();
}
