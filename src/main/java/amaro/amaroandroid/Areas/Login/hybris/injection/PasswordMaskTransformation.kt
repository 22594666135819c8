/*
 * Masks password text by wrapping the source in a CharSequence whose characters all read as '*'
 * while its length follows the source.
 */
package amaro.amaroandroid.Areas.Login.hybris.injection

import android.text.method.PasswordTransformationMethod
import android.view.View

class PasswordMaskTransformation : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return MaskedText(source)
    }

    /**
     * The length is read live from the source, so each edit shows the matching number of
     * asterisks.
     */
    private inner class MaskedText(private val mSource: CharSequence) : CharSequence {

        override val length: Int
            get() = mSource.length

        override fun get(index: Int): Char {
            return '*'
        }

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            return mSource.subSequence(startIndex, endIndex)
        }
    }
}
