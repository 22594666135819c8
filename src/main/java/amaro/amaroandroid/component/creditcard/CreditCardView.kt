/*
 * Draws a card-shaped background from three shapes: a rounded rectangle filling the padded area, a
 * second rounded rectangle over its right part, and a quarter-circle wedge cut from an oval that
 * is wider than the view. Colors come from XML attributes, with fixed fallbacks. The view starts
 * with the gray pair. setGrayTheme and setDefaultTheme switch all three paints between the two
 * color pairs. onSizeChanged builds the rectangles that onDraw reads, so it must run before the
 * first draw.
 */
package amaro.amaroandroid.component.creditcard

import amaro.amaroandroid.R
import amaro.amaroandroid.ui.changePaintColor
import amaro.amaroandroid.ui.dpToPx
import amaro.amaroandroid.ui.dpToPxInt
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CreditCardView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val firstColor: Int
    private val secondColor: Int
    private val grayColor: Int
    private val darkGrayColor: Int
    private val backgroundPaint: Paint = Paint()
    private val semiCirclePaint: Paint = Paint()
    private val completeSemiCirclePaint: Paint = Paint()

    private lateinit var rect: RectF
    private lateinit var semiCircle: RectF
    private lateinit var completeSemiCircle: RectF

    /**
     * Reads the four colors from the view's styled attributes. A fixed fallback is used when an
     * attribute is absent.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CreditCardView, 0, 0)
        firstColor = typedArray.getColor(2, Color.parseColor("#1459A5"))
        secondColor = typedArray.getColor(3, Color.parseColor("#004898"))
        grayColor = typedArray.getColor(0, Color.parseColor("#8A8B8D"))
        darkGrayColor = typedArray.getColor(1, Color.parseColor("#7E8082"))
        typedArray.recycle()

        // The paints start with the gray pair, so the card stays gray until setDefaultTheme is
        // called.
        backgroundPaint.color = grayColor
        semiCirclePaint.color = darkGrayColor
        completeSemiCirclePaint.color = darkGrayColor
    }

    /**
     * The background takes the first color, and both accent shapes share the second one.
     */
    private fun applyColors(backgroundColor: Int, accentColor: Int) {
        this@CreditCardView.changePaintColor(backgroundPaint, backgroundColor)
        this@CreditCardView.changePaintColor(semiCirclePaint, accentColor)
        this@CreditCardView.changePaintColor(completeSemiCirclePaint, accentColor)
    }

    private fun getMarginCard() = dpToPxInt(MARGIN_CARD, this@CreditCardView.resources)

    private fun getRoundValue() = dpToPx(ROUND_SIZE, this@CreditCardView.resources)

    fun setGrayTheme() {
        applyColors(grayColor, darkGrayColor)
    }

    fun setDefaultTheme() {
        applyColors(firstColor, secondColor)
    }

    /**
     * Draw order matters because each shape paints over the one before it. The arc starts at 180°
     * and sweeps 90° with useCenter true, so it fills the upper-left quarter of the semiCircle
     * oval.
     */
    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        canvas.drawRoundRect(rect, getRoundValue(), getRoundValue(), backgroundPaint)
        canvas.drawRoundRect(completeSemiCircle, getRoundValue(), getRoundValue(), completeSemiCirclePaint)
        canvas.drawArc(semiCircle, ANGLE_180, ANGLE_90, true, semiCirclePaint)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        val left = paddingStart.toFloat()
        val top = paddingTop.toFloat()
        val right = width.toFloat() - paddingEnd
        val bottom = height.toFloat() - paddingBottom

        rect = RectF(left, top, right, bottom)
        // The right edge extends half again past the padded right, so only the left part of the
        // oval falls inside the view. For example, a width of 400 with no padding gives right 600.
        semiCircle = RectF(left + getMarginCard(), top, right + right / 2, this@CreditCardView.resources.getDimensionPixelOffset(2131165314) * 2f)
        // Starts at half the oval's right edge, offset by paddingStart. With an oval right of 600
        // and paddingStart 0, the left edge is 300, and the shape runs to the padded right and
        // bottom.
        completeSemiCircle = RectF(paddingStart + semiCircle.right / 2, semiCircle.top, right, bottom)
    }

    companion object {
        private const val MARGIN_CARD = 55
        private const val ROUND_SIZE = 10f
        private const val ANGLE_90 = 90F
        private const val ANGLE_180 = 180F
    }
}
