/*
 * Unchecked exception marked @Keep so code shrinking keeps the class and its name. Its five
 * constructors pass their arguments straight to RuntimeException, so callers need not declare it
 * and can attach a message, a cause, or both.
 */
package com.solsalia.cardgame29.controller.ads;

import androidx.annotation.Keep;

@Keep
public class AdMobHeightExceedsLimiitBottomException extends java.lang.RuntimeException{

    public AdMobHeightExceedsLimiitBottomException() {
        super();
    }

    public AdMobHeightExceedsLimiitBottomException(String message) {
        super(message);
    }

    public AdMobHeightExceedsLimiitBottomException(String message, Throwable cause) {
        super(message, cause);
    }

    public AdMobHeightExceedsLimiitBottomException(Throwable cause) {
        super(cause);
    }

    /**
     * When writableStackTrace is false, RuntimeException skips filling in the stack trace. When
     * enableSuppression is false, suppressed exceptions added later are ignored.
     */
    public AdMobHeightExceedsLimiitBottomException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
