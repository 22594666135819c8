/*
 * Mutable bean mapping two fixed JSON keys to SummaryReview values through getters and setters;
 * without Lombok it uses Object's equals and toString.
 */
package com.pelvonix.yotposdk.Model.Review;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SummaryReviewData {
    /**
     * Keys are matched exactly as written; an absent key leaves its field null.
     */
    @JsonProperty("--11983")
    private SummaryReview clothingReview;
    @JsonProperty("--12075")
    private SummaryReview shoeReview;

    public SummaryReview getClothingReview() {
        return clothingReview;
    }

    public SummaryReview getShoeReview() {
        return shoeReview;
    }

    public void setClothingReview(SummaryReview clothingReview) {
        this.clothingReview = clothingReview;
    }

    public void setShoeReview(SummaryReview shoeReview) {
        this.shoeReview = shoeReview;
    }
}
