/*
 * Immutable card number, holder name and CVV as plain strings, bound from JSON with unrecognised
 * keys skipped.
 */
package amaro.api.Model.MyCart.PaymentInfo;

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
public class CardData {

  String number;
  String cardholder;
  String cvv;

}
