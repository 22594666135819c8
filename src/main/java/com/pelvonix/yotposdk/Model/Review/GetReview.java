/*
 * Immutable Jackson-mapped pair of a review request's status and response; Lombok generates
 * getters, with-copies and both constructors, and unknown JSON keys are ignored.
 */
package com.pelvonix.yotposdk.Model.Review;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

@Value
@Wither
@AllArgsConstructor
@NoArgsConstructor(force = true)
/**
 * Status and response of a review request
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class GetReview {
	private final ReviewStatus status;
	private final ReviewResponse response;
}
