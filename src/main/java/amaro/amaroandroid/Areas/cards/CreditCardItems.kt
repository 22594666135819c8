package amaro.amaroandroid.Areas.cards

import amaro.amaroandroid.data.cards.CreditCard

/**
 * The arguments are positional and must follow the constructor's field order.
 */
fun CreditCard.toCreditCardItem(): CreditCardItem {
    return CreditCardItem(
        accountHolderName(),
        creditCardNumber(),
        defaultPayment(),
        expiryMonth(),
        expiryYear(),
        subscriptionId(),
        expired(),
        cardBrandImageUrl()
    )
}

fun List<CreditCard>.toCreditCardItems(): List<CreditCardItem> {
    // The list is presized to the source. Order is kept, and an empty input gives an empty list.
    val arrayList = java.util.ArrayList<CreditCardItem>(size)

    for (item in this) {
        arrayList.add(item.toCreditCardItem())
    }

    return arrayList
}
