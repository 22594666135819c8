/*
 * Region2 whose name passes through from the constructor; toRegion in StoreMapper builds it from a
 * Region.
 */
package amaro.amaroandroid.data.formstatus

class RegionModel(isoCode: String?, override val name: String?): Region2
