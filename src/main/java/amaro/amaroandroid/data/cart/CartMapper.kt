package amaro.amaroandroid.data.cart

import amaro.amaroandroid.data.address.toAddress
import amaro.amaroandroid.data.formstatus.Store2
import amaro.amaroandroid.data.formstatus.StoreModel
import amaro.amaroandroid.data.formstatus.toAddressInfo
import amaro.amaroandroid.hybris.cart.Cart
import amaro.amaroandroid.hybris.cart.DeliveryMode
import amaro.amaroandroid.hybris.cart.IspuLocation
import amaro.amaroandroid.hybris.cart.ProductPacked
import amaro.amaroandroid.hybris.common.Entry
import amaro.amaroandroid.hybris.common.PaymentProvider
import amaro.amaroandroid.hybris.common.Price
import amaro.amaroandroid.hybris.product.VariantQualifier

fun List<VariantQualifier>?.getStyleValue(): String? =
	this?.firstOrNull { it.qualifier == "style" }?.value

/**
 * Null when there is no formatted value or the value is zero or missing; otherwise minus-prefixed,
 * e.g. "5.00" becomes "-5.00".
 */
fun Price?.formatDiscount() : String? {
	val formattedValue = this?.formattedValue ?: return null
	val discountValue = this?.value ?: 0.0
	if (discountValue == 0.0) {
		// if no discount
		//  don't show
		return null
	}
	return "-$formattedValue"
}

fun List<VariantQualifier>?.getSizeValue(): String? =
	this?.firstOrNull { it.qualifier == "size" }?.value

fun Entry.getImageUrl(): String? =
	product?.productOptionList?.firstOrNull { option ->
		option.variantType == "ApparelStyleVariantProduct"
	}?.selected?.data?.images?.firstOrNull()?.url

private fun toProductPacked(packageType: String?) =
	when (packageType) {
		// default is ECO
		"PREMIUM" -> ProductPacked.PREMIUM
		else -> ProductPacked.ECO
	}

/**
 * "scheme" or any method containing "adyen" is a card, one containing "boletobancario" is a
 * billet, and anything else gives no type.
 */
private fun toPaymentMethodType(adyenPaymentMethod: String) =
	if (adyenPaymentMethod == "scheme" || adyenPaymentMethod.contains("adyen"))
		PaymentMethodType.CREDIT_CARD
	else if (adyenPaymentMethod.contains("boletobancario"))
		PaymentMethodType.BILLET
	else
		null

/**
 * Null or unrecognised statuses count as out of stock.
 */
private fun toStockStatus(statusLevel: String?) =
	when (statusLevel) {
		"inStock" -> StockLevel.IN_STOCK
		"lowStock" -> StockLevel.LOW_STOCK
		else -> StockLevel.OUT_OF_STOCK
	}

/**
 * Missing prices become 0.0 and missing delivery options an empty list.
 */
fun Cart.toCart(deliveryOptions: List<NamedValue>?) : Cart2 {
	// Only the first store credit transaction counts, and its formatted amount is shown only when
	// positive.
	val creditTransaction = paymentTransactions?.find { transaction ->
		transaction.paymentProvider == PaymentProvider.STORECREDIT
	}
	val storeCredit = creditTransaction?.plannedAmount ?: 0.0
	val formattedStoreCredit = if (storeCredit > 0)
		"-${creditTransaction?.formattedPlannedAmount}"
	else
		null
	return CartImpl(
		cartId = this.code,
		label = this.subTotal?.formattedValue,
		subtitle = this.totalDiscounts?.formatDiscount(),
		sessionId = this.totalPrice?.formattedValue,
		itemCount = totalUnitCount,
		products = toCartEntries(entries),
		subtotal = subTotal?.value ?: 0.0,
		shippingCost = totalDiscounts?.value ?: 0.0,
		grandTotal = totalPrice?.value ?: 0.0,
		selectedDelivery = deliveryMode?.toDeliveryOption(),
		deliveryOptions = deliveryOptions ?: emptyList(),
		currencyCode = subTotal?.currencyIso,
		orderNote = appliedVouchers?.firstOrNull()?.code,
		warnings = appliedOrderPromotions?.mapNotNull { discount ->
			discount.description
		},
		discount = storeCredit,
		cancelMessage = formattedStoreCredit,
		productIds = potentialOrderPromotions?.mapNotNull { promo ->
			promo.description
		},
		address = deliveryAddress?.toAddress(),
		store = toPickupInfo(),
		shippingMode = toPaymentMethodType(paymentInfo?.adyenPaymentMethod ?: ""),
		maxQuantity = paymentInfo?.installments,
		originalPrice = paymentInfo?.installmentAmount,
		quantityLimit = installment?.numberOfInstallments,
		voucherCode = installment?.amount?.formattedValue,
		deliveryMessage = deliveryModeMessage,
		gift = this.requireSecurityCode,
		coupon = ispuLocation?.toLabeled(),
		savings = this.totalTax?.value,
		trackingCode = zipCode
	)
}

