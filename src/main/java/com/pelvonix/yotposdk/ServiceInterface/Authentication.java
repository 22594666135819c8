/*
 * Contract for a client that posts a form body to get a token and returns the raw response text.
 */
package com.pelvonix.yotposdk.ServiceInterface;

import org.springframework.util.MultiValueMap;

import org.androidannotations.rest.spring.api.RestErrorHandler;

public interface Authentication {

    void setRestErrorHandler(RestErrorHandler restErrorHandler);

    String authenticate(MultiValueMap<String, Object> body);

}
