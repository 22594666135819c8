/*
 * Shows a bottom sheet with an optional icon, a title, a subtitle and up to two buttons,
 * configured through chained setters that only store values in fields. When the view is created,
 * onViewCreated calls bindViews, which copies those fields into the layout once and wires the
 * click listeners, so setters called after that have no visible effect. Buttons close the sheet
 * through the superclass and then run their action. The close icon and any outside call to
 * dismiss() go through the override, which runs cancelAction first; a back press or outside tap
 * reaches it through onCancel instead.
 */
package amaro.amaroandroid.dialog2

import amaro.amaroandroid.R
import amaro.amaroandroid.Utils.RoundedImageView
import amaro.amaroandroid.ui.visibleOrGone

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ActionBottomSheet : BottomSheetDialogFragment() {

    /**
     * Texts default to empty strings; an empty secondButtonText hides the second button in
     * bindViews.
     */
    private var title: String = ""
    private var subTitle: String = ""
    private var firstButtonText: String = ""
    private var secondButtonText: String = ""

    private var firstAction: (() -> Unit)? = null
    private var secondAction: (() -> Unit)? = null
    private var cancelAction: (() -> Unit)? = null

    /**
     * Null means no drawable is set, so the image view keeps whatever the layout gives it.
     */
    private var iconRes: Int? = null

    /**
     * Each setter stores its value and returns this so calls can be chained; the values are read
     * only in bindViews.
     */
    fun setFirstAction(firstButtonAction: () -> Unit): ActionBottomSheet {
        this.firstAction = firstButtonAction
        return this
    }

    fun setSecondAction(secondButtonAction: () -> Unit): ActionBottomSheet {
        this.secondAction = secondButtonAction
        return this
    }

    fun setFirstButtonText(firstButtonText: String): ActionBottomSheet {
        this.firstButtonText = firstButtonText
        return this
    }

    fun setIconRes(@DrawableRes iconRes: Int): ActionBottomSheet {
        this.iconRes = iconRes
        return this
    }

    fun setSecondButtonText(secondButtonText: String): ActionBottomSheet {
        this.secondButtonText = secondButtonText
        return this
    }

    fun setSubTitle(subTitle: String): ActionBottomSheet {
        this.subTitle = subTitle
        return this
    }

    fun setTitle(title: String): ActionBottomSheet {
        this.title = title
        return this
    }

    private fun setupButtonListeners() {
        // The button actions dismiss without running the cancel action
        requireView().findViewById<Button>(R.id.firstButton)?.setOnClickListener {
            // super.dismiss() bypasses the override below, so cancelAction is skipped and the button
            // action runs afterwards.
            super.dismiss()
            firstAction?.invoke()

        }
        requireView().findViewById<Button>(R.id.secondButton)?.setOnClickListener {
            super.dismiss()
            secondAction?.invoke()
        }
        requireView().findViewById<ImageView>(R.id.closeImageView)?.setOnClickListener {
            // this.dismiss() goes through the override, so the close icon runs cancelAction.
            this.dismiss()
        }
    }

    private fun bindViews() {
        // The icon is loaded only when a resource was given and the fragment still has a context.
        iconRes?.let {
            context?.let { context ->
                val drawable = ContextCompat.getDrawable(context, it)
                requireView().findViewById<RoundedImageView>(R.id.roundedImage)?.setImageDrawable(drawable)
            }
        }
        requireView().findViewById<TextView>(R.id.titleTextView)?.apply {
            text = title
        }
        requireView().findViewById<TextView>(R.id.subTitleTextView)?.apply {
            text = subTitle
        }
        requireView().findViewById<Button>(R.id.firstButton)?.apply {
            text = firstButtonText
        }
        requireView().findViewById<Button>(R.id.secondButton)?.apply {
            text = secondButtonText
        }
        // Visibility follows the text, e.g. setSecondButtonText("") or never calling it gives a
        // single-button sheet.
        requireView().findViewById<Button>(R.id.secondButton)?.also {
            it.visibleOrGone(secondButtonText.isNotEmpty())
        }
        // Listeners are attached here, after the view exists, because requireView throws before
        // onCreateView has returned a view.
        setupButtonListeners()
    }

    fun show(fragmentManager: FragmentManager) {
        fragmentManager.showDialog(this, tag)
    }

    /**
     * Runs for a back press or an outside tap; cancelAction runs before the superclass handles the
     * cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        this.cancelAction?.invoke()
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2131952011)
    }

    /**
     * The layout is inflated without attaching it to the container, because the fragment adds the
     * returned view itself.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.bottom_sheet_action, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    override fun dismiss() {
        this.cancelAction?.invoke()
        super.dismiss()
    }

}
