package amaro.amaroandroid.data.formstatus

class AddressInfoModel(

    override val country: CountryModel?,

    defaultAddress: Boolean?,
    private val id: String,
    override val addressLine: String?,
    private val phone: String?,
    private val postalCode: String?,
    override val region: RegionModel?,
    private val town: String?): AddressInfo {

    override fun getName(): String? = phone

    /**
     * Always non-null; the mapper passes an empty string when the source id is null.
     */
    override fun getId(): String = id

    override fun getDocumentNumber(): String? = town

    override fun getEmail(): String? = postalCode
}
