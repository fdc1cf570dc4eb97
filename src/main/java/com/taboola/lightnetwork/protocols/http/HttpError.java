package com.taboola.lightnetwork.protocols.http;

/**
 * A failed request: the server's status code and message, or -1 when no answer came.
 */
public class HttpError {

    /**
     * -1 also marks an event body that could not be built.
     */
    public final int mCode;
    public final String mMessage;

    public HttpError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return "HttpError{code=" + mCode + ", message=" + mMessage + "}";
    }
}
