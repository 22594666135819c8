package amaro.amaroandroid.Areas.checkout.payment

/**
 * Returns a new instance with every other field copied, so callers must store the result; the
 * receiver is never changed.
 */
fun PaymentMethod2.setSelected(selected: Boolean) = PaymentMethod2(
    id,
    title,
    description,
    subTitle,
    info,
    iconUrl,
    selected,
    type
)

/**
 * Returns the receiver itself when the target is not in the list or is already selected; otherwise
 * returns a copy with the selection moved.
 */
fun List<PaymentMethod2>.setSelected(
    paymentMethodSelected: PaymentMethod2
): List<PaymentMethod2> {

    val result = toMutableList()

    val currentSelectedIndex = result.indexOfFirst { it.isSelected }
    val newSelectedIndex = result.indexOf(paymentMethodSelected)

    return if (newSelectedIndex >= 0 && currentSelectedIndex != newSelectedIndex) {

        // Stores the passed-in method rather than the list element.
        if (newSelectedIndex >= 0) result[newSelectedIndex] =
            paymentMethodSelected.setSelected(
                true
            )

        // Only the first previously selected entry is cleared.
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
 * Always returns a copy, even when nothing was selected.
 */
fun List<PaymentMethod2>.resetSelected(): List<PaymentMethod2> {

    val result = toMutableList()

    val currentSelectedIndex = result.indexOfFirst { it.isSelected }

    if (currentSelectedIndex >= 0) result[currentSelectedIndex] =
        result[currentSelectedIndex].setSelected(false)

    return result
}
