/*
 * Minimal country abstraction that exposes only a nullable display name.
 */
package amaro.amaroandroid.data.formstatus

interface Country {
    val name: String?
}
