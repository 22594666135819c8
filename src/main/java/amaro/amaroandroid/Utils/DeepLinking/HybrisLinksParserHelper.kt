/*
 * Turns a web or app link into a small string array that tells the caller what to open: a product
 * style code, a legacy slug and color, the cart, the wishlist, guide shops, or a catalog query.
 * parseLink tries the fixed patterns first; any other link is stripped of scheme and host, passed
 * through LinksRedirection, then split into path segments and query filters. managePaths builds
 * the catalog query from the path, adds a sort with addSort and appends the filters from
 * manageFilters. Malformed or unknown paths raise an Exception that parseLink passes on to its
 * caller.
 */
package amaro.amaroandroid.Utils.DeepLinking

object HybrisLinksParserHelper {

    /**
     * Tag put first in parseLink's result for product links; the second element is the style code.
     */
    const val URI_HYBRIS_PRODUCT = "URI_HYBRIS_PRODUCT"

    /**
     * Tag for legacy product links; it is followed by the slug and the color.
     */
    const val URI_LEGACY_PRODUCT = "URI_LEGACY_PRODUCT"

    /**
     * Serves both as a path segment and as the result tag for catalog queries.
     */
    const val C_PATH = "c"

    /**
     * A link equal to this segment or containing it as a path segment gets an empty catalog query
     * in parseLink.
     */
    const val P_PATH = "p"

    const val CART_PATH = "cart"

    const val WISH_LIST_PATH = "wishlist"

    const val GUIDE_SHOPS_PATH = "guide-shops"

    const val LOCATION_PATH = "location"

    /**
     * Catalog query fragments; each starts with a colon so fragments can be joined directly.
     */
    const val QUERY_DISCOUNT = ":hasDiscount:true"

    const val QUERY_CATEGORY_CODE = ":categoryCode"

    const val QUERY_RELEVANCE = ":relevance"

    private const val DEPARTMENT = "department"
    private const val CATEGORY = "category"
    private const val SUBCATEGORY = "subcategory"

    @Suppress("RegExpSimplifiable")
    fun isHybrisProductUri(uri: String): Boolean {
        return uri.matches(Regex(".*/c/.*/\\d+_\\d{4}.*"))
    }

    private fun isLegacyProductUri(uri: String): Boolean {
        // Needs exactly two segments of lowercase letters and hyphens after "/p/", with nothing
        // after them.
        return uri.matches(Regex(".*store.example.*/p/[a-z-]*/[a-z-]*"))
    }

    /**
     * Tested on the fragment argument, not on the link.
     */
    private fun isCartUri(uriFragment: String): Boolean {
        return uriFragment == CART_PATH
    }

    private fun isWishlistUri(uri: String): Boolean {
        return uri.matches(Regex(".*/$WISH_LIST_PATH$"))
    }

    private fun isGuideShopsUri(uri: String): Boolean {
        return uri.matches(Regex(".*/$GUIDE_SHOPS_PATH$"))
    }

    private fun getCodeStyleFromHybrisProductUri(uri: String): String {
        return Regex("\\d+_\\d{4}").find(uri)?.value ?: ""
    }

    private fun getSlugAndColorFromLegacyProductUri(uri: String): Pair<String, String> {
        // For ".../p/blusa-x/azul" this gives ("blusa-x", "azul"); the inner return leaves the
        // function at once.
        return Regex("(?<=/p/)[a-z-]*/[a-z-]*").find(uri)?.value?.let {
            return Pair(it.substringBefore("/"), it.substringAfter("/"))
        } ?: Pair("", "")
    }

    private fun getFormattedLink(originalLink: String): String {
        val host = "store.example/"
        val httpUrl = "http://$host"
        val httpsUrl = "https://$host"
        val appPrefix = "storeapp://store.example/"

        // Order matters: the full store prefixes go first, then any remaining leading "/" with its
        // optional host, and last an "s=" prefix, so a store URL ending in "/busca/vestido"
        // becomes "busca/vestido".
        return originalLink.replace(httpUrl, "")
                .replace(httpsUrl, "")
                .replace(appPrefix, "")
                // the shop's links as DeepLinkingActivity takes them (host shop.example, shopapp://shopapp),
                // and its own links without a host, such as "/newin/"
                .replace(Regex("^(https?://([a-z]+\\.)?shop\\.example|shopapp://shopapp)?/"), "")
                .removePrefix("s=")
    }

    private fun isSearch(path: List<String>): Boolean {
        // Checks the first segment for plain paths and the third for hybris-style paths.
        return searchOptions.contains(path.firstOrNull()) || searchOptions.contains(path.getOrNull(2))
    }

