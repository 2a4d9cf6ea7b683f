/* Stand-in for the Hyphenate IM SDK (not served): base of the SDK's checked exceptions. */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
