/*
 * Immutable Jackson-mapped single review: score, vote counts, creation time as a string,
 * verified-buyer flag, plus nested user, comment and custom-field objects.
 */
package com.pelvonix.yotposdk.Model.Review;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

/**
 * force = true lets Lombok add a no-argument constructor despite the final fields, defaulting
 * numbers to 0, the boolean to false and objects to null.
 */
@Value
@Wither
@AllArgsConstructor
@NoArgsConstructor(force = true)
/**
 * A single review
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ReviewModel {
	private final int id;
	private final String content;
	private final String title;
	private final int score;
	private final int votes_up;
	private final int votes_down;
	private final int user_vote;
	private final String created_at;
	private final boolean verified_buyer;
	private final ReviewUser user;
	private final ReviewComment comment;
	@JsonProperty(value = "custom_fields")
	private final ReviewData reviewData;
}
