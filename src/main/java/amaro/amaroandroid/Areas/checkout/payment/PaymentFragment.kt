/*
 * Bottom sheet of options that dismisses itself when one is picked and then posts the chosen index
 * to a LiveData. Outside code observes it read-only through selectedIndexOf.
 */
package amaro.amaroandroid.Areas.checkout.payment

import amaro.amaroandroid.dialog2.OptionsBottomSheetFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class PaymentFragment : OptionsBottomSheetFragment() {
    private val selectedIndex = MutableLiveData<Int>()

    override fun getOnOptionSelected(): (Int) -> Unit = { index ->
            dismiss()
            selectedIndex.value = index
        }

    val selectedIndexOf: LiveData<Int>
        get() = selectedIndex
}
