/*
 * Unchecked exception carrying only a message, so callers declare no throws.
 */
package org.tallebex.exceptions;

public class MessageEncodingException extends RuntimeException {
    public MessageEncodingException(String message) {
        super(message);
    }
}
