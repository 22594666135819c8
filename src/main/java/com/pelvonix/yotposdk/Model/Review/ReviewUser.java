/*
 * Immutable user record read from JSON: a numeric id plus display name, image and type strings;
 * unrecognised keys are ignored.
 */
package com.pelvonix.yotposdk.Model.Review;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.RequiredArgsConstructor;
import lombok.ToString;
import lombok.With;

@JsonIgnoreProperties(ignoreUnknown = true)
@ToString
@NoArgsConstructor(force = true)
@RequiredArgsConstructor
@EqualsAndHashCode
@With
public final class ReviewUser {

  /**
   * Snake-case field and getter names match the JSON keys directly; a missing user_id stays 0, and
   * missing strings stay null.
   */
  private final int user_id;
  private final String display_name;
  private final String social_image;
  private final String user_type;

  public String getDisplay_name() {
    return display_name;
  }

  public String getUser_type() {
    return user_type;
  }

  public String getSocial_image() {
    return social_image;
  }

  public int getUser_id() {
    return user_id;
  }
}
