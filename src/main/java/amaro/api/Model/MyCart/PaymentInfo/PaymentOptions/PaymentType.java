/*
 * One payment method offered in PaymentOptions, with its key, labels, selection flag, card expiry
 * choices, installment choices and card data; Lombok makes it immutable, and each withX call
 * returns a changed copy.
 */
package amaro.api.Model.MyCart.PaymentInfo.PaymentOptions;

import amaro.api.Model.MyCart.PaymentInfo.CardData;
import amaro.api.Model.Type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collection;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.With;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value
@With
@AllArgsConstructor
public class PaymentType {
	private final String option_key;
	private final String type;
	private final String name;
	/**
	 * Primitive, so a missing key leaves false, unlike the other fields, which stay null.
	 */
	private final boolean selected;
	/**
	 * Sets drop entries that Type's equality treats as repeats.
	 */
	private final Set<Type> exp_months;
	private final Set<Type> exp_years;
	private final Collection<Type> installments;
	private final CardData card_data;

	public PaymentType() {
		option_key = null;
		type = null;
		name = null;
		selected = false;
		exp_months = null;
		exp_years = null;
		installments = null;
		card_data = null;
	}
}
