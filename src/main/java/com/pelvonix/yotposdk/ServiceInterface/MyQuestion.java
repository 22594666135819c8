/*
 * Contract for question endpoints: three GET lookups keyed by API key and product id, and one form
 * post.
 */
package com.pelvonix.yotposdk.ServiceInterface;

import org.springframework.util.MultiValueMap;

import org.androidannotations.rest.spring.api.RestErrorHandler;

public interface MyQuestion {

    void setRestErrorHandler(RestErrorHandler restErrorHandler);

    String getQuestionReviews(String api_key, String product_id);

    String getQuestions(String api_key, String product_id);

    /**
     * page is passed as text and placed in the query string as given.
     */
    String getQuestionsPage(String api_key, String product_id, String page);

    String sendQuestion(MultiValueMap<String, Object> body);

}
