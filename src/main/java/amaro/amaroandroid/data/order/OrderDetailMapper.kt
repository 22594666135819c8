package amaro.amaroandroid.data.order

import amaro.amaroandroid.data.cart.getEntryImageUrl
import amaro.amaroandroid.data.cart.getSizeValue
import amaro.amaroandroid.data.cart.getStyleValue
import amaro.amaroandroid.data.currency.formatCurrency
import amaro.amaroandroid.hybris.cart.ProductPacked
import amaro.amaroandroid.hybris.common.Consignment
import amaro.amaroandroid.hybris.common.Entry
import amaro.amaroandroid.hybris.common.OrderDetailResponse
import amaro.amaroandroid.hybris.common.PaymentProvider
import com.ixtatra.validator.DateUtils

/**
 * The elvis binds tighter than the comparison, so a null list counts as zero. True only for two or
 * more returnable consignments; one alone gives false.
 */
private fun hasMultipleReturnableConsignments(consignments: List<Consignment>?): Boolean =
    consignments?.count { it.returnable } ?: 0 > 1

private fun isWithinReturnWindow(status: String?, created: String?): Boolean {
    // Any status outside these three is never within the return window, whatever the order's age.
    val validStatus = status == "DELIVERED" || status == "SHIPPED" || status == "COMPLETED"
    val createdDate = created?.let { DateUtils.toDate(it, "yyyy-MM-dd'T'HH:mm:ss") }
    // Inclusive limit: an order 60 days old still qualifies, 61 does not. A missing or unparsed
    // creation date fails the check.
    val dentroDoPrazo = createdDate != null && DateUtils.getDaysAgo(createdDate) <= 60
    return validStatus && dentroDoPrazo
}

/**
 * Null when there is no payment info; empty when installments are absent or at most one. For
 * example, 3 installments give "3x " plus the amount formatted as BRL.
 */
private fun formatInstallments(order: OrderDetailResponse): String? {
    val paymentInfo = order.paymentInfo ?: return null
    val installments = paymentInfo.installments ?: return ""
    if (installments <= 1) return ""
    val amount = paymentInfo.installmentAmount
    val packaging = amount?.let { formatCurrency(it, "BRL") }
    return "${installments}x $packaging"
}

private fun isReturnable(order: OrderDetailResponse): Boolean {
    // Migrated orders, or codes ending in a letter, follow the status and age rule
    val oldOrder = (order.migrated == true || order.code?.last()?.isLetter() == true)
    // Old orders ignore the order's own returnable flag and its entries' returnable quantities.
    val returnable = if (oldOrder) {
        isWithinReturnWindow(order.status, order.created)
    } else {
        val hasReturnableItems = order.entries?.any { it.returnableQty > 0 } == true
        // Either the order flag or one entry with a positive returnable quantity is enough.
        order.returnable == true || hasReturnableItems
    }
    return returnable
}

/**
 * Missing text fields become empty strings and missing flags become false. isOldOrder uses only
 * the migrated flag, unlike isReturnable, which also treats codes ending in a letter as old.
 */
fun OrderDetailResponse.toOrderDetail(): OrderDetail {
    return OrderDetail(
        userName = user?.uid,
        orderId = code.orEmpty(),
        createdDate = created.orEmpty(),
        subTotal = subTotal?.formattedValue.orEmpty(),
        hasDiscount = (totalDiscounts?.value ?: 0.0) > 0.0,
        totalDiscount = totalDiscounts?.formattedValue.orEmpty(),
        shippingCost = deliveryMode?.deliveryCost?.formattedValue,
        total = totalPrice?.formattedValue.orEmpty(),
        orderStatus = statusDisplay.orEmpty(),
        isUnpaidBoleto = !adyenBoletoBarCodeReference.isNullOrEmpty(),
        paymentCode = adyenBoletoBarCodeReference,
        paymentMethod = paymentMethods?.joinToString { it.localizedName.orEmpty() }.orEmpty(),
        isStoreCredit = paymentTransactions?.any { it.paymentProvider == PaymentProvider.STORECREDIT } == true,
        storeCreditBalance = paymentTransactions?.firstOrNull { it.paymentProvider == PaymentProvider.STORECREDIT }?.formattedPlannedAmount,
        paymentInstallments = formatInstallments(this),
        processingDate = deliveryMode?.name,
        shippingDate = estimatedDateOfArrival?.let {
            DateUtils.convertToLocal(
                it,
                "yyyy-MM-dd"
            )
        }.orEmpty(),
        deliveryTrackingURL = trackingURL,
        isUserShippingAddress = deliveryAddress?.shippingAddress ?: false,
        userNameShippingAddress = deliveryAddress?.firstName?.let { "$it ${deliveryAddress?.lastName.orEmpty()}" },
        userFirstNameAddress = deliveryAddress?.firstName,
        userLastNameAddress = deliveryAddress?.lastName,
        isAddressSelected = deliveryAddress?.defaultAddress ?: false,
        userEmail = deliveryAddress?.id,
        address = deliveryAddress?.streetName,
        addressComplement = deliveryAddress?.complement,
        addressNumber = deliveryAddress?.streetNumber,
        addressNeighborhood = deliveryAddress?.neighborhood,
        addressCity = deliveryAddress?.town,
        addressCep = deliveryAddress?.postalCode,
        addressStateCode = deliveryAddress?.region?.isocodeShort,
        addressCountry = deliveryAddress?.country?.isocode,
        addressCountryName = deliveryAddress?.country?.name,
        addressUF = deliveryAddress?.region?.isocode,
        addressLine = deliveryAddress?.title,
        phone = deliveryAddress?.phone,
        items = entries?.map { it.toOrderItem() } ?: emptyList(),
        isReturnable = isReturnable(this),
        isOldOrder = migrated ?: false,
        hasMultipleReturnableConsignments = hasMultipleReturnableConsignments(consignments),
        isIspu = deliveryMode?.code == "ispu"
    )
}

/**
 * Colour and size come only from the first product option. Every item is marked in stock, and
 * fullPrice is the raw number while price is the formatted value.
 */
private fun Entry.toOrderItem(): OrderItem {
    return OrderItem(
        id = product?.code,
        isInStock = true,
        name = product?.name.orEmpty(),
        fullPrice = basePrice?.value?.toString().orEmpty(),
        price = basePrice?.formattedValue,
        color = product?.productOptionList?.firstOrNull()?.selected?.qualifierList?.let {
            getStyleValue(
                it
            )
        }
            .orEmpty(),
        size = product?.productOptionList?.firstOrNull()?.selected?.qualifierList?.let {
            getSizeValue(
                it
            )
        }
            .orEmpty(),
        qty = quantity.toString(),
        returnableQty = returnableQty,
        isProductPremium = packageType == ProductPacked.PREMIUM.toString(),
        image = getEntryImageUrl(this).orEmpty(),
        totalPrice = totalPrice?.formattedValue,
        baseProductCode = product?.baseProduct,
        baseProductUrl = product?.linkUrl,
        entryNumber = entryNumber,
        availableForReturn = returnableQty > 0,
        isIspu = deliveryPointOfService != null
    )
}
