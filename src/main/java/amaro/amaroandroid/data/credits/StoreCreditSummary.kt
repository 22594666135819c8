/*
 * Gives consumers of store credit only the display-ready balance text.
 */
package amaro.amaroandroid.data.credits

interface StoreCreditSummary {
    val formattedBalance: String
}
