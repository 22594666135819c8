// Stands in for the Kotlin Android Extensions synthetic accessors of layout activity_notification_preference.
package kotlinx.android.synthetic.main.activity_notification_preference

import amaro.amaroandroid.R
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

/**
 * Looks the view up on every read, while the plugin caches it per Activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.topDividerShadowView: View get() = findViewById(R.id.topDividerShadowView)
val Activity.notificationRecyclerView: RecyclerView get() = findViewById(R.id.notificationRecyclerView)
val Activity.bottomDividerShadowView: View get() = findViewById(R.id.bottomDividerShadowView)
val Activity.loadingFrameLayout: FrameLayout get() = findViewById(R.id.loadingFrameLayout)
