package amaro.amaroandroid.Areas.Products.Catalog

import amaro.amaroandroid.Areas.Products.Catalog.adapter.ProductSearchAdapter
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf

/** The catalog screens the app opens, and what their current tab lists. */
object Catalogs {

    /** The catalog screen the app opened last from [from], started as Android would start it. */
    fun next(from: Activity): CatalogActivity_ = started(from, CatalogActivity_::class.java).also { Screens.settle() }

    /** The [screen] the app opened from [from], passing over the other intents it started meanwhile. */
    fun <T : Activity> started(from: Activity, screen: Class<T>): T {
        var intent = shadowOf(from).nextStartedActivity
        while (intent.component?.className != screen.name) intent = shadowOf(from).nextStartedActivity
        return Screens.start(intent)
    }

    fun productNames(catalog: CatalogScreen): List<String> {
        val list = catalog.viewPager.findViewById<RecyclerView>(R.id.productList)
        return (list.adapter as ProductSearchAdapter).products.map { it.name }
    }

    /** The text of each row of [list] after its header row, each scrolled into view and bound; ends scrolled back to the top. */
    fun rowTexts(list: RecyclerView): List<String> = (1 until list.adapter!!.itemCount).map {
        list.scrollToPosition(it)
        Screens.settle(250)
        texts(list.findViewHolderForAdapterPosition(it)!!.itemView).joinToString(" ")
    }.also { list.scrollToPosition(0); Screens.settle(250) }

    /** Taps the row that shows [text]: the nearest view around it that takes clicks. */
    fun tap(root: View, text: String) {
        var view: View = find(root, text) ?: error("no \"$text\" in ${texts(root)}")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        Screens.settle(1_000)
    }

    private fun find(view: View, text: String): View? {
        if (view is TextView && view.isShown && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())
}
