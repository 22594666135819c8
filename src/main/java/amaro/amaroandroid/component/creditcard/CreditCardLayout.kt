/*
 * Builds a credit card entry form on top of a layout inflated into this ConstraintLayout, with
 * number, name, expiry and CVV fields plus a save-card checkbox. Each change to the card number is
 * matched against the registered CreditCardValidator set. A match applies that brand's mask, CVV
 * length, validators and flag image, and stores the validator in the number field's tag. When no
 * brand matches, those fields collapse and clear again. The name and expiry fields appear once the
 * number mask is complete and valid, and the CVV and checkbox appear once name and expiry are
 * valid. Collapsing the form swaps in a saved ConstraintSet and restores it on expand.
 */
package amaro.amaroandroid.component.creditcard

import amaro.amaroandroid.R
import amaro.amaroandroid.component.FancyEditText
import amaro.amaroandroid.component.allValid
import amaro.amaroandroid.ui.clearFocus
import amaro.amaroandroid.ui.collapseWithCallback
import amaro.amaroandroid.ui.expandWithCallback
import amaro.amaroandroid.ui.fadeOutWithCallback
import amaro.amaroandroid.ui.goneFadeOut
import amaro.amaroandroid.ui.hideKeyboard
import amaro.amaroandroid.ui.visibleFadeIn
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ixtatra.validator.CreditCardValidator
import com.ixtatra.validator.getCard
import com.ixtatra.validator.getCardValidator
import com.ixtatra.validator.getCreditCardCvvValidator
import com.ixtatra.validator.getCreditCardValidDateValidator
import com.ixtatra.validator.getEmptyValidation
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.view_credit_card.view.*

class CreditCardLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    // Brand rules consulted by getCard on each number change; being a set, adding an equal
    // validator again leaves one entry.
    private val cardValidators = mutableSetOf<CreditCardValidator>()

    // Starts from styleable attribute index 0 and is later changed only through setCollapsed.
    private var collapsed = false
    // Called with true after the CVV field finishes expanding and with false after it finishes
    // collapsing during a reset.
    private var formSizeListener : ((Boolean) -> Unit)? = null
    // Snapshot of the expanded layout taken on the first collapse; null means the expanded layout
    // is the one currently applied.
    private var expandedConstraints: ConstraintSet? = null
    private var expandedHeight = 0

    // setupAttrs must run first because initView's applyCollapsedLayout reads collapsed.
    init {
        setupAttrs(attrs)
        initView()
    }

    private fun initView() {
        // Inflation must precede every setup step, since they all reach the inflated child views.
        View.inflate(context, R.layout.view_credit_card, this)

        applyCollapsedLayout()
        setupValidators()
        setupMaskListeners()
        setupEditorActions()
        setupFocusListeners()

        // Brand detection runs on every edit, so deleting digits can drop back to no brand and
        // trigger a reset.
        cardNumberEditText.addOnTextChangeListener {
            updateCardForNumber(it)
        }
    }

    private fun setupValidators() {
        // A number of no brand is refused; applyValidator replaces this with the brand's rule.
        cardNumberEditText.addValidator {
            if (hasValidCard()) null else context.getString(R.string.card_number_invalid)
        }
        cardNameEditText.addValidator(getEmptyValidation())
        cardValidEditText.addValidator(getEmptyValidation())
        // The expiry field gets two validators: one for emptiness and one for the date.
        cardValidEditText.addValidator(getCreditCardValidDateValidator())
    }

    private fun setupAttrs(attrs: AttributeSet) {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CreditCardLayout, 0,  0)
        collapsed = styledAttributes.getBoolean(0, false)
        // The typed array is released once the single flag has been read.
        styledAttributes.recycle()
    }

    private fun applyCollapsedLayout() {
        // When collapsed is false, the constraints saved before the last collapse, if any, are
        // restored.
        if (!collapsed) {
            expandedConstraints?.let {
                creditCardView.layoutParams.height = expandedHeight
                it.applyTo(root)
                expandedConstraints = null
            }
            return
        }

        // Capture happens only once, so calling setCollapsed(true) twice does not overwrite the
        // expanded snapshot with the already collapsed constraints.
        if (expandedConstraints == null) {
            expandedConstraints = ConstraintSet().apply { clone(root) }
            expandedHeight = creditCardView.layoutParams.height
        }

        with (ConstraintSet()) {
            clone(root)
            // The card view's bottom is pinned to barrier2, and the height of 0 below lets the
            // constraints size it.
            connect(creditCardView.id, ConstraintSet.BOTTOM, barrier2.id, ConstraintSet.BOTTOM, 0)
            applyTo(root)
        }
        creditCardView.layoutParams.height = 0
    }

    private fun setupMaskListeners() {
        cardNumberEditText.setOnMaskCompleted {
            // The brand is detected before the validity check, so isValid runs the brand's own
            // rule when one matches.
            updateCardForNumber(cardNumberEditText.textValue)
            // Until a brand is detected, the number field's validator refuses it. This guard keeps
            // the name and expiry fields hidden until then.
            if (cardNumberEditText.hasValidators && cardNumberEditText.isValid()) {
                cardNameEditText.expandWithCallback {
                    cardNameEditText.requestEditTextFocus()
                }
                cardValidEditText.expandWithCallback()

            }
        }

        cardValidEditText.setOnMaskCompleted {
            showCvvIfReady()
        }
    }

    private fun setupEditorActions() {
        cardNameEditText.setExpandCollapseListeners(cardValidEditText)
        cardValidEditText.setExpandCollapseListeners(cardNameEditText)

        cardNumberEditText.setEditorActionListener()

        cardNameEditText.setEditorActionListener {
            // On DONE in the name field, the CVV is offered only if an expiry has already been
            // typed.
            if (cardValidEditText.textValue.isNotEmpty()) {
                showCvvIfReady()
            }
        }

        cardValidEditText.setEditorActionListener {
            showCvvIfReady()
        }

        // DONE on the CVV, the last field, hides the keyboard and clears focus instead of moving
        // to another field.
        cardCvvEditText.setOnEditorActionListener { actionId -> when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    hideKeyboard()
                    context.clearFocus()
                }
            }
        }
    }

    private fun setupFocusListeners() {
        cardNameEditText.setFocusListener(cardValidEditText)
        cardValidEditText.setFocusListener(cardNameEditText)
    }

    private fun FancyEditText.setEditorActionListener(callback : (() -> Unit)? = null) {

        // Returning true consumes DONE; other actions return false and are left to default
        // handling.
        setOnEditorActionWithResultListener {
            when (it) {
                EditorInfo.IME_ACTION_DONE -> {
                    this.requestFocusNext()
                    callback?.invoke()
                    true
                }
                else -> false
            }
        }
    }

    private fun FancyEditText.setFocusListener(targetFocusableView: FancyEditText) {
        setOnFocusChanged {
            // The field collapses on focus loss only while both it and its paired field are empty.
            isCollapseOnFocusChanged = this.textValue.isEmpty() && targetFocusableView.textValue.isEmpty()
        }
    }

    private fun FancyEditText.setExpandCollapseListeners(targetExpandableView: FancyEditText) {
        setOnStartExpandEditText {
            targetExpandableView.expandLabelWithCallback()
        }
        setOnStartCollapseEditText {
            targetExpandableView.collapseLabelSilently()
        }
    }

    private fun applyValidator(cardValidator: CreditCardValidator) {

        // The tag holds the applied validator, so typing more digits of the same brand does not
        // reset the mask, animations or validators.
        if (cardNumberEditText.tag as? CreditCardValidator == cardValidator) {
            return
        }

        creditCardView.setDefaultTheme()
        registerCreditCardTextView.goneFadeOut()

        cardNumberEditText.setMask(cardValidator.maskPattern)

        // For example, a mask pattern 19 characters long caps the number field at 19 characters; a
        // null mask leaves the limit unchanged.
        cardValidator.maskPattern?.let {
            cardNumberEditText.setMaxLength(it.length)
        }

        cardValidator.apply {
            // A CVV size of 0 or less keeps the CVV field's previous max length.
            maxCvvSize.takeIf { it > 0 }?.let { size ->
                cardCvvEditText.setMaxLength(size)
            }
            setImage(flagImageDarkBackground)
        }

        cardNumberEditText.tag = cardValidator
        // Clearing removes the no-brand validator from setupValidators, or the previous brand's
        // validator, before the new one is added.
        cardNumberEditText.clearValidators()
        cardNumberEditText.addValidator(cardValidator.getCardValidator(context.getString(R.string.card_number_invalid)))

        cardCvvEditText.clearValidators()
        cardCvvEditText.addValidator(cardValidator.getCreditCardCvvValidator())
    }

    private fun resetCardViews() {
        // With no brand applied there is nothing to undo, so repeated unmatched input does not
        // replay the collapse animations.
        if (!hasValidCard()) {
            return
        }

        creditCardView.setGrayTheme()
        registerCreditCardTextView.visibleFadeIn()

        // Clearing the tag makes hasValidCard false and lets the next match re-apply even the same
        // brand.
        cardNumberEditText.tag = null
        flagImageView.fadeOutWithCallback {
            setImage("http://error")
        }
        cardNameEditText.collapseWithCallback {
            cardNameEditText.setTextWithoutEmptyValidate("")

        }
        cardValidEditText.collapseWithCallback {
            cardValidEditText.setTextWithoutEmptyValidate("")
        }
        cardCvvEditText.collapseWithCallback {
            cardCvvEditText.setTextWithoutEmptyValidate("")
            formSizeListener?.invoke(false)
        }
        saveCardCheckBox.collapseWithCallback()
    }

    fun addCardValidators(cardValidators: Collection<CreditCardValidator>) {
        this.cardValidators.addAll(cardValidators)
    }

    private fun updateCardForNumber(s: String) {
        // A null result from getCard means no registered brand fits the number.
        cardValidators.getCard(cardNumber = s)?.let {
            applyValidator(it)
        } ?: let {
            resetCardViews()
        }
    }

    fun getCardFields() : CreditCardFields? {
        // Null unless every field passes its validators, so callers never get partially filled
        // card data.
        if (!areAllFieldsFilled()) {
            return null
        }

        return CreditCardFields(
            cardNameEditText.textValue,
            cardNumberEditText.textValue,
            cardValidEditText.textValue,
            cardCvvEditText.textValue,
            saveCardCheckBox.isChecked
        )
    }

    fun setCardFields(cardFields: CreditCardFields) {
        cardNameEditText.setText(cardFields.name)
        cardNumberEditText.setText(cardFields.number)
        cardValidEditText.setText(cardFields.validDate)
        cardCvvEditText.setText(cardFields.securityCode)
        saveCardCheckBox.isChecked = cardFields.saveCard
    }

    // Checks the number, expiry, name and CVV fields with their current validators.
    private fun areAllFieldsFilled() : Boolean = listOf(cardNumberEditText, cardValidEditText,
            cardNameEditText, cardCvvEditText).allValid()

    private fun hasValidCard(): Boolean {
        return cardNumberEditText.tag as? CreditCardValidator != null
    }

    private fun setImage(url: String?) {
        Picasso.get().load(url).fit().into(flagImageView, object : Callback {
            override fun onSuccess() {
                // A mostly opaque image is made transparent first so the fade-in starts from zero.
                if (flagImageView.alpha > 0.7) {
                    // Start the fade-in from a fully transparent image.
                    flagImageView.alpha = 0f
                }
                flagImageView.visibleFadeIn()
            }

            // Load failures are ignored, leaving the flag view as it was.
            override fun onError(e: Exception) {}
        })
    }

    // ---------------------------------------------------------------------------------------------
    // <editor-fold desc="Private API Services">
    // ---------------------------------------------------------------------------------------------

    private fun showCvvIfReady() {
        // Name and expiry must both pass; focus and the size listener wait until the CVV expand
        // animation ends.
        if (listOf(cardValidEditText, cardNameEditText).allValid()) {
            cardCvvEditText.expandWithCallback {
                cardCvvEditText.requestEditTextFocus()
                formSizeListener?.invoke(true)
            }
            saveCardCheckBox.expandWithCallback()
        }
    }

    // ---------------------------------------------------------------------------------------------
    // </editor-fold>
    // ---------------------------------------------------------------------------------------------

    // ---------------------------------------------------------------------------------------------
    // <editor-fold desc="Client API Services">
    // ---------------------------------------------------------------------------------------------

    fun setCollapsed(collapsed: Boolean) {
        // Passing false when nothing was saved leaves the layout untouched.
        this.collapsed = collapsed
        applyCollapsedLayout()
    }

    fun setOnFormSizeChanged(onCompleted: (expanded : Boolean) -> Unit) {
        // Only one listener is kept, and a new call replaces the previous one.
        formSizeListener = onCompleted
    }

    // ---------------------------------------------------------------------------------------------
    // </editor-fold>
    // ---------------------------------------------------------------------------------------------
}
