package amaro.amaroandroid.Areas.Products.Catalog

import amaro.amaroandroid.Areas.Navigation.BaseSearchActivity
import amaro.amaroandroid.Screens
import android.app.Activity
import android.app.SearchManager
import android.app.SearchableInfo
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.widget.Filter
import androidx.appcompat.widget.SearchView
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.xmlpull.v1.XmlPullParser

/*
 * What Android's search takes from the platform and Robolectric leaves out or changes, for the
 * search field's recent-search suggestions.
 */

/** The platform's search service: an activity's searchable configuration, read from its "android.app.searchable" meta-data. */
@Implements(SearchManager::class)
class SearchablesShadow {
    @Implementation
    fun getSearchableInfo(component: ComponentName): SearchableInfo? {
        val app = RuntimeEnvironment.getApplication()
        val activity = app.packageManager.getActivityInfo(component, PackageManager.GET_META_DATA)
        val xml = activity.loadXmlMetaData(app.packageManager, "android.app.searchable") ?: return null
        return SearchableInfo::class.java
            .getDeclaredMethod("getActivityMetaData", Context::class.java, XmlPullParser::class.java, ComponentName::class.java)
            .apply { isAccessible = true }
            .invoke(null, app, xml, component) as SearchableInfo?
    }
}

/** Android's own filtering, off the main thread with its results posted back, instead of Robolectric's, which filters at once. */
@Implements(Filter::class)
class ThreadedFilterShadow

/** Shows the screen's window as the window manager does for the screen on top; the suggestions are only looked up for a field in a visible window. */
fun showWindow(activity: Activity) {
    val decor = activity.window.decorView
    val root = decor.javaClass.getMethod("getViewRootImpl").invoke(decor)
    root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, true)
    Screens.settle(500)
}

/** The recent searches the [screen]'s search field offers, as a person sees them after typing [text]. */
fun suggestions(screen: BaseSearchActivity, text: String): List<String> {
    showWindow(screen)
    screen.onSearchRequested()
    screen.searchView.setQuery(text, false)
    Screens.settle(2_000)
    val field = screen.searchView.findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)
    return (0 until field.adapter.count).map { (field.adapter.getItem(it) as Cursor).run { getString(getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)) } }
}
