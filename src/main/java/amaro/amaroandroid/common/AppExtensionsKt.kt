/*
 * Extension helpers for screens: toolbar and back-arrow setup, checks against the application
 * object, an input-filter hookup, a LiveData re-emit, an intent check and cart navigation guarded
 * by a flow blocker. setupToolbar installs the toolbar first because setupBackBtn needs a support
 * action bar to act on.
 */
@file:JvmName("AppExtensionsKt")

package amaro.amaroandroid.common

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.Areas.cart.startCartActivityFromToolbar
import amaro.amaroandroid.Utils.BaseActivity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.EditText
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import java.util.Locale

/**
 * Does nothing when the activity has no support action bar, so call it after setSupportActionBar.
 */
fun AppCompatActivity.setupBackBtn(@DrawableRes iconRes: Int) {
    supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setHomeAsUpIndicator(ContextCompat.getDrawable(this@setupBackBtn, iconRes))
    }
}

/**
 * Plain-function wrapper over setupBackBtn for callers that do not use extension syntax.
 */
fun setupBackButton(activity: AppCompatActivity, @DrawableRes iconRes: Int) = activity.setupBackBtn(iconRes)

fun AppCompatActivity.setupToolbar(toolbar: Toolbar?, @DrawableRes iconRes: Int) {
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
        // Upper-cases the current action bar title with the device locale; a null title stays
        // null.
        title = title?.toString()?.uppercase(Locale.getDefault())
    }
    setupBackBtn(iconRes)
}

fun Context.isHybrisFlow() = BaseApplication.from(this).allowsProfilePrompt()

fun Context.shouldBlockFlow() = BaseApplication.from(this).isAttributionDone()

fun EditText.addNonLettersFilter() {
    filters = filters.plus(NonLettersInputFilter)
}

/**
 * Sets the current value again so active observers receive it once more; setValue must be called
 * on the main thread.
 */
fun <T> MutableLiveData<T>.triggerLastValue() {
    setValue(getValue())
}

/**
 * Gives false for a null context, and also when no activity matches the intent under
 * MATCH_DEFAULT_ONLY.
 */
fun Context?.canResolveIntent(intent: Intent): Boolean = this?.packageManager
    ?.queryIntentActivities(
        intent,
        PackageManager.MATCH_DEFAULT_ONLY
    )
    ?.isEmpty()
    ?.not()
    ?: false

/**
 * Returns true in both branches, whether it opened the cart or showed the blocker.
 */
fun Context.navigateToCart(): Boolean {
    if (shouldBlockFlow()) {
        (this as? AppCompatActivity
            ?: (this as? Fragment)?.activity
            ?: this as? FragmentActivity)?.let {
            // Only a BaseActivity shows the blocker; any other resolved activity does nothing.
            if (it is BaseActivity) it.displayFlowBlocker()
        }
    } else {
        startCartActivityFromToolbar()
    }
    return true
}
