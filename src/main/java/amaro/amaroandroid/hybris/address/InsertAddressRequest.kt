/*
 * Builds the body for inserting or updating an address, turning plain country and region codes
 * into nested objects.
 */
package amaro.amaroandroid.hybris.address

import amaro.amaroandroid.hybris.common.Region

class InsertAddressRequest(
    val streetName: String,
    val neighborhood: String,
    val postalCode: String,
    val streetNumber: String,
    val phone: String,
    val town: String,
    val complement: String,
    val firstName: String,
    val lastName: String,
    countryIsoCode: String,
    countryName: String,
    regionIsoCode: String
) {

    /**
     * The country code and name live only in this nested Region, because the constructor
     * parameters are not properties.
     */
    val country: Region = Region(countryIsoCode, countryName)

    val region: RegionRequest = RegionRequest(regionIsoCode)

}
