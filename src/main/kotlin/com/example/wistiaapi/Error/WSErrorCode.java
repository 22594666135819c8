package com.example.wistiaapi.Error;

/**
 * The kinds of Wistia API failure carried by WSError and WSRestErrorEvent.
 */
public enum WSErrorCode {
    UserFriendlyConnectionError
}
