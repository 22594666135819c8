/*
 * Immutable, JSON-bound boleto payment option; the generated withX methods return changed copies
 * instead of mutating this one.
 */
package amaro.api.Model.MyCart.PaymentInfo;

import amaro.api.Model.Type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.With;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value
@With
@AllArgsConstructor
@NoArgsConstructor(force = true)
public class Boleto {

  /**
   * Renamed because the JSON key is snake_case while the field is camelCase.
   */
  @JsonProperty("option_key")
  String optionKey;
  String type;
  /**
   * Stays false when the key is absent, as the forced no-args constructor sets it.
   */
  boolean selected;
  Set<Type> installments;

}
