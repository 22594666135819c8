/*
 * Immutable top-level result holding pagination, the bottomline and the list of reviews; unknown
 * JSON keys are skipped, and missing ones stay null through the forced no-argument constructor.
 */
package com.pelvonix.yotposdk.Model.Review;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.RequiredArgsConstructor;
import lombok.ToString;
import lombok.With;

@EqualsAndHashCode
@With
@NoArgsConstructor(force = true)
@RequiredArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@ToString
public final class ReviewResponse {

    /**
     * Field order sets the required-arguments constructor's parameter order: pagination,
     * bottomline, reviews.
     */
    private final ReviewPagination pagination;
    public final BottomLine bottomline;
    private final List<ReviewModel> reviews;

    public BottomLine getBottomline() {
        return bottomline;
    }

    public ReviewPagination getPagination() {
        return pagination;
    }

    public List<ReviewModel> getReviews() {
        return reviews;
    }
}
