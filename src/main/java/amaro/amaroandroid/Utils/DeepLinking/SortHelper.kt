/*
 * Chooses a catalog sort from a remote-config Sort tree, falling back from the most specific
 * category level to the root value and then to date order.
 */
package amaro.amaroandroid.Utils.DeepLinking

import amaro.amaroandroid.RemoteConfigHelper

class SortHelper {

    companion object {
        private const val KEY_REMOTE_CONFIG = "urls_sort"
        const val SORT_DATE = ":date"
    }

    /**
     * Read from remote config on every access, so getSort reads it once into a local.
     */
    val sortMap: Sort?
        get() {
            return RemoteConfigHelper.getObject(KEY_REMOTE_CONFIG, Sort::class.java)
        }

    fun getDefaultSort(): String {
        return sortMap?.value ?: SORT_DATE
    }

    fun getSort(category: String?, subcategory: String?, specific: String? = null): String {
        val sortMap = this.sortMap
        var sort: String? = null

        // With children roupas→vestidos, getSort("roupas", "vestidos") finds no specific level and
        // falls back to the vestidos value.
        sort = sortMap?.children?.get(category)?.children?.get(subcategory)?.children?.get(specific)?.value
        if (sort == null) {
            sort = sortMap?.children?.get(category)?.children?.get(subcategory)?.value
        }
        if (sort == null) {
            sort = sortMap?.children?.get(category)?.value
        }
        return sort ?: sortMap?.value ?: SORT_DATE
    }
}
