/*
 * Contract for review endpoints: a paged review lookup mapped to GetReview, vote calls keyed by
 * review id, and a form post for new reviews.
 */
package com.pelvonix.yotposdk.ServiceInterface;

import com.pelvonix.yotposdk.Model.Review.GetReview;

import org.springframework.util.MultiValueMap;

import org.androidannotations.rest.spring.api.RestErrorHandler;

public interface MyReview {

    void setRestErrorHandler(RestErrorHandler restErrorHandler);

    GetReview getProductReviews(String api_key, String product_id, int page);

    String removeVoteDown(int review_id);

    String removeVoteUp(int review_id);

    String sendProductReview(MultiValueMap<String, Object> body);

    String voteDown(int review_id);

    String voteUp(int review_id);

}
