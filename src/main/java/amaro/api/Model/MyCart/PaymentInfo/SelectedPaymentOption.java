/*
 * Immutable Jackson-mapped record of the payment option chosen in the cart, keyed by option_key
 * and carrying its payment type and a placeholder string.
 */
package amaro.api.Model.MyCart.PaymentInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.With;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value
@AllArgsConstructor
@With
public class SelectedPaymentOption {
	@JsonProperty("option_key")
	private final String option_key;
	private final String payment_type;
	private final String placeholder;

	/**
	 * Leaves every field null so Jackson can create an instance before filling it.
	 */
	public SelectedPaymentOption() {
		option_key = null;
		payment_type = null;
		placeholder = null;
	}
}
