package amaro.amaroandroid.Areas.Account.address

import amaro.amaroandroid.data.address.Address

/**
 * Line 2 example: complement "Apt 2", empty neighborhood and town "Recife" give "Apt 2 - Recife",
 * then " state", a newline and "postal code - country".
 */
fun Address.toAddressItem(): AddressItem {
    return AddressItem(
            id,
            "$firstName $lastName",
            "$street $number",
            // Joins the non-empty parts with " - "
            listOf(neighborhood, town)
                    .fold(complement) { acc, s ->
                        if (acc.isNullOrEmpty()) {
                            // With an empty accumulator, the next part is taken even if it is
                            // empty itself.
                            s
                        } else if (s.isNullOrEmpty()) {
                            acc
                        } else {
                            "$acc - $s"
                        }
                    } + " ${state ?: ""}\n$postalCode - $country",
            isDefaultAddress
    )
}

fun List<Address>.toAddressItems(): List<AddressItem> {
    return map { it.toAddressItem() }
}
