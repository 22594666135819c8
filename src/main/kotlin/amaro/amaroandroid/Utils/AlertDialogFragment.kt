package amaro.amaroandroid.Utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A dialog with an optional title, a message and one or two buttons. With no button texts set it
 * shows a single OK button that only closes it.
 */
class AlertDialogFragment : DialogFragment() {

    private var confirmListener: OnRateConfirmListener? = null

    private val texts: Bundle
        get() = arguments ?: Bundle().also { arguments = it }

    fun setMessage(context: Context, message: String?) {
        texts.putString(KEY_MESSAGE, message)
    }

    fun setContent(context: Context, title: String?, message: String?) {
        texts.putString(KEY_TITLE, title)
        texts.putString(KEY_MESSAGE, message)
    }

    fun configure(context: Context, title: String?, message: String?) = setContent(context, title, message)

    fun setup(context: Context, message: String?) = setMessage(context, message)

    /** The confirm button runs listener and closes the dialog; the cancel button only closes it. */
    fun setButtons(confirmText: String?, cancelText: String?, listener: OnRateConfirmListener?) {
        texts.putString(KEY_CONFIRM, confirmText)
        texts.putString(KEY_CANCEL, cancelText)
        confirmListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        texts.getString(KEY_TITLE)?.let { builder.setTitle(it) }
        builder.setMessage(texts.getString(KEY_MESSAGE))
        val confirmText = texts.getString(KEY_CONFIRM)
        if (confirmText == null) {
            builder.setPositiveButton(android.R.string.ok, null)
        } else {
            builder.setPositiveButton(confirmText) { _, _ -> confirmListener?.onConfirm() }
        }
        texts.getString(KEY_CANCEL)?.let { builder.setNegativeButton(it, null) }
        return builder.create()
    }

    private companion object {
        const val KEY_TITLE = "alert_title"
        const val KEY_MESSAGE = "alert_message"
        const val KEY_CONFIRM = "alert_confirm"
        const val KEY_CANCEL = "alert_cancel"
    }
}
