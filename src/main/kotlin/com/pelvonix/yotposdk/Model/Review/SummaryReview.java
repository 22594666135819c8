package com.pelvonix.yotposdk.Model.Review;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The bottom line's summary of one custom review field. The app reads none of its values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SummaryReview {
}
