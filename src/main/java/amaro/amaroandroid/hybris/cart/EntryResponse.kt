/*
 * Result of adding or updating an entry: quantities, status code and the entry.
 */
package amaro.amaroandroid.hybris.cart

import amaro.amaroandroid.hybris.common.Entry

class EntryResponse(
    val quantity: Int,
    val quantityAdded: Int,
    val statusCode: String?,
    val entry: Entry?,
)
