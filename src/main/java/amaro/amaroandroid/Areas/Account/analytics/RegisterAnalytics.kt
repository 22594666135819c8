/*
 * Builds registration-flow analytics events and hands them to the inherited EventTracker. Each
 * public track method assembles a small string map, usually holding the step name and the origin,
 * and calls sendEvent or trackScreen with the register page type. stepNameFor turns fragment class
 * names into fixed step labels, and null origins become "unknown", so every property value sent is
 * non-null. The class keeps no state beyond constant keys, so its methods can be called in any
 * order.
 */
package amaro.amaroandroid.Areas.Account.analytics

import amaro.amaroandroid.Areas.Account.Register.hybris.presentation.CpfRegistrationFragment
import amaro.amaroandroid.Areas.Account.Register.hybris.presentation.FirstNameFragment
import amaro.amaroandroid.Areas.Account.Register.hybris.presentation.PasswordFragment
import amaro.amaroandroid.Areas.Account.Register.hybris.presentation.RegistrationCountryFragment
import amaro.amaroandroid.Areas.Account.Register.hybris.presentation.RegistrationEmailFragment
import amaro.amaroandroid.Areas.Account.Register.hybris.presentation.RegistrationSurnameFragment
import amaro.amaroandroid.analytics.EventTracker
import android.content.Context

class RegisterAnalytics(context: Context) : EventTracker(context) {
    /**
     * Page type for every event here; trackRegisterOpen also builds its screen name from it.
     */
    private val NAME_GROUP = "register"
    private val KEY_STEP = "step"
    /**
     * Stored under the "origin" key; every method that takes an origin writes it here.
     */
    private val KEY_TO = "origin"
    private val KEY_SUCCESS = "success"
    private val KEY_ERROR_MESSAGE = "messageError"
    private val KEY_PERCENTAGE = "percentage"

    /**
     * Compares the given name with each registration fragment's simple class name, so callers must
     * pass exactly that name. For example, "PasswordFragment" gives "password", and any string
     * that matches none of the six gives "unknown".
     */
    private fun stepNameFor(pageName: String): String {
        return when (pageName) {
            FirstNameFragment::class.java.simpleName -> "first-name"
            RegistrationSurnameFragment::class.java.simpleName -> "last-name"
            CpfRegistrationFragment::class.java.simpleName -> "cpf"
            RegistrationEmailFragment::class.java.simpleName -> "e-mail"
            RegistrationCountryFragment::class.java.simpleName -> "select-country"
            PasswordFragment::class.java.simpleName -> "password"
            else -> "unknown"
        }
    }

    fun trackRegisterOpen() {
        // Tracks a screen view named "Register", which is the group name with its first letter
        // capitalised.
        trackScreen(NAME_GROUP.capitalize())
    }

    fun trackRegisterLoad(pageName: String, origin: String?) {
        val map = mapOf(
            KEY_STEP to stepNameFor(pageName),
            KEY_TO to (origin ?: "unknown")
        )

        sendEvent(
            pageType = NAME_GROUP,
            eventType = EventCategory.NAVIGATION,
            eventName = "register",
            eventAction = "load",
            interactive = false,
            eventProperties = map
        )
    }

    /**
     * Unlike the other methods that carry a step, this one stores pageName in the step field as
     * given, without mapping it through stepNameFor.
     */
    fun trackRegisterStep(pageName: String, origin: String?, percentage: String) {
        val map = mapOf(
            KEY_STEP to pageName,
            KEY_TO to (origin ?: "unknown"),
            KEY_PERCENTAGE to percentage
        )

        sendEvent(
            pageType = NAME_GROUP,
            eventType = EventCategory.NAVIGATION,
            eventName = "registerStep",
            eventAction = "load",
            interactive = false,
            eventProperties = map
        )
    }

    /**
     * Sent on the submit action. trackRegisterResponse later reports the same step, origin and
     * percentage, and adds success and error fields.
     */
    fun trackRegisterSubmit(pageName: String, origin: String?, percentage: String) {
        val map = mapOf(
            KEY_STEP to stepNameFor(pageName),
            KEY_TO to (origin ?: "unknown"),
            KEY_PERCENTAGE to percentage
        )

        sendEvent(
            pageType = NAME_GROUP,
            eventType = EventCategory.NAVIGATION,
            eventName = "registerSubmit",
            eventAction = "submit",
            interactive = false,
            eventProperties = map
        )
    }

    /**
     * The only event in this class sent with interactive set to true. The error message is added
     * after the map is built, and a null message is recorded as "empty", so the key is always
     * present.
     */
    fun trackRegisterResponse(pageName: String, origin: String?, percentage: String, success: Boolean, errorMessage: String?) {
        val map = mutableMapOf(
            KEY_STEP to stepNameFor(pageName),
            KEY_TO to (origin ?: "unknown"),
            KEY_SUCCESS to success.toString(),
            KEY_PERCENTAGE to percentage
        )

        map[KEY_ERROR_MESSAGE] = errorMessage ?: "empty"

        sendEvent(
            pageType = NAME_GROUP,
            eventType = EventCategory.NAVIGATION,
            eventName = "registerResponse",
            eventAction = "response",
            interactive = true,
            eventProperties = map
        )
    }

    /**
     * Sends only the origin, with no step, under the OTHER category.
     */
    fun trackWelcomeOk(origin: String?) {
        val map = mapOf(
            KEY_TO to (origin ?: "unknown")
        )

        sendEvent(
            pageType = NAME_GROUP,
            eventType = EventCategory.OTHER,
            eventName = "welcomeOk",
            eventAction = "click",
            interactive = false,
            eventProperties = map
        )
    }

    fun trackAlreadyHaveAccount(pageName: String, origin: String?) {
        val map = mapOf(
            KEY_STEP to stepNameFor(pageName),
            KEY_TO to (origin ?: "unknown")
        )

        sendEvent(
            pageType = NAME_GROUP,
            eventType = EventCategory.NAVIGATION,
            eventName = "registerAlreadyHaveAccount",
            eventAction = "click",
            interactive = false,
            eventProperties = map
        )
    }

    fun trackIdentifyLink(pageName: String, origin: String?) {
        val map = mapOf(
            KEY_STEP to stepNameFor(pageName),
            KEY_TO to (origin ?: "unknown")
        )

        sendEvent(
            pageType = NAME_GROUP,
            eventType = EventCategory.OTHER,
            eventName = "registerIdentifyLink",
            eventAction = "click",
            interactive = false,
            eventProperties = map
        )
    }

    fun trackPasswordVisibility(showPassword: Boolean, origin: String?) {
        // Picks one of two event names from the flag; for example, true sends
        // registerShowPassword.
        val eventName = if(showPassword) "registerShowPassword" else "registerHidePassword"

        val map = mapOf(
            KEY_TO to (origin ?: "unknown")
        )

        sendEvent(
            pageType = NAME_GROUP,
            eventType = EventCategory.NAVIGATION,
            eventName = eventName,
            eventAction = "click",
            interactive = false,
            eventProperties = map
        )
    }
}
