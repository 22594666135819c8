/*
 * Converts between the hybris response and request types and the self-service return domain types.
 * Inbound mappers turn nullable response lists into domain lists, substituting empty lists or
 * strings for nulls. The outbound path starts at toRequestEntity, which delegates to the private
 * mappers for entries, bank details and address.
 */
package amaro.amaroandroid.data.selfservicereturn

import amaro.amaroandroid.hybris.selfservicereturn.BankEntityResponse
import amaro.amaroandroid.hybris.selfservicereturn.OrderEntryEntity
import amaro.amaroandroid.hybris.selfservicereturn.PostingOptionsEntityResponse
import amaro.amaroandroid.hybris.selfservicereturn.RefundOptionsEntityResponse
import amaro.amaroandroid.hybris.selfservicereturn.ReturnAddressCountryEntity
import amaro.amaroandroid.hybris.selfservicereturn.ReturnAddressEntity
import amaro.amaroandroid.hybris.selfservicereturn.ReturnAddressRegionEntity
import amaro.amaroandroid.hybris.selfservicereturn.ReturnBankEntity
import amaro.amaroandroid.hybris.selfservicereturn.ReturnEntryEntity
import amaro.amaroandroid.hybris.selfservicereturn.ReturnOrderEntity
import amaro.amaroandroid.hybris.selfservicereturn.ReturnOrderEntityRequest

/**
 * A null banks list gives an empty list, and a bank with a null name becomes a Bank with an empty
 * name.
 */
fun BankEntityResponse.toBanks(): List<Bank> = banks?.map {
    Bank(it.name ?: "")
} ?: emptyList()

/**
 * Each string must match an enum constant name exactly; valueOf throws IllegalArgumentException
 * otherwise, failing the whole mapping.
 */
fun PostingOptionsEntityResponse.asDomain(): List<PostingOption> = postingOptions?.map {
    PostingOption.valueOf(it)
} ?: emptyList()

fun RefundOptionsEntityResponse.asDomain(): List<RefundOption> = refundOptions?.map {
    RefundOption.valueOf(it)
} ?: emptyList()

/**
 * Either side of the pair may be null and then maps to an empty list; for example Pair(null, a
 * response listing "STORECREDIT") gives Triple(emptyList(), [STORECREDIT], reasons).
 */
fun Pair<PostingOptionsEntityResponse?, RefundOptionsEntityResponse?>.toPostingAndRefundAndReasons(reasons: List<Reason>) =
    Triple(this.first?.asDomain() ?: emptyList(), this.second?.asDomain() ?: emptyList(), reasons)

/**
 * The order id is wrapped in a ReturnOrderEntity; bank details and address are converted only when
 * present, otherwise null is sent.
 */
fun ReturnOrderRequest.toRequestEntity(): ReturnOrderEntityRequest = ReturnOrderEntityRequest(
    order = ReturnOrderEntity(orderId),
    postingOption = postingOption,
    refundOption = refundOption,
    returnEntries = returnEntries.toEntryEntities(),
    bankAuth = bankAuth?.toBankEntity(),
    address = address?.toAddressEntity()

)
/**
 * Copies each field one to one except id, which is not carried into the entity.
 */
private fun ReturnAddress.toAddressEntity() = ReturnAddressEntity(
    defaultAddress = defaultAddress,
    firstName = firstName,
    lastName = lastName,
    country = country?.toCountryEntity(),
    region = region?.toRegionEntity(),
    town = town,
    streetName = streetName,
    neighborhood = neighborhood,
    streetNumber = streetNumber,
    complement = complement,
    phone = phone,
    postalCode = postalCode,
    shippingAddress = shippingAddress,
    titleCode = titleCode
)

private fun ReturnAddressCountry.toCountryEntity() = ReturnAddressCountryEntity(
    isocode = isocode,
    name = name
)

private fun ReturnAddressRegion.toRegionEntity() = ReturnAddressRegionEntity(
    isocode = isocode
)

/**
 * The entry's quantity becomes expectedQuantity, and the order entry is converted to its string
 * form for OrderEntryEntity.
 */
private fun ReturnEntry.toEntryEntity() = ReturnEntryEntity(
    expectedQuantity = quantity,
    refundReason = refundReason,
    orderEntry = OrderEntryEntity(orderEntry.toString())

)

private fun List<ReturnEntry>.toEntryEntities(): List<ReturnEntryEntity> = map { it.toEntryEntity() }

private fun ReturnBank.toBankEntity() = ReturnBankEntity(
    bankName = bankName,
    agency = agency,
    accountNumber = accountNumber

)
