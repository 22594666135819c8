/*
 * Immutable code-and-message pair read from JSON, with Lombok equality, string form, withers and
 * constructors.
 */
package com.pelvonix.yotposdk.Model.Review;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.RequiredArgsConstructor;
import lombok.ToString;
import lombok.With;

@With
@EqualsAndHashCode
@NoArgsConstructor(force = true)
@RequiredArgsConstructor
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ReviewStatus {
  /**
   * Left at 0 when the JSON has no code key, since the forced constructor zeroes it.
   */
  private final int code;
  private final String message;

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }
}
