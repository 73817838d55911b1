/*
 * Unchecked exception that carries a Retrofit Response, uses its status code and reason phrase as
 * the message, and can parse the error body into a given type with Gson.
 */
package com.dalromex.gentleharvest.data.web;

import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Response;

public class RetrofitException extends RuntimeException {

    private final Response<?> response;

    public RetrofitException(Response<?> response) {
        // A response with code 404 and message "Not Found" gives the message "404 Not Found".
        super(response.code() + " " + response.message());
        this.response = response;
    }

    public Response<?> getResponse() {
        return response;
    }

    /** The error body read as {@code type} with Gson. */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        // Reading the error body consumes it, so call this at most once per exception.
        return new Gson().fromJson(response.errorBody().string(), type);
    }
}
