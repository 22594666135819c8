/*
 * Describes one order line with its product, prices and quantities; it is a plain class, so it has
 * no generated equals or copy.
 */
package amaro.amaroandroid.hybris.common

class Entry(
	val entryNumber: Int,
	val packageType: String?,
	val quantity: Int, //quantidade efetivos na transacao
	val returnableQty: Int,
	val totalPrice: Price?,
	val product: ProductDetailsResponse?,
	val basePrice: Price?,
	val updateable: Boolean?,
	val deliveryPointOfService: Any?
)
