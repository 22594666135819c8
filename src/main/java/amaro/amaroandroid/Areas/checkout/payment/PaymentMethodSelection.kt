/*
 * Moves the one selected flag within a payment method list by rebuilding PaymentMethod instances
 * with a new selected value, and returns a copied list rather than editing the receiver.
 */
package amaro.amaroandroid.Areas.checkout.payment

/**
 * Copies every field and replaces only selected.
 */
fun PaymentMethod.setSelected(selected: Boolean) = PaymentMethod(
    id,
    title,
    subTitle,
    description,
    info,
    iconUrl,
    selected,
    type
)

fun List<PaymentMethod>.setSelected(
    paymentMethodSelected: PaymentMethod
): List<PaymentMethod> {

    val result = toMutableList()

    val currentSelectedIndex = result.indexOfFirst { it.selected }
    val newSelectedIndex = result.indexOf(paymentMethodSelected)

    // Changes the list only when the target is present and is not already the selected entry;
    // otherwise the original list instance is returned.
    return if (newSelectedIndex >= 0 && currentSelectedIndex != newSelectedIndex) {

        if (newSelectedIndex >= 0) result[newSelectedIndex] =
            paymentMethodSelected.setSelected(
                true
            )

        if (currentSelectedIndex >= 0) result[currentSelectedIndex] =
            result[currentSelectedIndex].setSelected(
                false
            )

        result

    } else {
        this
    }
}

/**
 * Clears only the first selected entry; a list with nothing selected comes back as an unchanged
 * copy.
 */
fun List<PaymentMethod>.resetSelected(): List<PaymentMethod> {

    val result = toMutableList()

    val currentSelectedIndex = result.indexOfFirst { it.selected }

    if (currentSelectedIndex >= 0) result[currentSelectedIndex] =
        result[currentSelectedIndex].setSelected(false)

    return result
}
