/*
 * Declares an empty public class that has no fields or methods.
 */
package org.tallebex.wallet.tranfer;

public class QueryUtils {
}
