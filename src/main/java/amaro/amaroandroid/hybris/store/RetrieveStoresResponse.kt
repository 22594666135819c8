/*
 * Body of the stores request; the list itself may be null.
 */
package amaro.amaroandroid.hybris.store

data class RetrieveStoresResponse(
    val stores: List<Store>?
)
