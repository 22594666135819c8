package com.pelvonix.yotposdk.ServiceInterface;

import external.http.body.ContextModule;

import org.androidannotations.rest.spring.api.RestErrorHandler;

/**
 * Each call returns the raw response body, or null after an error given to a set handler.
 */
public interface Authentication {

    void setRestErrorHandler(RestErrorHandler restErrorHandler);

    /**
     * Posts the body to oauth/token; returns null after a handled error.
     */
    String authenticate(ContextModule body);

}
