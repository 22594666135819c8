package amaro.amaroandroid.dialog2

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/*
 * The names the screens use for the dialog helpers of this package.
 */

/** A dialog showing layoutId, or null without a context. */
@JvmName("createDialogFrom")
fun Context?.createDialog(layoutId: Int): Dialog? = createDialog(this, layoutId)

/** A click on viewId only dismisses the dialog. */
fun Dialog.setDefaultAction(viewId: Int): Dialog = setClickAction(viewId)

/** The view viewId (a cancel button) only dismisses the dialog. */
fun Dialog.setSubtitle(viewId: Int): Dialog = setClickAction(viewId)

/** Shows the bottom sheet, first removing one still held under the same tag. */
fun FragmentManager.showBottomSheet(fragment: DialogFragment) = showDialog(fragment)

@JvmName("showWithValuesOn")
fun showWithValues(fragmentManager: FragmentManager, values: Array<String>, fragment: OptionsBottomSheetFragment) =
    fragmentManager.showWithValues(values, fragment)
