package amaro.amaroandroid.Areas.Account.address

import amaro.amaroandroid.data.address.Address

/**
 * Line 2 example: complement "Apt 2", empty neighborhood and document "123" give "Apt 2 - 123",
 * then " state", a newline and "email - country".
 */
fun Address.toAddressItem(): AddressItem {
    return AddressItem(
            id,
            "$firstName $lastName",
            "$street $streetNumber",
            // Joins the non-empty parts with " - "
            listOf(neighborhood, documentNumber)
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
                    } + " ${state ?: ""}\n$email - $country",
            defaultAddress
    )
}

fun List<Address>.toAddressItems(): List<AddressItem> {
    return map { it.toAddressItem() }
}
