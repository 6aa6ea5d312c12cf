/*
 * Unchecked exception marked @Keep so shrinking keeps its name. Each of the five constructors
 * hands its message, cause and suppression or stack-trace flags unchanged to RuntimeException, and
 * callers need not declare it in throws clauses.
 */
package com.solsalia.cardgame29.controller.ads;

import androidx.annotation.Keep;

@Keep
public class AdmobHeightExceedsLimitTopException extends java.lang.RuntimeException{

    public AdmobHeightExceedsLimitTopException() {
        super();
    }

    public AdmobHeightExceedsLimitTopException(String message) {
        super(message);
    }

    public AdmobHeightExceedsLimitTopException(String message, Throwable cause) {
        super(message, cause);
    }

    public AdmobHeightExceedsLimitTopException(Throwable cause) {
        super(cause);
    }

    /**
     * If writableStackTrace is false, no stack trace is captured; if enableSuppression is false,
     * addSuppressed has no effect.
     */
    public AdmobHeightExceedsLimitTopException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
