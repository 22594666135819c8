package amaro.amaroandroid.common

import android.text.InputFilter
import android.text.Spanned

internal object NonLettersInputFilter : InputFilter {

    // descarta toda a entrada se houver algum caractere que não seja letra ou espaço
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence {
        // Returning the source unchanged accepts it; returning an empty string rejects the whole
        // inserted chunk, e.g. pasting "Ana1" inserts nothing.
        var original: CharSequence = source

        for (chr in start until end) {
            // Only the inserted range start until end is checked, not text already in the field.
            val ch = source[chr].takeIf { !it.isLetter() && !it.isWhitespace() }

            ch?.also {
                original = ""
            }
        }

        return original
    }

}
