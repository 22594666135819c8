/*
 * Opens a URL through a chooser limited to other apps that can view it, then finishes the calling
 * activity.
 */
package amaro.amaroandroid.Utils

import amaro.amaroandroid.R
import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Parcelable

object UrlIntentLauncher {

    fun openUrlChooser(activity: Activity, url: String) {
        val targetedShareIntents: MutableList<Intent> = ArrayList()
        val shareIntent = Intent(Intent.ACTION_VIEW)
        shareIntent.data = Uri.parse(url)
        val resInfo =
            activity.packageManager.queryIntentActivities(shareIntent, 0)
        // Offer every app that can open the URL except this one
        for (resolveInfo: ResolveInfo in resInfo) {
            val packageName = resolveInfo.activityInfo.packageName
            if (activity.application.packageName != packageName) {
                // Each intent is pinned to one package so the chooser lists that app directly.
                val targetedShareIntent =
                    Intent(Intent.ACTION_VIEW)
                targetedShareIntent.data = Uri.parse(url)
                targetedShareIntent.setPackage(packageName)
                targetedShareIntents.add(targetedShareIntent)
            }
        }
        // When no other app can open the URL, nothing is launched and the activity stays open.
        if (targetedShareIntents.size > 0) {
            // The first intent becomes the chooser's base target and the rest join it through
            // EXTRA_INITIAL_INTENTS, so each app appears once.
            val chooserIntent = Intent.createChooser(
                targetedShareIntents.removeAt(0),
                activity.getString(R.string.txtUrlChooser)
            )
            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                targetedShareIntents.toTypedArray<Parcelable>()
            )
            activity.startActivity(chooserIntent)
            activity.finish()
        }
    }
}
