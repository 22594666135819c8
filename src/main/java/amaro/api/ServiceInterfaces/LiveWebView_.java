/*
 * Fetches a page as plain text with a Spring RestTemplate by issuing a GET against a root URL
 * joined with the caller's path and returning the response body. The root URL is read once, at
 * construction, from the live.url system property, falling back to a built-in default. If a
 * request fails and an error handler is set, the handler receives the exception and the call
 * returns null; with no handler set, the exception propagates to the caller.
 */
package amaro.api.ServiceInterfaces;

import android.content.Context;

import java.util.HashMap;

import org.androidannotations.rest.spring.api.RestErrorHandler;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class LiveWebView_ implements LiveWebView {
    private String rootUrl;
    private RestTemplate restTemplate;
    private RestErrorHandler restErrorHandler;

    public LiveWebView_(Context argContext) {
        rootUrl = System.getProperty("live.url", "https://live.shop.example/");
        restTemplate = new RestTemplate();
        // The default converters are cleared so that only the three added below are used, and the
        // String converter comes first so the String.class response is read as raw text.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public String getLive(String path) {
        try {
            HashMap<String, String> urlVariables = new HashMap<String, String>();
            urlVariables.put("path", path);
            // The path goes in as a URI template variable instead of being concatenated into the
            // URL, so Spring expands and encodes it; because the default root ends in a slash, a
            // relative path such as "home" is appended directly after it.
            return restTemplate.exchange(rootUrl.concat("{path}"), HttpMethod.GET, null, String.class, urlVariables).getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        // This line is reached only after the error handler has consumed the exception.
        return null;
    }
}
