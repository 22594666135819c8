/*
 * Immutable holder for a cart's credit amounts, bound from JSON with any unknown keys ignored.
 */
package amaro.api.Model.MyCart.Credits;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.With;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value
@With
@AllArgsConstructor
@NoArgsConstructor(force = true)
public class Credits {
  /**
   * Kept as text rather than numbers; field names match the JSON keys without mapping.
   */
  String available_credits;
  String applied_credits;

}
