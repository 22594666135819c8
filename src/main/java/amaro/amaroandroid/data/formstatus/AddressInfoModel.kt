/*
 * Immutable AddressInfo that toAddressInfo in StoreMapper builds. It holds concrete CountryModel
 * and RegionModel values and serves the ShopperDetails members from its constructor fields.
 */
package amaro.amaroandroid.data.formstatus

class AddressInfoModel(

    override val country: CountryModel?,

    defaultAddress: Boolean?,
    id: String,
    override val addressLine: String?,
    private val phone: String?,
    private val postalCode: String?,
    override val region: RegionModel?,
    override val neighborhood: String?,
    private val town: String?): AddressInfo {

    override val name: String? get() = phone

    /**
     * Always non-null, because toAddressInfo passes an empty string when the source id is null.
     */
    override val id: String = id

    override val documentNumber: String? get() = town

    override val email: String? get() = postalCode
}
