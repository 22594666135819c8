/*
 * Extension functions that convert order addresses, account addresses and order items into the
 * return flow's types. Nullable codes and names become empty strings where the target needs text.
 * Order items become a MutableList of ReturnProduct so the return flow can change them in place.
 * In toAddressItem's third line, complement "Apt 2", an empty neighborhood and town "Centro" fold
 * to "Apt 2 - Centro".
 */
package amaro.amaroandroid.Areas.selfservicereturn.model

import amaro.amaroandroid.Areas.Account.address.AddressItem
import amaro.amaroandroid.data.address.Address
import amaro.amaroandroid.data.order.OrderDetail
import amaro.amaroandroid.data.order.OrderItem
import amaro.amaroandroid.data.selfservicereturn.ReturnAddress
import amaro.amaroandroid.data.selfservicereturn.ReturnAddressCountry
import amaro.amaroandroid.data.selfservicereturn.ReturnAddressRegion

// The third line joins complement, neighborhood and town with " - ", skipping empty parts.
fun ReturnAddress.toAddressItem(): AddressItem = AddressItem(
    id,
    "$firstName $lastName",
    "$streetName $streetNumber",
    "${listOf(neighborhood, town).fold(complement) { acc, i -> if (!acc.isNullOrEmpty()) if (i.isNullOrEmpty()) acc else "$acc - $i" else i }} ${region?.isocode ?: ""}\n${postalCode} - ${country?.name ?: ""}",
    defaultAddress
)

/**
 * Missing country and region codes become empty strings.
 */
fun Address.toReturnAddress(): ReturnAddress = ReturnAddress(
    id,
    isDefaultAddress,
    firstName,
    lastName,
    ReturnAddressCountry(countryIsoCode ?: "", country ?: ""),
    ReturnAddressRegion(regionIsoCode ?: ""),
    town,
    street,
    neighborhood,
    number,
    complement,
    phone,
    postalCode,
    isShippingAddress
)

/**
 * Keeps the same field order as Address.toReturnAddress, but a null addressId becomes an empty
 * string and addressTitle is passed as an extra trailing argument.
 */
fun OrderDetail.toReturnAddress(): ReturnAddress = ReturnAddress(
    addressId ?: "",
    isDefaultAddress,
    addresseeFirstName,
    addresseeLastName,
    ReturnAddressCountry(addressCountryCode ?: "", addressCountryName ?: ""),
    ReturnAddressRegion(addressRegionCode ?: ""),
    addressCity,
    addressStreet,
    addressNeighborhood,
    addressNumber,
    addressAdjunct,
    addressPhone,
    addressZip,
    isShippingAddress,
    addressTitle
)


fun List<OrderItem>.toReturnProductMutableList(): MutableList<ReturnProduct> = this.map {
    ReturnProduct(
        entryNumber = it.entryNumber,
        name = it.name,
        color = it.color,
        size = it.size,
        image = it.thumb,
        isPhysicalSale = it.isPhysicalSale,
        quantity = it.returnableQuantity,
        price = it.priceNum.toDouble()
    )
}.toMutableList()
