/*
 * One redirect entry that pairs an old path with its replacement.
 */
package amaro.amaroandroid.Utils.DeepLinking

data class UrlRedirection(val oldURL: String?, val newURL: String?)
