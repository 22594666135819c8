/*
 * Builds and wires Material bottom sheet dialogs. The Context factories inflate a layout into a
 * new dialog, or return null for a finishing activity. The BottomSheetDialog extensions then look
 * views up by ID in that layout and fill them, and their button listeners dismiss first and run
 * the caller's callback afterwards. Content must be set before any setup call, because most
 * lookups use !! and throw on a missing view. Only the edit-text setups call show; the others
 * return the dialog for the caller to show. showDialog replaces a DialogFragment by tag.
 */
package amaro.amaroandroid.dialog2

import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.checkout.payment.PaymentMethod
import amaro.amaroandroid.component.FancyEditText
import amaro.amaroandroid.component.PaymentChoiceLayout
import amaro.amaroandroid.ui.invisible
import amaro.amaroandroid.ui.visible
import amaro.amaroandroid.ui.visibleOrGone
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.squareup.picasso.Picasso

/**
 * The layout must contain btnClose, otherwise the !! throws a NullPointerException.
 */
fun BottomSheetDialog.commonSetup() {
    findViewById<ImageView>(R.id.btnClose)!!.setOnClickListener {
        dismiss()
    }
}

/**
 * Creates the dialog only when the receiver is not a finishing activity, and otherwise returns
 * null, so callers chained with ?. do nothing. The dialog is inflated but not shown.
 */
fun Context.setupBottomSheetDialog(@LayoutRes layoutRes: Int): BottomSheetDialog? {
    var dialog: BottomSheetDialog? = null
    if (this !is Activity || !isFinishing) {
        if (this !is Fragment || isVisible) {
            if (this !is FragmentActivity || !isFinishing) {
                dialog = BottomSheetDialog(this, 2131952011)
                dialog.setContentView(layoutRes)
            }
        }
    }
    return dialog
}

/**
 * Uses the same guard as setupBottomSheetDialog but builds an ExpandedBottomSheetDialog, which
 * opens fully expanded and focuses focusViewId on start; a value of 0 or less skips the focusing.
 */
fun Context.setupBottomSheetDialogExpanded(@LayoutRes layoutRes: Int, focusViewId: Int): BottomSheetDialog? {
    var dialog: ExpandedBottomSheetDialog? = null
    if (this !is Activity || !isFinishing) {
        if (this !is Fragment || isVisible) {
            if (this !is FragmentActivity || !isFinishing) {
                dialog = ExpandedBottomSheetDialog(this, 2131952011, focusViewId)
                dialog.setContentView(layoutRes)
            }
        }
    }
    return dialog
}

/**
 * Wires the close icon and title, lets config prefill views, then makes actionBtn dismiss and call
 * onNewValue, and finally shows the dialog.
 */
internal fun BottomSheetDialog.commonEditTextSetup(
    title: String,
    actionBtn: View,
    onNewValue: () -> Unit,
    config: (BottomSheetDialog.() -> Unit)? = null
) {
    commonSetup()
    findViewById<TextView>(R.id.titleTxt)!!.text = title
    // Runs before show, so prefilled text is already in place when the dialog appears.
    config?.invoke(this)
    actionBtn.setOnClickListener {
        dismiss()
        // Runs after dismiss, and the callers' lambdas read the input views at this point.
        onNewValue()
    }

    show()
}

/**
 * Sets the gift-message title and wires the action button through commonEditTextSetup; on action
 * it passes the current text, which can be empty, to onNewValue.
 */
fun BottomSheetDialog.setupGiftMessage(
    giftMessageToConfig: String?,
    onNewValue: (newGiftMessage: String) -> Unit
) {
    commonEditTextSetup(
        actionBtn = findViewById<View>(R.id.actionBtn)!!,
        // "include gift message" title
        title = context.getString(2131886391),
        onNewValue = {
            onNewValue(findViewById<EditText>(R.id.giftTxt)!!.text.toString())
        },
        config = {
            if (giftMessageToConfig != null) {
                // A null message leaves whatever the layout has in giftTxt; focus is cleared
                // either way.
                findViewById<EditText>(R.id.giftTxt)!!.setText(giftMessageToConfig)
            }
            findViewById<EditText>(R.id.giftTxt)!!.clearFocus()
        }
    )
}

/**
 * commonEditTextSetup shows the dialog before the following lines run, so those lines adjust an
 * already visible dialog.
 */
fun BottomSheetDialog.setupSecurityCodeDialog(
    paymentMethod: PaymentMethod,
    onNewValue: (newSecurityCode: String) -> Unit
): BottomSheetDialog = apply {
    commonEditTextSetup(context.getString(R.string.security_code), findViewById<View>(R.id.actionBtn)!!, {
        onNewValue(findViewById<FancyEditText>(R.id.securityCodeEditText)!!.textValue)
    })

    findViewById<TextView>(R.id.titleTxt)!!.isAllCaps = true
    // Starts disabled, so an empty code cannot be submitted.
    findViewById<View>(R.id.actionBtn)!!.isEnabled = false
    // Enables the button once the code has at least 3 characters: "12" keeps it disabled and "123"
    // enables it.
    findViewById<FancyEditText>(R.id.securityCodeEditText)!!.addOnTextChangeListener { newText ->
        findViewById<View>(R.id.actionBtn)!!.isEnabled = newText.length >= 3
    }
    // Inside run, findViewById is the layout's own, so these IDs are resolved within the payment
    // card. The card shows the method's title, subtitle and Picasso-loaded icon, and its root is
    // made non-clickable.
    findViewById<PaymentChoiceLayout>(R.id.itemCreditCardLayout)!!.run {
        findViewById<TextView>(R.id.titleTextView).text = paymentMethod.title
        findViewById<TextView>(R.id.subTitleTextView).text = paymentMethod.subTitle
        Picasso.get().load(paymentMethod.iconUrl).into(findViewById<ImageView>(R.id.imageView))
        findViewById<ConstraintLayout>(R.id.paymentMethodRoot).isClickable = false
        hideSelected()
    }
}

