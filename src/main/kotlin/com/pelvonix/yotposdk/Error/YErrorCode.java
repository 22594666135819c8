package com.pelvonix.yotposdk.Error;

/**
 * The kinds of Yotpo API failure carried by YRestErrorEvent.
 */
public enum YErrorCode {
    UserFriendlyConnectionError
}
