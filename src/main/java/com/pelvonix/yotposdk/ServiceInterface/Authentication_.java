/*
 * Sends the token request through Spring's RestTemplate: the constructor fixes the root URL and
 * the converters, and authenticate posts the caller's map to the token path and returns the
 * response body as text. Once setRestErrorHandler has been called, failing calls report to that
 * handler and return null instead of throwing.
 */
package com.pelvonix.yotposdk.ServiceInterface;

import android.content.Context;

import org.springframework.util.MultiValueMap;

import org.androidannotations.rest.spring.api.RestErrorHandler;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class Authentication_
        implements Authentication {

    /**
     * Read from the yotpo.url system property, with a built-in default; paths are appended with no
     * separator, so any override must end with a slash.
     */
    private String rootUrl;

    private RestTemplate restTemplate;

    private RestErrorHandler restErrorHandler;

    public Authentication_(Context context) {
        super();
        this.rootUrl = System.getProperty("yotpo.url", "https://api.yotpo.com/");
        this.restTemplate = new RestTemplate();
        // Default converters are removed, so only the ones added below take part, tried in the
        // order they are added.
        this.restTemplate.getMessageConverters().clear();

        StringHttpMessageConverter _converter = new StringHttpMessageConverter();

        this.restTemplate.getMessageConverters().add(_converter);
        // The form converter sits ahead of the Jackson converter, so a MultiValueMap body sent
        // with no content type is written as form data rather than JSON.
        this.restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        this.restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());


    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public String authenticate(MultiValueMap<String, Object> body) {
        String authorization = "oauth/token";
        try {
            HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(body);
            ResponseEntity<String> responseEntity = restTemplate.exchange((rootUrl + authorization), HttpMethod.POST, requestEntity, String.class);
            String _result = responseEntity.getBody();
            return _result;
        } catch (NestedRuntimeException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        // Reached only when the handler has taken the exception.
        return null ;
    }

}