/**
 * Does not call show; the caller shows the returned dialog.
 */
fun BottomSheetDialog.setupPaymentNotAuthorizedBottomDialog(
    action: () -> Unit
): BottomSheetDialog = apply {
    commonSetup()

    // payment not authorized title
    findViewById<TextView>(R.id.titleTxt)!!.text = context.getString(2131886633)
    findViewById<TextView>(R.id.titleTxt)!!.isAllCaps = true
    // Calls invisible() on the close icon that commonSetup has just wired.
    findViewById<ImageView>(R.id.btnClose)!!.invisible()

    findViewById<View>(R.id.actionBtn)!!.setOnClickListener {
        dismiss()
        action()
    }
}

/**
 * Builds the dialog from the double-action layout through setupBottomSheetDialog, so it returns
 * null for a finishing context and is never shown here. Each button dismisses and then runs its
 * optional block. cancelable defaults to false, so a back press does not dismiss the dialog unless
 * the caller passes true.
 */
internal fun Context.setupDoubleActionBottomSheetDialog(
    @StringRes titleTxtRes: Int,
    @StringRes subTitleTxtRes: Int,
    @StringRes firstActionTxtRes: Int,
    @StringRes secondActionTxtRes: Int,
    @DrawableRes imageRes: Int? = null,
    cancelable: Boolean = false,
    firstActionBlock: (() -> Unit)? = null,
    secondActionBlock: (() -> Unit)? = null,
    closeImageVisible: Boolean = false
): BottomSheetDialog? {

    return setupBottomSheetDialog(
        // double action dialog layout
        layoutRes = 2131558477
    )?.apply {
        findViewById<TextView>(R.id.titleTextView)?.setText(titleTxtRes)
        findViewById<TextView>(R.id.subTitleTextView)?.setText(subTitleTxtRes)
        findViewById<Button>(R.id.firstButton)?.setText(firstActionTxtRes)
        findViewById<Button>(R.id.firstButton)?.setOnClickListener {
            this.dismiss()
            firstActionBlock?.invoke()
        }
        findViewById<Button>(R.id.secondButton)?.setText(secondActionTxtRes)
        findViewById<Button>(R.id.secondButton)?.setOnClickListener {
            this.dismiss()
            secondActionBlock?.invoke()
        }
        // The content image is changed only when imageRes is given.
        imageRes?.let {
            findViewById<ImageView>(R.id.contentImageView)!!.visible()
            findViewById<ImageView>(R.id.contentImageView)!!.setImageResource(imageRes)
        }
        // closeImageView must exist in the layout. closeImageVisible chooses between visible and
        // gone, and tapping the icon dismisses without running either block.
        findViewById<ImageView>(R.id.closeImageView)!!.visibleOrGone(closeImageVisible)
        findViewById<ImageView>(R.id.closeImageView)?.setOnClickListener {
            this.dismiss()
        }
        setCancelable(cancelable)
    }
}

/**
 * Follows the double-action builder with one button and the generic view IDs; the close tap
 * dismisses without running actionBlock.
 */
internal fun Context.setupSingleActionBottomSheetDialog(
    @StringRes titleTxtRes: Int,
    @StringRes subTitleTxtRes: Int,
    @StringRes actionTxtRes: Int,
    @DrawableRes imageRes: Int? = null,
    cancelable: Boolean = false,
    actionBlock: (() -> Unit)? = null,
    closeImageVisible: Boolean = false
): BottomSheetDialog? {
    return setupBottomSheetDialog(
        // single action dialog layout
        layoutRes = 2131558476
    )?.apply {
        findViewById<TextView>(R.id.genericTitleTextView)?.setText(titleTxtRes)
        findViewById<TextView>(R.id.genericMessageTextView)?.setText(subTitleTxtRes)
        findViewById<Button>(R.id.genericActionButton)?.setText(actionTxtRes)
        findViewById<Button>(R.id.genericActionButton)?.setOnClickListener {
            this.dismiss()
            actionBlock?.invoke()
        }
        imageRes?.let {
            findViewById<ImageView>(R.id.genericContentImageView)!!.visible()
            findViewById<ImageView>(R.id.genericContentImageView)!!.setImageResource(imageRes)
        }
        findViewById<ImageView>(R.id.closeImageView)!!.visibleOrGone(closeImageVisible)
        findViewById<ImageView>(R.id.closeImageView)!!.setOnClickListener {
            this.dismiss()
        }
        setCancelable(cancelable)
    }
}

/**
 * Removes any fragment already registered under the tag before showing the new one, so repeated
 * calls replace rather than stack. With no tag, the key is the simple class name of the
 * FragmentManager receiver, so every untagged call uses the same key.
 */
internal inline fun FragmentManager.showDialog(
    fragment: DialogFragment,
    fragmentTag: String? = null
) {
    findFragmentByTag(fragmentTag ?: javaClass.simpleName)
        ?.run {
            beginTransaction().remove(this).commit()
        }

    // The removal and the show are both committed transactions, executed in the order they were
    // called.
    fragment.show(this, fragmentTag ?: javaClass.simpleName)
}
