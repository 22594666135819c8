/*
 * Converts a backend order detail response into the flat OrderDetail model, turning nullable
 * nested fields into strings, flags and an item list. toOrderDetail is the only public entry
 * point: it calls private helpers for the installment text, returnability and the consignment
 * count, and maps each entry through toOrderItem. Returnability follows two rules: older orders
 * use status plus a 60-day age window, while the rest use backend flags and per-entry returnable
 * quantities. Each call reads only its receiver and shares no state.
 */
package amaro.amaroandroid.data.order

import amaro.amaroandroid.data.cart.getImageUrl
import amaro.amaroandroid.data.cart.getSizeValue
import amaro.amaroandroid.data.cart.getStyleValue
import amaro.amaroandroid.data.currency.CurrencyFormatter.formatCurrency
import amaro.amaroandroid.hybris.cart.ProductPacked
import amaro.amaroandroid.hybris.common.Consignment
import amaro.amaroandroid.hybris.common.Entry
import amaro.amaroandroid.hybris.common.OrderDetailResponse
import amaro.amaroandroid.hybris.common.PaymentProvider
import com.ixtatra.validator.DateUtils
import com.ixtatra.validator.DateUtils.getDaysAgo
import com.ixtatra.validator.DateUtils.toDate

/**
 * True only when more than one consignment is returnable; a null list counts as zero, so it gives
 * false.
 */
private fun hasMultipleReturnableConsignments(consignments: List<Consignment>?): Boolean =
    consignments?.count { it.returnable } ?: 0 > 1

/**
 * Return rule for older orders: the status must be DELIVERED, SHIPPED or COMPLETED and the order
 * must have been created at most 60 days ago. For example, SHIPPED and 45 days old gives true,
 * while 61 days gives false.
 */
private fun isWithinReturnWindow(status: String?, created: String?): Boolean {
    val validStatus = status == "DELIVERED" || status == "SHIPPED" || status == "COMPLETED"
    // A null created value leaves the date null, which fails the age check.
    val createdDate = created?.let { it.toDate("yyyy-MM-dd'T'HH:mm:ss") }
    val dentroDoPrazo = createdDate != null && createdDate.getDaysAgo() <= 60
    return validStatus && dentroDoPrazo
}

/**
 * Null when there is no payment info; empty when installments or their amount are absent, or
 * installments are at most one. For
 * example, 3 installments give "3x " plus the amount formatted as BRL.
 */
private fun formatInstallments(order: OrderDetailResponse): String? {
    val paymentInfo = order.paymentInfo ?: return null
    val installments = paymentInfo.installments ?: return ""
    if (installments <= 1) return ""
    val amount = paymentInfo.installmentAmount
    val packaging = amount?.let { formatCurrency(it, "BRL") } ?: return ""
    return "${installments}x $packaging"
}

private fun isReturnable(order: OrderDetailResponse): Boolean {
    // Migrated orders, or codes ending in a letter, follow the status and age rule
    val oldOrder = (order.migrated == true || order.code?.last()?.isLetter() == true)
    val returnable = if (oldOrder) {
        isWithinReturnWindow(order.status, order.created)
    } else {
        // Either the backend flag or a single entry with returnableQty above zero makes the whole
        // order returnable; a null entry list counts as none.
        val hasReturnableItems = order.entries?.any { it.returnableQty > 0 } == true
        order.returnable == true || hasReturnableItems
    }
    return returnable
}

/**
 * Absent text mostly becomes an empty string and absent flags become false, while email, shipping
 * cost, credits, tracking URL and address parts stay nullable. The discount flag needs a value
 * above zero, and boleto needs a non-empty barcode reference. Credits come from the first
 * store-credit transaction only.
 */
