/*
 * Carries a nullable list of posting options as plain strings.
 */
package amaro.amaroandroid.hybris.selfservicereturn

data class PostingOptionsEntityResponse(val postingOptions: List<String>?)
