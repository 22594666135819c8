/*
 * Immutable Jackson-mapped view of a cart's payment options: a payment-required flag, response
 * metadata and the collection of PaymentType choices, with unknown JSON keys skipped.
 */
package amaro.api.Model.MyCart.PaymentInfo.PaymentOptions;

import amaro.api.Model.Meta;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.With;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value
@With
@AllArgsConstructor
public class PaymentOptions {
	/**
	 * Boxed Boolean, so an absent key stays null rather than false.
	 */
	private final Boolean is_payment_required;
	private final Meta meta;
	private final Collection<PaymentType> data;

	public PaymentOptions() {
		is_payment_required = null;
		meta = null;
		data = null;
	}
}
