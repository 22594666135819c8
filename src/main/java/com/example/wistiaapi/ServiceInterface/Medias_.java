/*
 * Implements the media client with a Spring RestTemplate that sends GET requests under a root URL
 * and maps JSON replies to Media objects. The constructor fixes the root URL and the converter
 * list, and both request methods share that one template. Each request fills URL template
 * placeholders from a map. A NestedRuntimeException goes to the registered error handler, and the
 * call then returns null; with no handler set, the exception is rethrown to the caller.
 */
package com.example.wistiaapi.ServiceInterface;

import android.content.Context;

import com.example.wistiaapi.Model.Media.Media;

import java.util.Collection;
import java.util.HashMap;

import org.androidannotations.rest.spring.api.RestErrorHandler;

import org.springframework.core.NestedRuntimeException;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class Medias_ implements Medias {
    /**
     * Read from the wistia.url system property once, at construction, with a default base as
     * fallback, so changing the property later does not affect an existing instance.
     */
    private String rootUrl;
    private RestErrorHandler restErrorHandler;
    private RestTemplate restTemplate;

    public Medias_(Context context) {
        this.rootUrl = System.getProperty("wistia.url", "https://api.wistia.com/v1");
        this.restTemplate = new RestTemplate();
        this.init(context);
    }

    private void init(Context context) {
        // Clearing first leaves exactly two converters, plain text and then Jackson JSON, so JSON
        // response bodies are mapped by Jackson.
        this.restTemplate.getMessageConverters().clear();
        this.restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        this.restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    }

    @Override
    public Collection<Media> getAllMedias(String api_password) {
        try {
            HashMap urlVariables = new HashMap();
            urlVariables.put("api_password", api_password);
            // The {api_password} placeholder is filled by name from the map, and the anonymous
            // ParameterizedTypeReference subclass keeps the generic type, so Jackson builds Media
            // elements rather than untyped maps.
            ResponseEntity e = this.restTemplate.exchange(this.rootUrl.concat("/medias.json?api_password={api_password}"), HttpMethod.GET, null, new ParameterizedTypeReference<Collection<Media>>() {}, urlVariables);
            return (Collection) e.getBody();
        } catch (NestedRuntimeException nestedRuntimeException) {
            if (this.restErrorHandler != null) {
                this.restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                // A null return stands for a failure the handler has already received, so callers
                // must check for null whenever a handler is set.
                return null;
            } else {
                throw nestedRuntimeException;
            }
        }
    }

    @Override
    public Media getMedia(String media_hash, String api_password) {
        try {
            HashMap urlVariables = new HashMap();
            urlVariables.put("media_hash", media_hash);
            urlVariables.put("api_password", api_password);
            ResponseEntity e = this.restTemplate.exchange(this.rootUrl.concat("/medias/{media_hash}.json?api_password={api_password}"), HttpMethod.GET, null, Media.class, urlVariables);
            return (Media) e.getBody();
        } catch (NestedRuntimeException nestedRuntimeException) {
            if (this.restErrorHandler != null) {
                this.restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            } else {
                throw nestedRuntimeException;
            }
        }
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }
}
