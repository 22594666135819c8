/*
 * Read-only address view that adds country, street line, region and neighborhood to
 * ShopperDetails, all of them nullable.
 */
package amaro.amaroandroid.data.formstatus

import amaro.amaroandroid.data.text.ShopperDetails

interface AddressInfo : ShopperDetails {
    val country: Country?
    val addressLine: String?
    val region: Region2?
    val neighborhood: String?
}
