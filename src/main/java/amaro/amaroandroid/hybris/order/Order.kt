/*
 * Holds one order as returned in an OrderResponse; code and guid default to empty strings, and
 * every other field defaults to null.
 */
package amaro.amaroandroid.hybris.order

import amaro.amaroandroid.hybris.common.Entry
import amaro.amaroandroid.hybris.common.Price
import java.util.Date

public data class Order(
    public val code: String = "",
    public val guid: String = "",
    public val placed: Date? = null,
    public val status: String? = null,
    public val statusDisplay: String? = null,
    public val total: Price? = null,
    public val entries: List<Entry>? = null
)
