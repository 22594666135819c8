/*
 * Turns a tap on a bottom-sheet option into an index on indexStream after dismissing the sheet; a
 * PublishSubject keeps no history, so subscribers see only taps made after they subscribe.
 */
package amaro.amaroandroid.Areas.cart

import amaro.amaroandroid.dialog2.OptionsBottomSheetFragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class CartFragment2 : OptionsBottomSheetFragment() {

    private val indexSubject: PublishSubject<Int> = PublishSubject.create()

    override fun getOnOptionSelected(): ((Int) -> Unit) {
        return { index: Int ->
            dismiss()
            indexSubject.onNext(index)
        }
    }

    val indexStream: Observable<Int>
        get() = indexSubject
}
