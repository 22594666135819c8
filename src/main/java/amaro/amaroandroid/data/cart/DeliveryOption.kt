/*
 * Delivery option that exposes its formatted cost as the label; currencyIso and zipCode are
 * accepted but not stored.
 */
package amaro.amaroandroid.data.cart

class DeliveryOption(
	override val code: String, override val name: String?,
	private val formattedValue: String?,
	override val value: Double, currencyIso: String?,
	override val description: String?,
	zipCode: String // accepted but not kept, like currencyIso
) : NamedValue {

	override val label: String?
		get() = formattedValue

	/**
	 * Joins name, label and description with " - ", skipping nulls; a null name gives an empty
	 * string.
	 */
	override fun toString() : String =
		name?.let {_ ->
			if (description == null && label == null) {
				name
			}
			else if (description == null) {
				"$name - $label"
			}
			else if (label == null) {
				"$name - $description"
			}
			else {
				"$name - $label - $description"
			}
		} ?: ""
}
