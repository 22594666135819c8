package amaro.amaroandroid.Utils

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A product's measurements: the values added with [addValue] are shown in a row by [build], and
 * [highlight] marks the value of the customer's size.
 */
class ProductMeasureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val values = mutableListOf<String?>()

    init {
        orientation = HORIZONTAL
    }

    fun addValue(value: String?) {
        values.add(value)
    }

    /** Shows the values added so far, replacing what was shown before. */
    fun build() {
        removeAllViews()
        values.forEach { value ->
            addView(TextView(context).apply {
                text = value.orEmpty()
                gravity = Gravity.CENTER
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /** Shows the value at index in bold and the others in the normal weight. */
    fun highlight(index: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i) as? TextView)?.setTypeface(null, if (i == index) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
