/*
 * Bundles what a return needs: products kept in a mutable list so entries can change, plus posting
 * options, refund options and reason strings.
 */
package amaro.amaroandroid.Areas.selfservicereturn.model

import amaro.amaroandroid.data.selfservicereturn.PostingOption
import amaro.amaroandroid.data.selfservicereturn.RefundOption

data class SelfServiceReturnData(
    val products: MutableList<ReturnProduct>,
    val postingOptions: List<PostingOption>,
    val refundOptions: List<RefundOption>,
    val returnReasons: List<String>
)
