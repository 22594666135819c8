// Stands in for the Kotlin Android Extensions accessors of layout act_my_cards.
package kotlinx.android.synthetic.main.act_my_cards

import amaro.amaroandroid.R
import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

val Activity.act_my_cards_btn_gotonews: Button get() = findViewById(R.id.act_my_cards_btn_gotonews)
val Activity.act_my_cards_container_empty_state: LinearLayout get() = findViewById(R.id.act_my_cards_container_empty_state)
val Activity.act_my_cards_group_normal_state: LinearLayout get() = findViewById(R.id.act_my_cards_group_normal_state)
val Activity.act_my_cards_root: ConstraintLayout get() = findViewById(R.id.act_my_cards_root)
val Activity.act_my_cards_rv: RecyclerView get() = findViewById(R.id.act_my_cards_rv)
val Activity.bottomDividerShadowView: View get() = findViewById(R.id.bottomDividerShadowView)
val Activity.topDividerShadowView: View get() = findViewById(R.id.topDividerShadowView)
val Activity.loadingFrameLayout: FrameLayout get() = findViewById(R.id.loadingFrameLayout)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
