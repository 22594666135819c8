package amaro.amaroandroid.common

import android.content.Context

object ScreenUtils {

    /** A phone narrower than 360dp, where grids show fewer columns. */
    @JvmStatic
    fun isSmallScreen(context: Context): Boolean = context.resources.configuration.screenWidthDp < 360
}
