/*
 * Holds an error code and its message, both set only in the constructor and exposed through
 * getters with no setters.
 */
package com.example.wistiaapi.Error;

/**
 * Error event posted on the application bus.
 */
public class WSRestErrorEvent {
    private WSErrorCode WSErrorCode;
    private String message;

    public WSRestErrorEvent(WSErrorCode WSErrorCode, String message) {
        this.WSErrorCode = WSErrorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public WSErrorCode getWSErrorCode() {
        return WSErrorCode;
    }
}
