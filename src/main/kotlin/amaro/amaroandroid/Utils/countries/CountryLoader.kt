package amaro.amaroandroid.Utils.countries

import amaro.amaroandroid.hybris.common.Region
import java.util.Locale

/**
 * The countries a customer can pick, named in Brazilian Portuguese and sorted by name.
 */
object CountryLoader {
    private val brazilianPortuguese = Locale("pt", "BR")

    @JvmStatic
    fun loadRegions(): List<Region> = Locale.getISOCountries()
        .map { isoCode -> Region(isocode = isoCode, name = Locale("", isoCode).getDisplayCountry(brazilianPortuguese)) }
        .sortedBy { it.name }
}
