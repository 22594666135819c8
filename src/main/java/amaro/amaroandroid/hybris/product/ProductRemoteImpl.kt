/*
 * Fetches product details and paged catalog searches through ProductApi, wrapping each request in
 * the call handling inherited from OAuthRemote. Each details lookup chains a complete-look request
 * after the product request and builds a ProductDetailsResponse only when that chain succeeds.
 * Search remembers the last query, filter and page in mutable fields, so searchNextPageProducts
 * repeats it one page further.
 */
package amaro.amaroandroid.hybris.product

import amaro.amaroandroid.hybris.common.CompleteLookResponse
import amaro.amaroandroid.hybris.common.ProductDetailsResponse
import amaro.amaroandroid.hybris.common.RecommendedProductsResponse
import amaro.amaroandroid.hybris.oauth.OAuthApi
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.oauth.mapOAuth
import amaro.amaroandroid.hybris.response.OAuthResponse
import amaro.amaroandroid.hybris.response.Response

internal class ProductRemoteImpl(
	private val api: ProductApi,
	oAuthApi: OAuthApi
) : OAuthRemote(oAuthApi), ProductRemote {

	/**
	 * Holds the server's last reported page, or page minus one while a search is pending; for
	 * example, searchProducts(q, 3, f) first sets 2.
	 */
	private var currentPage: Int = 0
	private var notShowSensitiveCategory: Boolean = false
	private var currentQuery = ""

	override suspend fun getProductDetails(
		productCode: String,
		userId: String,
		token: String
	): OAuthResponse<ProductDetailsResponse> {
		val response = handleOAuthCall(userId, token) {
			api.getProduct(productCode)
		}

		// Inside the lambda, value is the product from the first response, which is paired with
		// the look.
		val productDetails = response
			.alsoHandleAnotherOAuthCall(userId, token) { refreshedUserId, refreshedToken ->
				val response = handleOAuthCall(refreshedUserId, refreshedToken) {
					api.getCompleteLookProducts(it, productCode)
				}
				// A failed complete-look call falls back to an empty look
				(if (response.isSuccessful)
					response
				else
					OAuthResponse(CompleteLookResponse(listOf())))
					.let { it.mapOAuth(value to it.value) }
			}

		// A failure keeps its error but drops the value; on success the third field,
		// recommendations, stays null.
		return if (!productDetails.isSuccessful)
			productDetails.mapOAuth()
		else
			productDetails.mapOAuth(
				ProductDetailsResponse(
					productDetails.value?.first,
					productDetails.value?.second,
					null
				)
			)
	}

	override suspend fun getProductDetails(
		productSlug: String,
		productColor: String,
		userId: String,
		token: String
	): OAuthResponse<ProductDetailsResponse> {
		val response = handleOAuthCall(userId, token) {
			api.getProduct(productSlug, productColor)
		}

		val productDetails = response
			.alsoHandleAnotherOAuthCall(userId, token) { refreshedUserId, refreshedToken ->
				val productCode = value?.code ?: ""
				val completeLookResponse = handleOAuthCall(refreshedUserId, refreshedToken) {
					api.getCompleteLookProducts(it, productCode)
				}
				// Recommendations are always an empty list here, whereas the code-based overload
				// passes null.
				val recommendedProductsResponse = RecommendedProductsResponse(listOf())
				(if (completeLookResponse.isSuccessful) completeLookResponse else OAuthResponse(CompleteLookResponse(listOf())))
					.let { it.mapOAuth(Triple(value, it.value, recommendedProductsResponse)) }
			}

		return if (productDetails.isSuccessful)
			productDetails.mapOAuth(
				ProductDetailsResponse(
					productDetails.value?.first,
					productDetails.value?.second,
					productDetails.value?.third
				)
			)
		else
			productDetails.mapOAuth()
	}

	/**
	 * Before any search this requests page 1 of an empty query, since the fields start at "" and
	 * 0.
	 */
	override suspend fun searchNextPageProducts(): Response<CatalogResponse> {
		return searchProducts(
			currentQuery,
			currentPage + 1,
			notShowSensitiveCategory
		)
	}

	override suspend fun searchProducts(
		query: String,
		page: Int,
		notShowSensitiveCategory: Boolean
	): Response<CatalogResponse> {
		// Query and filter are stored before the request, so a failed search still changes what
		// the next-page call repeats, and currentPage is set so that call asks for this page again.
		this.notShowSensitiveCategory = notShowSensitiveCategory
		currentQuery = query
		currentPage = page - 1
		return handleCall {
			api.searchProducts(
				query,
				page,
				notShowSensitiveCategory
			)
		}.also { response ->
			if (response.isSuccessful && response.value != null) {
				// If the server reports page 4, the next-page call requests 5; missing pagination
				// resets to 0.
				this.currentPage = response.value?.pagination?.currentPage ?: 0
			}
		}
	}
}
