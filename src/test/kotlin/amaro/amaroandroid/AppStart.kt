package amaro.amaroandroid

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * The README's start command (`mvn -B -Pstart test`), not a test: runs the app as Android would,
 * inside Robolectric with the stand-in backends up, from the manifest's launcher intent, and prints
 * each screen it reaches (activity, visible texts, lists) until no screen opens another.
 */
@RunWith(AppTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo
        var screen: Activity? = Screens.start(launcher.setClassName(info.packageName, info.name))
        while (screen != null) {
            Screens.settle()
            println("SCREEN ${screen.javaClass.name}")
            println("  texts: ${Screens.texts(screen)}")
            lists(screen.window.decorView).forEach { println("  list ${it.resources.getResourceEntryName(it.id)}: ${it.adapter?.itemCount} items") }
            screen = Screens.next(screen)
        }
    }

    private fun lists(view: View): List<RecyclerView> = when {
        view is RecyclerView && view.isShown && view.id != View.NO_ID -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }
}
