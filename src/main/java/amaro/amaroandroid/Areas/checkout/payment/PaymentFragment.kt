package amaro.amaroandroid.Areas.checkout.payment

import amaro.amaroandroid.dialog2.OptionsBottomSheetFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.p_2

class PaymentFragment : OptionsBottomSheetFragment() {
    private val selectedIndex = p_2<Int>()

    /**
     * Dismisses the sheet first, then passes the chosen index to selectedIndex for observers.
     */
    override val onOptionSelected: (Int) -> Unit
        get() = { index ->
            dismiss()
            selectedIndex.n(index)
        }

    val selectedIndexOf: LiveData<Int>
        get() = selectedIndex
}
