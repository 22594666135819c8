/*
 * Merges two LiveData sources into one that recomputes reduce from the latest value of each
 * whenever either one emits.
 */
package amaro.amaroandroid.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <A, B, C> LiveData<A>.combineLatest(b: LiveData<B>, reduce: (A?, B?) -> C): LiveData<C> {
    val result = MediatorLiveData<C>()
    // These start as null, so reduce sees null for a source that has not yet emitted.
    var a: A? = null
    var valueB: B? = null

    // A null from either source first clears the combined value
    result.addSource(this) {
        if (it == null && result.value != null) {
            result.value = null
        }
        a = it
        result.value = reduce(a, valueB)
    }
    result.addSource(b) {
        if (it == null && result.value != null) {
            result.value = null
        }
        valueB = it
        result.value = reduce(a, valueB)
    }

    return result
}

/**
 * Pairs the latest values, where either side may be null.
 */
fun <A, B> LiveData<A>.combinePairLatest(liveDataB: LiveData<B>): LiveData<Pair<A?, B?>> = combineLatest(liveDataB) { a, b ->
    Pair(a, b)
}
