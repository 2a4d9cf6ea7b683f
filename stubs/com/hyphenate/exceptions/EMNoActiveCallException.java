/* Stand-in for the Hyphenate IM SDK (not served): answer/reject/end without a call in progress. */
package com.hyphenate.exceptions;

public class EMNoActiveCallException extends HyphenateException {
    public EMNoActiveCallException(String message) {
        super(message);
    }
}