fun OrderDetailResponse.toOrderDetail(): OrderDetail {
    // addresseeName is set only when a first name exists, and isIspu only when the delivery mode
    // code is exactly "ispu".
    return OrderDetail(
        email = user?.uid,
        orderNumber = code.orEmpty(),
        orderDate = created.orEmpty(),
        orderSubtotal = subTotal?.formattedValue.orEmpty(),
        hasDiscount = (totalDiscounts?.value ?: 0.0) > 0.0,
        orderDiscount = totalDiscounts?.formattedValue.orEmpty(),
        shippingPaidByCustomer = deliveryMode?.deliveryCost?.formattedValue,
        orderTotalPaid = totalPrice?.formattedValue.orEmpty(),
        orderStatus = statusDisplay.orEmpty(),
        isBoleto = !adyenBoletoBarCodeReference.isNullOrEmpty(),
        boletoBarcode = adyenBoletoBarCodeReference,
        paymentMethod = paymentMethods?.joinToString { it.localizedName.orEmpty() }.orEmpty(),
        hasCredits = paymentTransactions?.any { it.paymentProvider == PaymentProvider.STORECREDIT } == true,
        paymentCredits = paymentTransactions?.firstOrNull { it.paymentProvider == PaymentProvider.STORECREDIT }?.formattedPlannedAmount,
        installments = formatInstallments(this),
        shippingService = deliveryMode?.name,
        shippingEta = estimatedDateOfArrival?.let {
            // The estimated arrival is read with a date-only pattern; no estimate yields an empty
            // string.
            DateUtils.convertToLocal(
                it,
                "yyyy-MM-dd"
            )
        }.orEmpty(),
        shippingTrackingUrl = trackingURL,
        isShippingAddress = deliveryAddress?.shippingAddress ?: false,
        addresseeName = deliveryAddress?.firstName?.let { "$it ${deliveryAddress?.lastName.orEmpty()}" },
        addresseeFirstName = deliveryAddress?.firstName,
        addresseeLastName = deliveryAddress?.lastName,
        isDefaultAddress = deliveryAddress?.defaultAddress ?: false,
        addressId = deliveryAddress?.id,
        addressStreet = deliveryAddress?.streetName,
        addressAdjunct = deliveryAddress?.complement,
        addressNumber = deliveryAddress?.streetNumber,
        addressNeighborhood = deliveryAddress?.neighborhood,
        addressCity = deliveryAddress?.town,
        addressZip = deliveryAddress?.postalCode,
        addressState = deliveryAddress?.region?.isocodeShort,
        addressCountryCode = deliveryAddress?.country?.isocode,
        addressCountryName = deliveryAddress?.country?.name,
        addressRegionCode = deliveryAddress?.region?.isocode,
        addressTitle = deliveryAddress?.title,
        addressPhone = deliveryAddress?.phone,
        items = entries?.map { it.toOrderItem() } ?: emptyList(),
        isReturnable = isReturnable(this),
        isMigrated = migrated ?: false,
        hasMixedReturnableTypes = hasMultipleReturnableConsignments(consignments),
        isIspu = deliveryMode?.code == "ispu"
    )
}

/**
 * Availability is always true, and an item is returnable when returnableQty is above zero, the
 * same test the order-level rule uses.
 */
private fun Entry.toOrderItem(): OrderItem {
    // An item is a gift when packageType equals the PREMIUM packing name, and a physical sale when
    // the entry has a point of service.
    return OrderItem(
        sku = product?.code,
        isAvailable = true,
        name = product?.name.orEmpty(),
        priceNum = basePrice?.value?.toString().orEmpty(),
        price = basePrice?.formattedValue,
        color = product?.productOptionList?.firstOrNull()?.selected?.qualifierList?.let {
            // Color and size both come from the selected qualifiers of the product's first option
            // only; missing data gives an empty string.
            it.getStyleValue()
        }
            .orEmpty(),
        size = product?.productOptionList?.firstOrNull()?.selected?.qualifierList?.let {
            it.getSizeValue()
        }
            .orEmpty(),
        quantity = quantity.toString(),
        returnableQuantity = returnableQty,
        isGift = packageType == ProductPacked.PREMIUM.toString(),
        thumb = getImageUrl().orEmpty(),
        itemTotal = totalPrice?.formattedValue,
        codeColor = product?.baseProduct,
        url = product?.linkUrl,
        entryNumber = entryNumber,
        isReturnable = returnableQty > 0,
        isPhysicalSale = deliveryPointOfService != null
    )
}
