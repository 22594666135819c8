/*
 * Immutable pairing of an error code with a message, set once by the constructor and read through
 * its two getters.
 */
package com.pelvonix.yotposdk.Error;

public class YRestErrorEvent
{
    private YErrorCode YErrorCode;
    private String message;

    public YRestErrorEvent(YErrorCode YErrorCode, String message)
    {
        this.YErrorCode = YErrorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public YErrorCode getYErrorCode() {
        return YErrorCode;
    }
}
