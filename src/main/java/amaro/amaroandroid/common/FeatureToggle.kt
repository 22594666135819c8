/*
 * Holds a single mutable on/off flag that starts disabled until a caller sets enabled.
 */
package amaro.amaroandroid.common

class FeatureToggle {
    var enabled: Boolean = false
}
