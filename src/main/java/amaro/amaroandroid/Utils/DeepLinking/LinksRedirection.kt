/*
 * Rewrites a host-free link path using a remote-config list of old and new paths, returning the
 * input unchanged when nothing matches.
 */
package amaro.amaroandroid.Utils.DeepLinking

import amaro.amaroandroid.RemoteConfigHelper

object LinksRedirection {
    private const val KEY_REMOTE_CONFIG = "urls_redirection"

    fun getLinkRedirection(originalLink: String): String {
        var link = originalLink

        RemoteConfigHelper.getList(KEY_REMOTE_CONFIG, UrlRedirection::class.java)?.let {
            // Leading slashes are ignored on both sides, and the first matching entry wins.
            val oldURL = it.find { urlRedirection ->  urlRedirection.oldURL?.removePrefix("/") == link }?.newURL
            oldURL?.let {
                link = it.removePrefix("/")
            }
        }

        return  link
    }
}
