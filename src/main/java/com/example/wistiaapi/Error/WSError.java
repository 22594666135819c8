/*
 * Unchecked RestClientException tagged with a WSErrorCode. One constructor takes a message; the
 * other wraps a cause and passes an empty message.
 */
package com.example.wistiaapi.Error;

import org.springframework.web.client.RestClientException;

/**
 * Rest client exception carrying a {@link WSErrorCode}.
 */
public final class WSError extends RestClientException {
    private static final long serialVersionUID = -710488268845379700L;
    private final WSErrorCode WSErrorCode;


    public WSError(WSErrorCode WSErrorCode,String data) {
        super(data);
        this.WSErrorCode = WSErrorCode;
    }


    public WSError(WSErrorCode WSErrorCode, Throwable details) {
        super("", details);
        this.WSErrorCode = WSErrorCode;
    }

    public WSErrorCode getWSErrorCode() {
        return WSErrorCode;
    }
}
