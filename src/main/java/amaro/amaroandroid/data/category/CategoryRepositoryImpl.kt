/*
 * Loads the menu from a CMS source, turns it into Category2 lists and publishes them on the shared
 * stateSubject that observeCategories hands out. loadCategories does nothing while
 * memoryCacheManager reports fresh data. Otherwise it launches a coroutine that collects the menu
 * flow, wraps it in the loading flag, and sends each failure to loadingStatusManager as a
 * CategoryLoadStatus. Only a successful, non-empty result marks the cache updated and reaches
 * subscribers; a failure emits nothing new on stateSubject.
 */
package amaro.amaroandroid.data.category

import amaro.amaroandroid.data.BaseRepository
import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.common.LoadingStatus
import amaro.amaroandroid.data.common.MemoryCache
import amaro.prismic.common.CMSErrorType
import amaro.prismic.common.CMSException
import amaro.prismic.menu.cms.MenuItemsSource
import amaro.prismic.menu.model.MenuItemBody
import amaro.prismic.menu.model.MenuItemChild
import amaro.prismic.menu.model.MenuItemData
import amaro.prismic.menu.model.MenuItemResponse
import amaro.prismic.menu.model.VisibilityType
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class CategoryRepositoryImpl(
        private val menuCMS: MenuItemsSource,
        private val coroutineManager: CoroutineManager,
        private val memoryCacheManager: MemoryCache,
        loadingStatusManager: LoadingStatus<CategoryLoadStatus>
) : BaseRepository<List<Category2>, CategoryLoadStatus>(loadingStatusManager), CategoryRepository {
    override fun loadCategories() {
        // Freshness is only set by markUpdated after a successful collect below, so failed loads
        // never block a retry.
        if (memoryCacheManager.isFresh()) {
            return
        }

        coroutineManager.launch {
            menuCMS.getMenuItems()
                    .map {
                        val categories = toCategories(it)
                        // An empty menu is treated as a failed load
                        if (categories.isEmpty()) {
                            throw CMSException(CMSErrorType.UNKNOWN)
                        }
                        categories
                    }
                    .onStart {
                        // onStart runs before the CMS request begins, so observers see loading
                        // true for the whole request.
                        loadingStatusManager.setLoading(true)
                    }
                    .onCompletion {
                        // onCompletion sits upstream of catch, so it runs on success, error or
                        // cancellation, and loading is cleared before any error status is posted.
                        loadingStatusManager.setLoading(false)
                    }
                    .catch {
                        // Catches network exceptions and CMS errors, including the empty-menu
                        // CMSException above, which maps to UNKNOWN. Exceptions thrown inside
                        // collect are downstream and are not caught here.
                        loadingStatusManager.postResult(toLoadingStatus(it))
                    }
                    .collect {
                        // The cache is marked fresh only once a non-empty list has arrived, just
                        // before it is pushed to subscribers.
                        memoryCacheManager.markUpdated()
                        stateSubject.onNext(it)
                    }
        }
    }

    override fun observeCategories(): io.reactivex.subjects.BehaviorSubject<List<Category2>> {
        // The cast assumes stateSubject is a BehaviorSubject, so new subscribers receive the
        // latest list at once.
        return stateSubject as io.reactivex.subjects.BehaviorSubject<List<Category2>>
    }

    /**
     * A null response or null results yields an empty list, which loadCategories treats as
     * failure. Each result becomes at most one Category2, and hidden or childless entries become
     * null and are dropped by filterNotNull. Example: a visible item whose body has section X with
     * children [A visible, B hidden] and section Y with none visible yields [divider X, A].
     */
    private fun toCategories(response: MenuItemResponse?): List<Category2> {
        return response?.results?.map { category ->
            // Extract ready to use MenuItemData
            category.data?.takeIf(::isVisibleData)?.let { data ->
                // Assemble provisional category structure
                val categoryStructure: List<MenuItemBody>? = data.body

                // Accumulate all usable entries
                val items: MutableList<SubCategory> =
                        mutableListOf()

                // Walk down assembled structure accumulating all items
                categoryStructure?.forEach { subCategoryStructure ->
                    val visibleItems: List<MenuItemChild>? =
                            subCategoryStructure.items
                                    ?.filter(::isVisibleChild)
                                    ?.takeIf { it.isNotEmpty() }

                    // A divider is added only for a section with at least one visible child, so no
                    // empty headings appear. Its name is null if primary has no title.
                    if (visibleItems != null) {
                        // Add subCategory divider for current category
                        items.add(
                                SubCategory(
                                        name = subCategoryStructure.primary?.title,
                                        type = SubCategoryType.DIVIDER,
                                        pathUrl = null,
                                        parentCategory = data.title))

                        // Add all other subCategories active and with name
                        visibleItems.map { item ->
                            items.add(
                                    SubCategory(
                                            name = item.title,
                                            type =
                                            SubCategoryType.ITEM,
                                            pathUrl = item.link,
                                            parentCategory = data.title))
                        }
                    }
                }

                // Use accumulated items
                if (items.isNotEmpty()) {
                    Category2(
                            id = category.id,
                            name = data.title,
                            iconUrl = data.icon?.bitmap?.url,
                            imageUrl = data.image?.url,
                            pathUrl = data.link,
                            items = items)
                } else {
                    null
                }
            }
        }?.filterNotNull()
                ?: listOf()
    }

    /**
     * SocketTimeoutException maps to TIMEOUT, and UnknownHostException or ConnectException maps to
     * NO_CONNECTION. Anything else, including CMSException, maps to UNKNOWN.
     */
    private fun toLoadingStatus(e: Throwable) =
            when (e) {
                is SocketTimeoutException -> CategoryLoadStatus.TIMEOUT
                is UnknownHostException, is ConnectException -> CategoryLoadStatus.NO_CONNECTION
                else -> CategoryLoadStatus.UNKNOWN
            }

    /**
     * A child needs a non-empty title and link plus MOBILE or BOTH visibility; any other
     * visibility, including null, hides it.
     */
    private fun isVisibleChild(child: MenuItemChild): Boolean {
        return child.title.isNullOrEmpty().not() &&
                child.link.isNullOrEmpty().not() &&
                (child.visibility == VisibilityType.MOBILE || child.visibility == VisibilityType.BOTH)
    }

    /**
     * A top-level entry has no link check, but active must be exactly true, so a null active hides
     * it.
     */
    private fun isVisibleData(data: MenuItemData): Boolean {
        return data.title.isNullOrEmpty().not() &&
                (data.visibility == VisibilityType.MOBILE || data.visibility == VisibilityType.BOTH) &&
                data.active == true
    }
}
