// Stands in for the Kotlin Android Extensions accessors of layout activity_black_friday.
package kotlinx.android.synthetic.main.activity_black_friday

import amaro.amaroandroid.R
import android.app.Activity
import android.view.View
import android.widget.TextView

val Activity.act_blackfriday_tv_status: TextView get() = findViewById(R.id.act_blackfriday_tv_status)
val Activity.act_blackfriday_tv_countdown: TextView get() = findViewById(R.id.act_blackfriday_tv_countdown)
val Activity.act_blackfriday_tv_description: TextView get() = findViewById(R.id.act_blackfriday_tv_description)
val Activity.act_blackfriday_tv_action: TextView get() = findViewById(R.id.act_blackfriday_tv_action)
val Activity.act_blackfriday_container_share: View get() = findViewById(R.id.act_blackfriday_container_share)