    private fun getCategories(filters: String): Triple<String?, String?, String?>? {
        // Example: ":department:roupas:category:vestidos" gives ("roupas", "vestidos", null); a
        // ":categoryCode:x" query gives ("x", null, null).
        return when {
            filters.contains(":$DEPARTMENT") -> {
                val category = filters.replace(QUERY_DISCOUNT, "").removePrefix(":")
                        .split(":")
                        .filterNot { it == DEPARTMENT || it == CATEGORY || it == SUBCATEGORY }
                Triple(category.getOrNull(0), category.getOrNull(1), category.getOrNull(2))
            }
            filters.contains(QUERY_CATEGORY_CODE) -> {
                val tripleCategory = filters.substringAfter("$QUERY_CATEGORY_CODE:")
                Triple(tripleCategory, null, null)
            }
            else -> null
        }
    }

    private fun getCatalogQuery(path: List<String>, start: Int): String {
        val last = path.size

        return when {
            last >= start -> {
                // Only the first three segments from start are kept, each cut at its first comma:
                // ["c","feminino","roupas","vestidos"] from 2 gives
                // ":department:roupas:category:vestidos". A start past the end gives "".
                path.subList(start, path.size)
                        .mapIndexed { index, item ->
                            when (index) {
                                0 -> DEPARTMENT
                                1 -> CATEGORY
                                2 -> SUBCATEGORY
                                else -> null
                            }?.let { ":$it:${item.split(",")[0]}" } ?: ""
                        }
                        .joinToString("")
            }
            else -> ""
        }
    }

    @Throws(Exception::class)
    private fun assertLength(path: List<String>, minLength: Int) {
        // Passes only when path has an element at index minLength.
        if (path.size <= minLength) {
            throw Exception("Empty parameter")
        }
    }

    /**
     * Matched against whole segments by isSearch and manageHybrisCatalogPath.
     */
    private val searchOptions = arrayOf("busca", "search", "suche", "chercher")

    private val newInOptions = arrayOf("newin", "novidades")

    private fun hasSortParam(filters: String): Boolean {
        return filters.contains("o=") || filters.startsWith("&o=")
    }

    private fun getSortKey(filters: String): String {
        return if (filters.contains("o=")) "o=" else "&o="
    }

    private fun addSort(path: String, filters: String, isSearch: Boolean, isNewIn: Boolean): String {
        val hasSort = hasSortParam(filters)
        // For "o=price&b=x" the sort is ":price"; a blank value counts as no sort.
        val sortType = filters.takeIf { hasSort }
                ?.substringAfter(getSortKey(filters))
                ?.substringBefore("&")
                ?.takeIf { it.isNotBlank() }
                ?.let { ":$it" } ?: ""

        return when {
            // An explicit sort wins and goes after the path for searches and before it otherwise;
            // an empty search gets no relevance sort.
            sortType.isNotEmpty() -> if (isSearch) "$path$sortType" else "$sortType$path"
            isNewIn -> "${SortHelper.SORT_DATE}$path"
            isSearch -> if (path.isNotEmpty()) "$path$QUERY_RELEVANCE" else ""
            else -> {
                val sortHelper = SortHelper()
                // Categories are read back from the query just built, so the remote-config sort
                // follows the department and category the link names.
                val sort = getCategories(path)?.let { sortHelper.getSort(it.first, it.second, it.third) }
                        ?: sortHelper.getDefaultSort()
                "$sort$path"
            }
        }
    }

    @Throws(Exception::class)
    private fun manageHybrisCatalogPath(path: List<String>): String {
        if (path.size <= 2) throw Exception("Empty parameter")

        // The third segment picks the kind; shop words need a fourth segment and use it as a
        // category code, and search words use it as the raw search term.
        return when (path[2]) {
            "acheter", "kaufen", "shop", "comprar" -> {
                assertLength(path, 3)
                "$QUERY_CATEGORY_CODE:${path[3]}"
            }
            "promocao", "sale" -> "$QUERY_DISCOUNT${getCatalogQuery(path, 3)}"
            in searchOptions -> if (path.size <= 3) "" else path[3]
            "novidades", "newin" -> getCatalogQuery(path, 3)
            C_PATH -> {
                assertLength(path, 3)
                getCatalogQuery(path, 3)
            }
            else -> throw Exception("Invalid parameter " + path[2] + " ")
        }
    }

