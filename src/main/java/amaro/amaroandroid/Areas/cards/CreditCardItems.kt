/*
 * Turns card records into list row models, flipping the record's isValid flag into isExpired.
 */
package amaro.amaroandroid.Areas.cards

import amaro.amaroandroid.data.cards.CreditCard2

fun CreditCard2.toCreditCardItem(): CreditCardItem {
    return CreditCardItem(
        accountHolderName,
        cardNumber,
        defaultPayment,
        expiryMonth,
        expiryYear,
        subscriptionId,
        !isValid,
        flagImageUrl
    )
}

fun List<CreditCard2>.toCreditCardItems(): List<CreditCardItem> {
    // Sizing the list up front from the source avoids regrowth, and the loop keeps the input
    // order.
    val arrayList = java.util.ArrayList<CreditCardItem>(size)

    for (item in this) {
        arrayList.add(item.toCreditCardItem())
    }

    return arrayList
}
