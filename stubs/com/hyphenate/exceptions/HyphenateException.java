/*
 * Stand-in for the Hyphenate chat SDK's exception (com.hyphenate.exceptions.HyphenateException).
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(int errorCode, String message) {
        super(message);
    }
}
