/*
 * Immutable envelope for a payment reply: status code and message, payment options, the cart and a
 * public key, bound from JSON.
 */
package amaro.api.Model.MyCart.PaymentInfo;

import amaro.amaroandroid.hybris.cart.Cart;
import amaro.api.Model.MyCart.PaymentInfo.PaymentOptions.PaymentOptions;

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
public class GetPaymentResponse {

  String code;
  String msg;
  /**
   * Options can be read both here and nested under response, each of the same type; either stays
   * null if its key is absent.
   */
  PaymentOptions payment_options;
  ResponsePayment response;
  Cart cart;
  /**
   * Zero when the key is missing.
   */
  long server_time;
  String pubkey;

}
