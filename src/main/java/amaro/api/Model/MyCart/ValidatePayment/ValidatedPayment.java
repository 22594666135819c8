/*
 * Immutable Jackson-mapped payment validation data: encrypted card data, payment type and method
 * id, installments and a summary, all held as strings, with unknown keys ignored.
 */
package amaro.api.Model.MyCart.ValidatePayment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.With;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value
@With
@AllArgsConstructor
public class ValidatedPayment {
	private final String adyen_encrypted_data;
	private final String payment_type;
	private final String payment_method_id;
	/**
	 * Kept as text, so callers must parse it before any arithmetic.
	 */
	private final String installments;
	private final String summary;

	public ValidatedPayment() {
		adyen_encrypted_data = null;
		payment_type = null;
		payment_method_id = null;
		installments = null;
		summary = null;
	}
}
