/*
 * Immutable Jackson-mapped comment on a review, holding its id, its text and its creation time as
 * the raw JSON string; unknown keys are ignored.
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
 * Comment on a review
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ReviewComment {
	private final int id;
	private final String content;
	private final String created_at;
}
