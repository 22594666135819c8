/*
 * Read side of store credit: observe summaries and status streams, and trigger a reload.
 */
package amaro.amaroandroid.data.credits

import amaro.amaroandroid.data.common.ResultStreams
import io.reactivex.Observable

interface StoreCreditView : ResultStreams<StoreCreditStatus> {
    fun observeStoreCredits(): Observable<StoreCreditSummary>
    fun loadStoreCredits()
}
