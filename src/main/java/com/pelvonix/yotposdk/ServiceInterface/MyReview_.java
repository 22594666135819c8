/*
 * Calls the review endpoints through a RestTemplate whose converters are String, Jackson, then
 * form, in that order. getProductReviews turns the JSON page into a GetReview. The four vote
 * methods send GETs with no body to paths built from a review id and return the text reply, and
 * sendProductReview posts a form-encoded map. As in the other clients, a set error handler turns
 * any caught failure into a null result; without one the exception reaches the caller.
 */
package com.pelvonix.yotposdk.ServiceInterface;

import android.content.Context;

import com.pelvonix.yotposdk.Model.Review.GetReview;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.MultiValueMap;

import org.androidannotations.rest.spring.api.RestErrorHandler;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class MyReview_
        implements MyReview {

    /**
     * Paths are appended with no separator, so a yotpo.url override needs a trailing slash.
     */
    private String rootUrl;

    private RestTemplate restTemplate;

    private RestErrorHandler restErrorHandler;

    public MyReview_(Context context) {
        super();
        this.rootUrl = System.getProperty("yotpo.url", "https://api.yotpo.com/");
        this.restTemplate = new RestTemplate();
        this.restTemplate.getMessageConverters().clear();

        StringHttpMessageConverter _converter = new StringHttpMessageConverter();

        this.restTemplate.getMessageConverters().add(_converter);
        // Here Jackson is placed ahead of the form converter, unlike in the question and token
        // clients, so a map body with no content type would be written as JSON.
        this.restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        // Of the three converters only this one writes a map as application/x-www-form-urlencoded,
        // which sendProductReview relies on.
        FormHttpMessageConverter _extraConverter = new FormHttpMessageConverter();
        this.restTemplate.getMessageConverters().add(_extraConverter);
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public GetReview getProductReviews(String api_key, String product_id, int page) {
        // per_page is fixed at 100 and only page varies: page 2 expands to
        // reviews.json?per_page=100&page=2.
        String getProductReviews = "v1/widget/{api_key}/products/{product_id}/reviews.json?per_page=100&page={page}";
        try {
            HttpEntity<GetReview> requestEntity = null;
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("api_key", api_key);
            urlVariables.put("product_id", product_id);
            // The int is boxed and turned into text during expansion, so 0 or negative pages are
            // sent as given.
            urlVariables.put("page", page);
            // Asking for GetReview.class makes the String converter decline, so Jackson maps the
            // JSON reply onto that type. A reply Jackson cannot read raises a
            // NestedRuntimeException and follows the usual error rule.
            ResponseEntity<GetReview> responseEntity = restTemplate.exchange((rootUrl + getProductReviews), HttpMethod.GET, requestEntity, GetReview.class, urlVariables);
            GetReview _result = responseEntity.getBody();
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
    public String removeVoteDown(int review_id) {
        // Same path as voteDown with a trailing true segment; the reply text is returned as is.
        String removeVoteDown = "reviews/{review_id}/vote/down/true";
        try {
            HttpEntity<String> requestEntity = null;
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            // review_id is boxed to Integer and expanded into the path: 17 gives
            // reviews/17/vote/down/true.
            urlVariables.put("review_id", review_id);
            // The vote calls are plain GETs with a null entity, so only the URL carries the
            // request.
            ResponseEntity<String> responseEntity = restTemplate.exchange((rootUrl + removeVoteDown), HttpMethod.GET, requestEntity, String.class, urlVariables);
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
    public String removeVoteUp(int review_id) {
        String removeVoteUp = "reviews/{review_id}/vote/up/true";
        try {
            HttpEntity<String> requestEntity = null;
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("review_id", review_id);
            ResponseEntity<String> responseEntity = restTemplate.exchange((rootUrl + removeVoteUp), HttpMethod.GET, requestEntity, String.class, urlVariables);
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
    public String sendProductReview(MultiValueMap<String, Object> body) {
        String sendProductReview = "v1/widget/reviews";
        try {
            HttpHeaders _headers = new HttpHeaders();
            // The content type is set by hand, so only a converter that can write MultiValueMap<String, Object> as
            // form data is chosen; if none can, the call throws before anything is sent.
            _headers.set("Content-Type", "application/x-www-form-urlencoded");
            // Passing the headers with the body is what steers the converter choice; without them
            // the earlier Jackson converter would take the map.
            HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(body, _headers);
            ResponseEntity<String> responseEntity = restTemplate.exchange((rootUrl + sendProductReview), HttpMethod.POST, requestEntity, String.class);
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
    public String voteDown(int review_id) {
        // voteDown and voteUp differ only in the last segment, and their remove counterparts add
        // /true to the same path.
        String voteDown = "reviews/{review_id}/vote/down";
        try {
            HttpEntity<String> requestEntity = null;
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("review_id", review_id);
            ResponseEntity<String> responseEntity = restTemplate.exchange((rootUrl + voteDown), HttpMethod.GET, requestEntity, String.class, urlVariables);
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
    public String voteUp(int review_id) {
        String voteUp = "reviews/{review_id}/vote/up";
        try {
            HttpEntity<String> requestEntity = null;
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("review_id", review_id);
            // The String converter reads the reply as raw text.
            ResponseEntity<String> responseEntity = restTemplate.exchange((rootUrl + voteUp), HttpMethod.GET, requestEntity, String.class, urlVariables);
            String _result = responseEntity.getBody();
            return _result;
        } catch (NestedRuntimeException e) {
            // Failure handling matches every other method: notify the handler and return null, or
            // rethrow when none is set.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return null ;
    }

}
