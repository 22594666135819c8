/*
 * Supplies the help origin that the shared menu code reads.
 */
package amaro.amaroandroid.common

interface OriginProvider {
    val origin: HelpOrigin
}
