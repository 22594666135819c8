/*
 * Builds plain platform Dialogs from a layout id and fills them through extension functions that
 * find views by id and skip any id the layout lacks. createDialog returns null for a null context,
 * so chains start with ?., and each setter returns the same Dialog for chaining.
 * displayErrorDialog combines these into one error popup with a title, a message and an OK button.
 */
package amaro.amaroandroid.dialog2

import amaro.amaroandroid.R
import amaro.amaroandroid.ui.visible

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes

import com.squareup.picasso.Picasso

fun createDialog(context: Context?, layoutId: Int): Dialog? {
   return context?.let {
       Dialog(context).apply {
           requestWindowFeature(Window.FEATURE_NO_TITLE)
           setContentView(layoutId)
           // With a transparent window background, only what the layout itself draws is visible,
           // not the default dialog frame.
           window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
       }
   }
}

fun Activity.displayErrorDialog(@StringRes messageRes : Int  = 2131886760, backNavigates : Boolean = true){
    createDialog(this, 2131558553)?.also {
        it.setTitle(R.id.titleTextView, getString(R.string.general_error_title))
        it.setMessage(R.id.contentTextView, getString(messageRes))
        it.setClickAction(R.id.okButton) {
            // With backNavigates, OK triggers onBackPressed on the activity; setClickAction then
            // dismisses the dialog in both cases.
            if (backNavigates) this@displayErrorDialog.onBackPressed() else it.dismiss()
        }
        // When OK navigates back, back press and outside taps are disabled, so OK is the only way
        // to close the dialog.
        if (backNavigates) {
            it.setCancelable(false)
        }
        it.showDialog()
    }
}

/**
 * The action runs first, then the dialog is dismissed in every case, even when the action is null.
 */
fun Dialog.setClickAction(viewId: Int, action: ((Dialog) -> Unit)? = null): Dialog {
    findViewById<View>(viewId)?.setOnClickListener {
        action?.invoke(this)
        dismiss()
    }
    return this
}

/**
 * Picasso loads the image asynchronously into the view; if the id is not found, nothing is
 * requested.
 */
fun Dialog.setImageUrl(viewId: Int, imgUrl: String): Dialog {
    findViewById<ImageView>(viewId)?.let {
        Picasso.get().load(imgUrl).into(it)
    }
    return this
}

fun Dialog.setMessage(viewId: Int, message: String): Dialog {
    findViewById<TextView>(viewId)?.text = message
    return this
}

/**
 * The view is also made visible, so a title hidden by the layout appears once set.
 */
fun Dialog.setTitle(viewId: Int, title: String): Dialog {
    findViewById<TextView>(viewId)?.let {
        it.text = title
        it.visible()
    }
    return this
}

fun Dialog.setCloseButton(viewId: Int): Dialog {
    findViewById<ImageView>(viewId)?.let {
        it.visible()
        it.setOnClickListener { dismiss() }
    }
    return this
}

fun Dialog.showDialog() {
    show()
}
