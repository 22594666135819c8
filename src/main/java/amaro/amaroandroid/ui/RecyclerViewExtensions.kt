/*
 * Adds a divider decoration that uses the theme's listDivider drawable, inset on both sides by a
 * dimension resource. No divider follows the last item or any position that shouldSkip accepts.
 */
package amaro.amaroandroid.ui

import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addItemDecoration(
    @DimenRes insetResId: Int,
    orientation: Int = RecyclerView.VERTICAL,
    shouldSkip: ((position: Int) -> Boolean)? = null
) {
    val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
    val divider = attrs.getDrawable(0)
    // getDimensionPixelSize gives whole pixels. For example, a 16dp inset at density 2 removes
    // 32px from each side of the divider.
    val inset = resources.getDimensionPixelSize(insetResId)
    val insetDivider = InsetDrawable(divider, inset, 0, inset, 0)
    // The drawable is read before the styled attributes are recycled, so recycling here does not
    // affect it.
    attrs.recycle()
    val decoration = object: DividerItemDecoration(context, orientation) {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val size = parent.adapter?.itemCount
            // No divider after the last item or after items picked by shouldSkip
            if ((size != null && position == size - 1) || shouldSkip?.invoke(position) == true) {
                // An empty rect reserves no space, so nothing is drawn below that item.
                outRect.setEmpty()
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }
    // Replaces the default divider with the inset one.
    decoration.setDrawable(insetDivider)
    addItemDecoration(decoration)
}
