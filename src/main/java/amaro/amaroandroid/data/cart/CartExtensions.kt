/*
 * Builds altered copies of a cart as new CartImpl values, reading the source cart without changing
 * it.
 */
package amaro.amaroandroid.data.cart

/**
 * Same cart with selectedDelivery null and deliveryOptions empty. Arguments are positional, so
 * their order must follow the CartImpl constructor. The copy's total comes from grandTotal,
 * whatever the source cart's total was.
 */
fun Cart2.removeDeliverySelected(): Cart2 = CartImpl(
        id,
        label,
        currencyCode,
        sessionId,
        itemCount,
        items,
        subtotal,
        shippingCost,
        grandTotal,
        null,
        emptyList(),
        deliveryMessage,
        orderNote,
        warnings,
        discount,
        voucherCode,
        productIds,
        address,
        store,
        shippingMode,
        maxQuantity,
        originalPrice,
        quantityLimit,
        subtitle,
        cancelMessage,
        isGift,
        coupon,
        savings,
        trackingCode
)

/**
 * The same cart with nothing in it: no entries, counts and amounts at zero, no delivery choice.
 */
fun Cart2.toEmptyCart(): Cart2 = CartImpl(
        id,
        null,
        currencyCode,
        null,
        0,
        emptyList(),
        0.0,
        0.0,
        0.0,
        null,
        emptyList(),
        null,
        null,
        null,
        0.0,
        null,
        null,
        address,
        store,
        null,
        null,
        null,
        null,
        null,
        null,
        false,
        null,
        null,
        trackingCode
)
