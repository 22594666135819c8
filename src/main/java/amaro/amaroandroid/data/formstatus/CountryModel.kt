/*
 * Country whose name comes straight from the constructor; toCountry in StoreMapper builds it from
 * a Region.
 */
package amaro.amaroandroid.data.formstatus

class CountryModel(isocode: String?, override val name: String?): Country
