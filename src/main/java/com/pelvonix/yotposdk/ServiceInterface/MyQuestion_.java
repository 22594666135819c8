/*
 * Calls the question endpoints through one RestTemplate built in the constructor. The three
 * getters expand api_key, product_id and, for the paged call, page into a path template appended
 * to rootUrl. They send a GET with no body and return the response body as a string, while
 * sendQuestion posts the caller's map instead. Every method shares one failure rule: with an error
 * handler set, the handler receives the exception and the method returns null; otherwise the
 * exception propagates.
 */
package com.pelvonix.yotposdk.ServiceInterface;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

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

public final class MyQuestion_
        implements MyQuestion {

    /**
     * Comes from the yotpo.url system property or the default; each path is appended directly, so
     * the root must end with a slash.
     */
    private String rootUrl;

    private RestTemplate restTemplate;

    /**
     * Null until setRestErrorHandler is called; while null, request failures are rethrown to the
     * caller.
     */
    private RestErrorHandler restErrorHandler;

    public MyQuestion_(Context context) {
        super();
        this.rootUrl = System.getProperty("yotpo.url", "https://api.yotpo.com/");
        this.restTemplate = new RestTemplate();
        // Clearing first leaves only the converters added next, and their order decides which
        // one is tried first.
        this.restTemplate.getMessageConverters().clear();

        StringHttpMessageConverter _converter = new StringHttpMessageConverter();

        this.restTemplate.getMessageConverters().add(_converter);
        this.restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        // The form converter comes before Jackson, so sendQuestion's map body is written as form
        // data.
        this.restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());


    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public String getQuestionReviews(String api_key, String product_id) {
        String getQuestionReviews = "products/{api_key}/{product_id}/qna_bottomline";
        try {
            // A null entity sends the GET with no body and no extra headers.
            HttpEntity<String> requestEntity = null;
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("api_key", api_key);
            urlVariables.put("product_id", product_id);
            // exchange fills each {name} in the template from urlVariables by key: api_key abc and
            // product_id 42 give products/abc/42/qna_bottomline after the root. A placeholder with
            // no entry makes the expansion fail.
            ResponseEntity<String> responseEntity = restTemplate.exchange((rootUrl + getQuestionReviews), HttpMethod.GET, requestEntity, String.class, urlVariables);
            String _result = responseEntity.getBody();
            // The String converter is first in the list, so the body comes back as raw text, or
            // null when the response has none.
            return _result;
        } catch (NestedRuntimeException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return null ;
    }

    @Override
    public String getQuestions(String api_key, String product_id) {
        String getQuestions = "products/{api_key}/{product_id}/questions";
        try {
            HttpEntity<String> requestEntity = null;
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("api_key", api_key);
            urlVariables.put("product_id", product_id);
            ResponseEntity<String> responseEntity = restTemplate.exchange((rootUrl + getQuestions), HttpMethod.GET, requestEntity, String.class,urlVariables);
            String _result = responseEntity.getBody();
            return _result;
        } catch (NestedRuntimeException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return null ;
    }

    @Override
    public String getQuestionsPage(String api_key, String product_id, String page) {
        // The query parameter is a placeholder too, so page 3 becomes ?page=3 and is expanded the
        // same way as the path segments.
        String getQuestionsPage = "products/{api_key}/{product_id}/questions?page={page}";
        try {
            HttpEntity<String> requestEntity = null;
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("api_key", api_key);
            urlVariables.put("product_id", product_id);
            urlVariables.put("page", page);
            ResponseEntity<String> responseEntity = restTemplate.exchange((rootUrl + getQuestionsPage), HttpMethod.GET, requestEntity, String.class, urlVariables);
            String _result = responseEntity.getBody();
            return _result;
        } catch (NestedRuntimeException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return null ;
    }

    @Override
    public String sendQuestion(MultiValueMap<String, Object> body) {
        String sendQuestion = "questions/send_confirmation_mail";
        try {
            // No headers are set here, so the content type comes from the first converter that
            // accepts the map.
            HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(body);
            ResponseEntity<String> responseEntity = restTemplate.exchange((rootUrl + sendQuestion), HttpMethod.POST, requestEntity, String.class);
            String _result = responseEntity.getBody();
            return _result;
        } catch (NestedRuntimeException e) {
            // The handler is notified instead of a throw, and control falls through to return
            // null.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return null ;
    }

}
