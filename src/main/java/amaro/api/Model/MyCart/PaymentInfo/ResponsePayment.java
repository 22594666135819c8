/*
 * Immutable wrapper that nests payment options one level down, as the response field of
 * GetPaymentResponse, ignoring unknown JSON keys.
 */
package amaro.api.Model.MyCart.PaymentInfo;

import amaro.api.Model.MyCart.PaymentInfo.PaymentOptions.PaymentOptions;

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
public class ResponsePayment {

  /**
   * Maps the snake_case JSON key onto the camelCase field; null if absent.
   */
  @JsonProperty("payment_options")
  PaymentOptions paymentOptions;
}
