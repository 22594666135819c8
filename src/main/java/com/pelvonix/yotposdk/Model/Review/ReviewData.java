/*
 * Maps two fixed custom-field JSON keys to the clothingReview and shoeReview fields; a field whose
 * key is absent stays null, and other keys are ignored.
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
 * Custom Fields For Particular Category
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ReviewData {
	@JsonProperty(value = "--11983")
	private final Review clothingReview;
	@JsonProperty(value = "--12075")
	private final Review shoeReview;
}
