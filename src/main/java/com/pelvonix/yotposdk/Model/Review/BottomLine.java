/*
 * Jackson-mapped summary of review totals, average score and star distribution; unknown JSON keys
 * are skipped.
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
 * Bottom Line
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BottomLine {
	private final int total_review;
	private final double average_score;
	private final StarDistribution star_distribution;
	/**
	 * Without this mapping, Jackson would look for a summaryReviewData key instead.
	 */
	@JsonProperty("custom_fields_bottomline")
	private final SummaryReviewData summaryReviewData;
}
