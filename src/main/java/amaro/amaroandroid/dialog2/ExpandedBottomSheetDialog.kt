/*
 * A bottom sheet dialog that opens fully expanded with the soft keyboard requested, and focuses a
 * chosen input when started. setContentView must run before onStart. It finds the
 * design_bottom_sheet container in the window and stores its BottomSheetBehavior in myBehavior,
 * which onStart reads. Starting the dialog without content therefore throws
 * UninitializedPropertyAccessException.
 */
package amaro.amaroandroid.dialog2

import amaro.amaroandroid.R
import amaro.amaroandroid.component.FancyEditText
import amaro.amaroandroid.ui.requestFocusAndShowKeyboard
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ExpandedBottomSheetDialog(
    context: Context,
    theme: Int,
    private val focusViewId: Int
) : BottomSheetDialog(context, theme) {

    private lateinit var myBehavior: BottomSheetBehavior<FrameLayout>

    override fun onStart() {
        super.onStart()
        myBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // IDs of zero or less skip focusing. An EditText gets focus and the keyboard, a
        // FancyEditText gets its own changeFocus, and any other view type is left alone.
        if (focusViewId > 0) {
            val inputToFocus = findViewById<View>(focusViewId)
            if (inputToFocus != null) {
                when (inputToFocus) {
                    is EditText -> {
                        inputToFocus.requestFocusAndShowKeyboard()
                    }
                    is FancyEditText -> {
                        inputToFocus.changeFocus(true)
                    }
                }
            }
        }
    }

    override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        val bottomSheet = window?.decorView?.findViewById<View>(
            R.id.design_bottom_sheet
        ) as FrameLayout
        this.myBehavior = BottomSheetBehavior.from(bottomSheet)
        this.myBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        this.myBehavior.disableShapeAnimations()
    }
}
