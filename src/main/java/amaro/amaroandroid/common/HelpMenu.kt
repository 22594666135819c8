/*
 * Builds and handles the help-center toolbar menu shared by the activity and fragment bases.
 * inflateHelpCenterMenu picks a menu resource by origin and sets the icons. It then decides per
 * origin whether the cart item becomes a share action, is hidden, or shows a count badge through
 * bindCartBadge. bindCartBadge turns cart LiveData into an Rx stream held in the activity's
 * compositeDisposable. handleHelpMenuItem maps a tapped id to tracking plus navigation.
 */
package amaro.amaroandroid.common

import amaro.amaroandroid.Areas.Account.Help.HelpMailActivity_
import amaro.amaroandroid.Areas.cart.CartContract
import amaro.amaroandroid.FaqActivity
import amaro.amaroandroid.R
import amaro.amaroandroid.Utils.BaseActivity
import amaro.amaroandroid.ui.setupBadge
import amaro.amaroandroid.ui.updateBadge
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

/**
 * Each non-null cart pushes its item count, or MIN_VALUE when the count is zero or negative. The
 * subject starts with MIN_VALUE, so a subscriber gets a value at once. Observation is bound to
 * this activity's lifecycle.
 */
fun BaseActivity.getCartQuantityObservable(cartViewModel: CartContract): Observable<Int> {
    // Integer.MIN_VALUE stands for an empty cart
    val subject = BehaviorSubject.createDefault(Integer.MIN_VALUE)
    cartViewModel.cart.observe(this) {
        it?.let { cart ->
            val qtd = if (cart.itemCount <= 0) Integer.MIN_VALUE else cart.itemCount
            subject.onNext(qtd)
        }
    }
    return subject
}

/**
 * Returns early on a null item or a context that is not a BaseActivity, leaving visibility
 * untouched. Otherwise it sets up the badge, applies counts on the main thread, logs failures, and
 * makes the item visible even without a view model.
 */
fun bindCartBadge(item: MenuItem?, context: Context, cartViewModel: CartContract?) {
    item ?: return
    val activity = when (context) {
        is AppCompatActivity -> context
        is Fragment -> context.activity
        is FragmentActivity -> context
        else -> null
    } as? BaseActivity ?: return
    item.setupBadge()
    cartViewModel?.let {
        val disposable = activity.getCartQuantityObservable(it)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { item.updateBadge(it) },
                BadgeErrorLogger
            )
        disposable.addTo(activity.compositeDisposable)
    }
    item.isVisible = true
}

/**
 * Returns true even when menu is null, so callers report the menu as shown.
 */
fun inflateHelpCenterMenu(
        inflater: MenuInflater,
        context: Context,
        menu: Menu?,
        origin: HelpOrigin,
        cartViewModel: CartContract? = null
): Boolean {
    menu?.apply {
        // TRACKING and ORDERDETAIL use the share variant of the menu.
        if (origin != HelpOrigin.TRACKING && origin != HelpOrigin.ORDERDETAIL) {
            inflater.inflate(R.menu.help_center_menu, this)
        } else {
            inflater.inflate(R.menu.help_center_menu_share, this)
        }
        // Ids absent from the inflated variant are skipped by the safe calls.
        findItem(R.id.help_center)?.setIonIcon(context, R.drawable.ic_fas_question_circle, MenuItem.SHOW_AS_ACTION_ALWAYS)
        findItem(R.id.action_phone)?.setIonIcon(context, R.drawable.ic_fas_phone)
        findItem(R.id.action_help_mail)?.setIonIcon(context, R.drawable.ic_fas_paper_plane)
        findItem(R.id.action_help_webchat)?.setIonIcon(context, R.drawable.ic_fas_at)
        findItem(R.id.action_faq)?.setIonIcon(context, R.drawable.ic_fas_list)

        when (origin) {
            // On these two origins, the cart slot is reused as a share action.
            HelpOrigin.TRACKING -> {
                findItem(R.id.action_help_shopping_cart)?.run {
                    setIonIcon(context, R.drawable.ic_share, MenuItem.SHOW_AS_ACTION_ALWAYS)
                    title = context.getString(R.string.accessibility_share)
                    isVisible = true
                }
            }
            HelpOrigin.ORDERDETAIL -> {
                findItem(R.id.action_help_shopping_cart)?.run {
                    icon = ContextCompat.getDrawable(context, R.drawable.ic_share_line)
                    title = context.getString(R.string.accessibility_share_line)
                    isVisible = true
                }
            }
            // Checkout and cart screens hide the cart shortcut.
            HelpOrigin.CHECK_OUT, HelpOrigin.CHECK_OUT_ADDRESSES, HelpOrigin.CART, HelpOrigin.CART_LEGACY, HelpOrigin.ADD_CREDIT_CARD, HelpOrigin.CHECKOUT_ADD_ADDRESS -> {
                findItem(R.id.action_help_shopping_cart)?.run {
                    isVisible = false
                }
            }
            // EMAIL hides both the help entry and the cart item.
            HelpOrigin.EMAIL -> {
                findItem(R.id.help_center)?.run {
                    isVisible = false
                }
                findItem(R.id.action_help_shopping_cart)?.run {
                    isVisible = false
                }
            }
            else -> {
                // All other origins, NONE included, get the cart badge; with a null view model the
                // item is only made visible.
                bindCartBadge(findItem(R.id.action_help_shopping_cart), context, cartViewModel)
            }
        }
    }
    return true
}

/**
 * Returns true when the id is consumed; null and unlisted ids return false. Each contact option
 * records a helpClick with its channel name before launching.
 */
fun handleHelpMenuItem(context: Context, itemId: Int?, origin: HelpOrigin): Boolean {
    val tracker = HelpCenterTracker(context, origin)
    if (itemId == R.id.action_help_shopping_cart) {
        // Cart taps are not tracked; the result comes from navigateToCart.
        return context.navigateToCart()
    } else if (itemId == R.id.help_center) {
        tracker.trackHelpOpen()
        return true
    } else if (itemId == R.id.action_phone) {
        tracker.trackHelpClick("phone")
        val phoneNumber = context.resources.getString(R.string.help_center_phone)
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)))
        return true
    } else if (itemId == R.id.action_help_mail) {
        tracker.trackHelpClick("email")
        val email = context.resources.getString(R.string.help_mail_to)
        // NEW_TASK allows starting from a non-activity context.
        HelpMailActivity_
            .intent(context)
            .extra("email", email)
            .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .start()
        return true
    } else if (itemId == R.id.action_help_webchat) {
        tracker.trackHelpClick("chat")
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/15555550100")))
        return true
    } else if (itemId == R.id.action_faq) {
        // FAQ sends two events: the account FAQ event and the helpClick.
        tracker.trackAccountHelpFaq()
        tracker.trackHelpClick("faq")
        val intent = Intent(context, FaqActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        return true
    } else if (itemId == android.R.id.home) {
        val activity = when (context) {
            is AppCompatActivity -> context
            is Fragment -> context.activity
            is FragmentActivity -> context
            else -> null
        }
        activity?.onBackPressed()
        return true
    }

    return false
}

fun MenuItem.setIonIcon(context: Context, @DrawableRes id: Int, showAsAction: Int = MenuItem.SHOW_AS_ACTION_WITH_TEXT) {
    icon = ContextCompat.getDrawable(context, id)
    setShowAsAction(showAsAction)
}
