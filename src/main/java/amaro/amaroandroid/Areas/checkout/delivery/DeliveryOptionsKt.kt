/*
 * Turns NamedValue entries into DeliveryOptions, copying label into valueFormatted; only entries
 * whose code equals selectedCode are selected, so codes [a, b] with "b" give [false, true].
 */
package amaro.amaroandroid.Areas.checkout.delivery

import amaro.amaroandroid.data.cart.NamedValue

fun List<NamedValue>.toDeliveryOptions(selectedCode: String?): List<DeliveryOption> =
    map {
        DeliveryOption(
            code = it.code,
            name = it.name,
            valueFormatted = it.label,
            value = it.value,
            description = it.description,
            selected = (selectedCode == it.code)
        )
    }.toList()
