/*
 * Rewrites an image URL so that a transformation segment follows any "upload" path segment. That
 * segment carries limit cropping, automatic format and quality, and optional height and width. The
 * scheme, host and remaining segments are copied, while the query and fragment are dropped.
 */
package amaro.amaroandroid.common

import android.net.Uri

object ImageUrlBuilder {
@JvmStatic
fun build(
    rawUrl: String?,
    height: Int? = null,
    width: Int? = null,
): String {
    // caso a url seja nula ou vazia, retorna uma url de erro
    if (rawUrl.isNullOrEmpty()) return "https://error"

    // Uri.parse does not validate its input, so the error fallback below is reached only if it
    // returns null.
    val uri = Uri.parse(rawUrl)
    return uri?.let { url ->
        Uri.Builder()
            .scheme(url.scheme)
            .authority(url.authority)
            .apply {
                // Each segment is re-appended in order, and each "upload" segment gets its own
                // transformation segment right after it.
                uri.pathSegments.forEach { segment ->
                    appendPath(segment)
                    // apenas se for upload adiciona o path segment de redimensionamento
                    if (segment == "upload") {
                        // Appended as encoded so the commas stay literal. Height 300 and width 200
                        // give f_auto,c_limit,h_300,w_200,q_auto; with neither it is
                        // f_auto,c_limit,q_auto.
                        appendEncodedPath(
                            StringBuilder().apply {
                                append("f_auto,c_limit")
                                height?.also { append(",h_$it") }
                                width?.also { append(",w_$it") }
                                append(",q_auto")
                            }.toString(),
                        )
                    }
                }
            }
            .build().toString()
    } ?: "https://error"
}
}
