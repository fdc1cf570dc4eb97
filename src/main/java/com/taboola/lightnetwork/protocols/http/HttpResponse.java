package com.taboola.lightnetwork.protocols.http;

import java.nio.charset.StandardCharsets;

/**
 * A successful answer: its status code and body, as text and as bytes.
 */
public class HttpResponse {

    public final int mCode;
    public final String mMessage;
    public final byte[] mMessageAsBytes;

    public HttpResponse(int code, byte[] body) {
        mCode = code;
        mMessageAsBytes = body;
        // Decoded as UTF-8 whatever charset the server declared; mMessageAsBytes keeps the raw
        // body.
        mMessage = new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        // Prints the length only, never the body.
        return "HttpResponse{code=" + mCode + ", length=" + mMessageAsBytes.length + "}";
    }
}
