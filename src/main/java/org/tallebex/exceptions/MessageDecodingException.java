/*
 * Unchecked; the action parser throws it when the action type does not match.
 */
package org.tallebex.exceptions;

public class MessageDecodingException extends RuntimeException {
    public MessageDecodingException(String message) {
        super(message);
    }
}
