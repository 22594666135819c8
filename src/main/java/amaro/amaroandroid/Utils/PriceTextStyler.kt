/*
 * Styles four price TextViews for a remotely configured layout variant. On construction it sets
 * typefaces, sizes and colors in that order, and all of them read variant, which is fetched once
 * from RemoteConfigHelper on first use. The four public views then tell callers which TextView
 * holds each primary and secondary price for that variant.
 */
package amaro.amaroandroid.Utils

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.widget.TextView
import amaro.amaroandroid.R
import amaro.amaroandroid.RemoteConfigHelper
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

class PriceTextStyler(
    private val context: Context,
    @DimenRes private val smallTextSizeRes: Int, @DimenRes private val largeTextSizeRes: Int,
    private val txtPriceTopStart: TextView, private val txtPriceTopEnd: TextView,
    private val txtPriceBottomStart: TextView, private val txtPriceBottomEnd: TextView
) {
    // Price layout test variant
    private val variant: Int by lazy { RemoteConfigHelper.getInt("price_test_variant") }

    private fun getColor(@ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * Runs before topPrimary and the other view properties are initialised; the apply functions
     * touch only the constructor views and the lazy variant.
     */
    init {
        applyTypefaces()
        applyTextSizes()
        applyColors()
    }

    /**
     * Variant 1 puts the top primary price in txtPriceTopEnd; every other variant uses
     * txtPriceTopStart.
     */
    val topPrimary: TextView = if (variant == 1) {
        txtPriceTopEnd
    } else {
        txtPriceTopStart
    }
    val topSecondary: TextView = if (variant != 1) {
        txtPriceTopEnd
    } else {
        txtPriceTopStart
    }
    /**
     * Only variant 2 puts the bottom primary price in txtPriceBottomStart; the bottom secondary is
     * always the other bottom view.
     */
    val bottomPrimary: TextView = if (variant == 2) {
        txtPriceBottomStart
    } else {
        txtPriceBottomEnd
    }
    val bottomSecondary: TextView = if (variant == 2) {
        txtPriceBottomEnd
    } else {
        txtPriceBottomStart
    }

    private fun applyColors() {
        val primary = getColor(R.color.colorPrimary)
        val black48 = getColor(R.color.black48)
        val black = getColor(R.color.black)

        if (variant > 0) {
            txtPriceTopStart.setTextColor(black48)
            txtPriceTopEnd.setTextColor(black48)
        }

        // Whichever bottom view is bottomPrimary gets colorPrimary and the other is black with
        // strikethrough, e.g. variant 2 strikes txtPriceBottomEnd.
        if (variant == 2) {
            txtPriceBottomStart.setTextColor(primary)
            txtPriceBottomEnd.setTextColor(black)

            txtPriceBottomEnd.paintFlags = txtPriceBottomEnd.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            txtPriceBottomStart.setTextColor(black)
            txtPriceBottomEnd.setTextColor(primary)

            txtPriceBottomStart.paintFlags = txtPriceBottomStart.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    private fun applyTextSizes() {
        // Only txtPriceTopStart grows, to largeTextSizeRes, and only when variant is above 0.
        applyTextSize(txtPriceTopStart, if (variant > 0) largeTextSizeRes else smallTextSizeRes)
        applyTextSize(txtPriceTopEnd, smallTextSizeRes)
        applyTextSize(txtPriceBottomStart, smallTextSizeRes)
        applyTextSize(txtPriceBottomEnd, smallTextSizeRes)
    }

    private fun applyTextSize(view: TextView, @DimenRes dimenRes: Int) {
        // getDimension returns pixels, hence the COMPLEX_UNIT_PX unit, so the size is not scaled a
        // second time.
        val dim = view.context.resources.getDimension(dimenRes)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dim)
    }

    private fun applyTypefaces() {
        txtPriceTopStart.typeface = BaseActivity.getBoldTypeface()
        txtPriceTopEnd.typeface = BaseActivity.getNormalTypeface()
        txtPriceBottomStart.typeface = BaseActivity.getNormalTypeface()
        txtPriceBottomEnd.typeface = BaseActivity.getNormalTypeface()
    }

}
