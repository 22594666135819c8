/*
 * Carries paging state: current page, page size, sort key, total pages and total results.
 */
package amaro.amaroandroid.hybris.common

data class Pagination(
		val currentPage: Int,
		val pageSize: Int,
		val sort: String?,
		val totalPages: Int,
		val totalResults: Int
)
