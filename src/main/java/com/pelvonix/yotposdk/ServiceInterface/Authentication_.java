package com.pelvonix.yotposdk.ServiceInterface;

import android.content.Context;

import external.http.body.ContextModule;

import org.androidannotations.rest.spring.api.RestErrorHandler;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.g_2;
import org.springframework.http.converter.h.b;
import org.springframework.web.client.RestTemplate;

public final class Authentication_
        implements Authentication {

    private String rootUrl;

    private RestTemplate restTemplate;

    private RestErrorHandler restErrorHandler;

    public Authentication_(Context context) {
        super();
        this.rootUrl = "https://api.yotpo.com/";
        this.restTemplate = new RestTemplate();
        // Default converters are removed, so only the two added below take part, tried in the
        // order they are added.
        this.restTemplate.getMessageConverters().clear();

        g_2 _converter = new g_2();

        this.restTemplate.getMessageConverters().add(_converter);
        this.restTemplate.getMessageConverters().add(new b());


    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public String authenticate(ContextModule body) {
        String authorization = "oauth/token";
        try {
            HttpEntity<ContextModule> requestEntity = new HttpEntity<ContextModule>(body);
            // The path is appended to rootUrl as it stands, so this POSTs to the root followed by
            // oauth/token.
            ResponseEntity<String> responseEntity = restTemplate.exchange((rootUrl + authorization), HttpMethod.POST, requestEntity, String.class);
            String _result = responseEntity.getBody();
            return _result;
        } catch (NestedRuntimeException e) {
            // Without a handler the exception reaches the caller unchanged.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        // Reached only when a set handler took the exception; callers must expect null here.
        return null ;
    }

}
