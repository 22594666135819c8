/*
 * Declares how to trigger a category load and observe the resulting category lists, with
 * CategoryLoadStatus as the inherited ResultStreams type.
 */
package amaro.amaroandroid.data.category

import amaro.amaroandroid.data.common.ResultStreams

interface CategoryRepository : ResultStreams<CategoryLoadStatus> {
    fun loadCategories()
    fun observeCategories(): io.reactivex.Observable<List<Category2>>
}
