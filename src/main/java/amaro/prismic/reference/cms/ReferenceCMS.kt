/*
 * Suspending source of a reference string, which may be null.
 */
package amaro.prismic.reference.cms

interface ReferenceCMS {
    suspend fun getReference(): String?
}
