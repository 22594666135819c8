package amaro.amaroandroid.data.cart

import amaro.amaroandroid.hybris.cart.EntryResponse
import amaro.amaroandroid.hybris.response.Response
import amaro.amaroandroid.hybris.response.Status

private fun <T> Response<T>.hasCannotRestoreError(type: String) =
	hasErrorTypeAndReason(type, "cannotRestore")

// passes if Hybris response fails to restore cart
val <T> Response<T>.isCartCannotRestoreError get() = hasCannotRestoreError("CartError")

// Hybris returns NOT FOUND if cart id is not found
val <T> Response<T>.isCartNotFoundError get() = hasNotFoundError("CartError")

// Hybris returns NOT FOUND if cart entry id is not found
val <T> Response<T>.isEntryNotFoundError get() = hasNotFoundError("CartEntryError")

// Hybris may say card is invalid or payment not authorized
val <T> Response<T>.isPaymentNotAuthorized get() =
	hasErrorTypeAndReason(type = "InvalidCard", reason = "invalid.card") ||
	hasErrorTypeAndReason(type = "PaymentAuthorization", reason = "payment.not.authorized")

/**
 * Only the first object in the "errors" array is checked; a missing body, an empty array or a
 * non-object first entry gives false.
 */
private fun <T> Response<T>.hasErrorTypeAndReason(type: String, reason: String) : Boolean =
	(this.errorBodyJson?.optJSONArray("errors")?.takeIf { it.length() > 0 }
			?.optJSONObject(0))?.let {
		it.optString("type") == type && it.optString("reason") == reason
	} ?: false

private fun <T> Response<T>.hasNotFoundError(type: String) =
	hasErrorTypeAndReason(type, "notFound")

// passes if Hybris returns error response saying "out of stock"
val <T> Response<T>.isProductOutOfStock get() =
	hasErrorTypeAndReason(type = "InsufficientStockError", reason = "noStock")

/**
 * Flags an OK response that added nothing because stock was low or missing, as opposed to an error
 * response.
 */
val Response<EntryResponse>.isProductOutOfStockError : Boolean get() =
	value.let { value ->
		status == Status.OK && value != null && value.quantityAdded == 0 &&
			(value.statusCode == "lowStock" || value.statusCode == "noStock")
	}
