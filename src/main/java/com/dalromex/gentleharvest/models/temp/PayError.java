/*
 * Wraps a payment error. hasMessage returns true only when error and its message are non-null and
 * the message is non-empty; an empty string returns false.
 */
package com.dalromex.gentleharvest.models.temp;

public class PayError {

    private Error error;

    public Error getError() {
        return error;
    }

    public boolean hasMessage() {
        return error != null && error.message != null && !error.message.isEmpty();
    }

    /**
     * Holds just the message text, with no setter.
     */
    public static class Error {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}
