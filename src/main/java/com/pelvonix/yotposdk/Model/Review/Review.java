/*
 * Immutable value of one custom review field, read from JSON with unknown keys ignored.
 */
package com.pelvonix.yotposdk.Model.Review;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

@Value
@Wither
@AllArgsConstructor
@NoArgsConstructor(force = true)
/**
 * Particular Review
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Review {
	private final String title;
	private final String field_type;
	/**
	 * The JSON keys formId and value fill form_id and score; a missing key leaves the no-argument
	 * constructor's 0.
	 */
	@JsonProperty(value = "formId")
	private final long form_id;
	@JsonProperty(value = "value")
	private final int score;
}