    @Throws(Exception::class)
    private fun manageCatalogPath(path: List<String>): String {
        // Dispatches on the first segment; anything unmatched is tried as a hybris-style path.
        return when (path[0]) {
            "tendencia", "moda-feminina", "colecao" -> {
                assertLength(path, 1)
                "$QUERY_CATEGORY_CODE:${path[1]}"
            }
            "promocao", "sale" -> "${getCatalogQuery(path, 1)}$QUERY_DISCOUNT"
            "novidades", "newin" -> getCatalogQuery(path, 2)
            C_PATH -> {
                assertLength(path, 2)
                // Only "c/feminino/..." with at least one more segment is accepted.
                if (path[1] != "feminino") throw Exception("Empty parameter")
                getCatalogQuery(path, 2)
            }
            "busca" -> if (path.size == 1) "" else path[1]
            else -> manageHybrisCatalogPath(path)
        }
    }

    // Maps query filters (b, c, s, p) to catalog terms; an unknown key discards all filters
    private fun manageFilters(filters: String): String {
        // Example: "b=x,y&s=m&o=price" gives ":brandName:x:brandName:y:sizeCode:m"; the sort item
        // is left to addSort.
        return if (filters.isBlank()) ""
        else filters.split("&")
                .filterNot { hasSortParam(it) }
                .map {
                    val item = it.split("=")
                    Pair(item.firstOrNull(), item.getOrNull(1))
                }
                .map {
                    when (it.first) {
                        "b" -> Pair("brandName", it.second)
                        "c" -> Pair("style",it.second)
                        "s" -> Pair("sizeCode",it.second)
                        "p" -> Pair("price", it.second)
                        else -> return ""
                    }
                }.map {
                    it.first.let { first ->
                        it.second?.split(",")?.map {":$first:$it" }?.reduce{ acc, s -> acc+s } ?: ""
                    }
                }.reduceOrNull{acc, s -> acc + s} ?: ""
    }

    @Throws(Exception::class)
    private fun managePaths(uri: String): Pair<String, String> {
        if (uri.isEmpty()) throw Exception("Empty path")
        var filters: List<String> = emptyList()
        // The part before the first "?" is the path and the part after it the filters; text after
        // a second "?" is ignored.
        val uriList = uri.split("\\?".toRegex())

        filters = uriList.dropLastWhile { it.isEmpty() }

        val path = filters.first()
                .split("/".toRegex())
                .dropLastWhile { it.isEmpty() }

        var newFilters = filters.getOrNull(1) ?: ""

        // Example: "promocao/roupas?o=price&b=x" gives ("c",
        // ":price:department:roupas:hasDiscount:true:brandName:x"); the new-in flag looks only at
        // the third segment.
        return when {
            // Catches a redirect target that is already a query, since parseLink checks for ":"
            // before redirection.
            path.size == 1 && path[0].startsWith(":") -> Pair("c", path[0] + manageFilters(newFilters))
            path.size >= 7 && path[2] == "c" -> Pair("p", path[6] + manageFilters(newFilters))
            else -> Pair(
                "c",
                addSort(
                    manageCatalogPath(path),
                    newFilters,
                    isSearch(path),
                    newInOptions.contains(path.getOrNull(2))
                ) +
                manageFilters(newFilters)
                )
        }
    }

    @Throws(Exception::class)
    fun parseLink(link: String, uriFragment: String = ""): Array<String> {
        return when {
            // Checks run in this order, so a link matching a product pattern is never treated as
            // cart, wishlist or catalog.
            isHybrisProductUri(link) -> {
                arrayOf(URI_HYBRIS_PRODUCT, getCodeStyleFromHybrisProductUri(link))
            }
            isLegacyProductUri(link) -> {
                val slugAndColor = getSlugAndColorFromLegacyProductUri(link)
                arrayOf(URI_LEGACY_PRODUCT, slugAndColor.first, slugAndColor.second)
            }
            isCartUri(uriFragment) -> {
                arrayOf(CART_PATH)
            }
            isWishlistUri(link) -> {
                arrayOf(WISH_LIST_PATH)
            }
            isGuideShopsUri(link) -> {
                arrayOf(GUIDE_SHOPS_PATH)
            }
            else -> {
                if (link.isEmpty()) throw Exception("Empty URI")

                val uri = getFormattedLink(link)

                when {
                    // A link that already holds a colon is passed on unchanged as a catalog query.
                    uri.contains(":") -> arrayOf(C_PATH, uri)
                    // Any link equal to "p" or with a "p/" path segment opens the catalog with an
                    // empty query.
                    uri == P_PATH || uri.startsWith("$P_PATH/") || uri.contains("/$P_PATH/") -> arrayOf(C_PATH, "")
                    else -> {
                        // Redirection runs on the formatted link, so remote-config entries must
                        // use the same host-free form.
                        val religatedUri = LinksRedirection.getLinkRedirection(uri)
                        val (packet, path) = managePaths(religatedUri)
                        arrayOf(packet, path)
                    }
                }
            }
        }
    }
}
