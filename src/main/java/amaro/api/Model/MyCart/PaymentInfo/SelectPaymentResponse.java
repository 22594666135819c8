/*
 * Immutable reply to a payment selection holding a status code, message and cart, with unknown
 * JSON keys ignored.
 */
package amaro.api.Model.MyCart.PaymentInfo;

import amaro.amaroandroid.hybris.cart.Cart;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.With;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value
@With
@AllArgsConstructor
@NoArgsConstructor(force = true)
public class SelectPaymentResponse {

  /**
   * The annotation restates the field's own name, so this binds like msg and cart.
   */
  @JsonProperty("code")
  String code;
  String msg;
  Cart cart;

}
