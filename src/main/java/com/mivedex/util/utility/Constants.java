/*
 * Holds the separators for building key=value&key=value parameter strings and the transaction
 * endpoint address.
 */
package com.mivedex.util.utility;

/**
 * Constants class for CCAvenue Intigration
 *
 */
public class Constants {
    public final static String PARAMETER_SEP = "&";
	public final static String PARAMETER_EQUALS = "=";

	public static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";

}