/**
 * maps a cart delivery mode to a delivery option
 *
 * @param zipCode customer zip code
 */
fun DeliveryMode.toDeliveryOption(zipCode: String = "") : NamedValue =
	DeliveryOption(
		code = code ?: "",
		name = name,
		formattedValue = deliveryCost?.formattedValue,
		value = deliveryCost?.value ?: 0.0,
		currencyIso = deliveryCost?.currencyIso,
		description = description,
		zipCode = zipCode
	)

fun List<DeliveryMode>.toDeliveryOptions(zipCode: String): List<NamedValue> {
	return map { mode ->
		mode.toDeliveryOption(zipCode)
	}
}

/**
 * A null location is labelled "unknown".
 */
fun IspuLocation?.toLabeled() : Labeled =
	SimpleLabeled(name = this?.name ?: "unknown")

/**
 * The "premium_package" entry is removed from the list, and its base price and currency are copied
 * onto every remaining product. Without it the package fee is 0.0 and the currency null. Null
 * entries give an empty list.
 */
fun toCartEntries(entries: List<Entry>?) : List<CartEntry> =
	entries?.let {entries ->
		entries.firstOrNull { entry ->
			// premium package
			entry.product?.code == "premium_package"
		}?.basePrice.let { price ->
			price?.currencyIso to (price?.value ?: 0.0)
		}.let { pair: Pair<String?, Double> ->
			// extract premium package from cart entries
			entries.filter { entry ->
				entry.product?.code != "premium_package"
			}.map { entry ->
				val product = entry.product
				// Style and size are both read from the size variant's qualifier list.
				val size = product?.productOptionList?.firstOrNull { option ->
					option.variantType == "ApparelSizeVariantProduct"
				}?.selected?.qualifierList
				// The product's premiumPacked flag offers the premium package (the adapter reads it
				// as isNotUpdateable); out of stock follows the stock status (isPremiumPacked).
				// Each value goes to the getter its readers (the cart row, the checkout summary) show it from:
				// currencyIso the colour, baseProduct the size, size the price, formattedTotalPrice the colour
				// code, baseValue and style the package fee and its currency, premiumValue the item price.
				CartProductImpl(
					id = product?.code,
					categoryName = size.getSizeValue(),
					name = product?.name,
					sku = pair.first,
					brand = entry.totalPrice?.formattedValue,
					quantity = entry.quantity,
					pathUrl = product?.productOptionList?.firstOrNull { it.variantType == "ApparelStyleVariantProduct" }?.selected?.code,
					imageUrl = entry.getImageUrl(),
					value = entry.totalPrice?.value ?: 0.0,
					unitValue = pair.second,
					originalValue = entry.basePrice?.value ?: 0.0,
					imageUrlSmall = size.getStyleValue(),
					stockLevelStock = toStockStatus(product?.stockDetails?.status),
					isAvailable = product?.premiumPacked ?: false,
					packageType = toProductPacked(entry.packageType),
					// an entry the shop gives at no price is a promotional gift
					isPromotional = entry.basePrice?.value == 0.0
				)
			}
		}
	} ?: listOf()

private fun Cart.toPickupInfo(): Store2 {
	val name = ispuLocation?.name
	// Without a pickup location both opening hours are null.
	val (openingHour1, openingHour2) = ispuLocation?.let { location: IspuLocation ->
		location.openingHour1 to location.openingHour2
	} ?: (null to null)
	return StoreModel(
		this.deliveryAddress?.toAddressInfo(),
		name = name,
		openingHour1 = openingHour1,
		openingHour2 = openingHour2
	)
}
