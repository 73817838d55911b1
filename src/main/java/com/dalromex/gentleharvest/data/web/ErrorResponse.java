/*
 * Models an error payload whose code and message sit under a nested error field, and exposes both
 * through top-level getters.
 */
package com.dalromex.gentleharvest.data.web;

public class ErrorResponse {

    private Error error;

    /**
     * Throws NullPointerException when the error field was never set.
     */
    public int getCode() {
        return error.getCode();
    }

    public String getMessage() {
        return error.getMessage();
    }

    public class Error {

        public int code;
        public String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

}
