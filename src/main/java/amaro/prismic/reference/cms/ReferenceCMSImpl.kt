/*
 * Fetches refs through ReferenceApi, with executeApiCall turning failures into CMSException.
 */
package amaro.prismic.reference.cms

import amaro.prismic.common.executeApiCall
import amaro.prismic.reference.api.ReferenceApi

class ReferenceCMSImpl(
    private val referenceApi: ReferenceApi
) : ReferenceCMS {

    override suspend fun getReference(): String? {
        val refResponse = executeApiCall {
            referenceApi.fetchRefs()
        }
        // Only the first refList entry's reference is used; null fields yield null.
        return refResponse?.refList?.get(0)?.reference
    }
}
