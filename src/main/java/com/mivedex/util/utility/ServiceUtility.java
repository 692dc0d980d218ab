package com.mivedex.util.utility;

import java.util.Random;

/**
 * Small helpers for building the payment gateway request.
 */
public class ServiceUtility {

    /**
     * Returns "" for null, otherwise the value itself.
     */
    public static Object chkNull(Object pData) {
        return (pData == null ? "" : pData);
    }

    /**
     * Returns "key=value&", or "" when the value is null. Callers strip the last '&'.
     */
    public static String addToPostParams(String paramKey, String paramValue) {
        if (paramValue != null) {
            return paramKey.concat("=").concat(paramValue).concat("&");
        }
        return "";
    }

    /**
     * A random number from min to max, both included.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }
}
