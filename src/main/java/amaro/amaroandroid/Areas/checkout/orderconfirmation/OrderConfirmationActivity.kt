/*
 * Hosts the order confirmation fragment and gives it the order id from the launching intent. Back
 * presses are replaced by a reset of the stored navigation stack and a fresh home screen task.
 */
package amaro.amaroandroid.Areas.checkout.orderconfirmation

import amaro.amaroandroid.Areas.home.HomeActivity
import amaro.amaroandroid.R
import amaro.amaroandroid.navigation.addFragmentIfAbsent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class OrderConfirmationActivity : AppCompatActivity() {
    /**
     * Null when the activity was started without the ORDER_ID_KEY extra; the fragment receives it
     * as is.
     */
    private val orderId by lazy {
        intent?.extras?.getString("ORDER_ID_KEY")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_confirmation)

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.addFragmentIfAbsent(
                R.id.container_view,
                OrderConfirmationFragment.newInstance(orderId)
            )
        }
    }

    // Clears the saved navigation stack and returns to the home screen in a new task.
    override fun onBackPressed() {
        // Overwrites the "stack" entry in the "navigation" preferences; apply() saves it
        // asynchronously.
        getSharedPreferences("navigation", Context.MODE_PRIVATE).edit().putString("stack", "")
            .apply()
        HomeActivity.startClearTop(
            applicationContext,
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        // Zero for both animations suppresses the transition.
        overridePendingTransition(0, 0)
    }

    companion object Launcher {
        fun start(context: Context?, orderId: String) {
            context?.apply {
                val intent = Intent(this, OrderConfirmationActivity::class.java)
                // This is the same key that orderId reads back; a null context starts nothing.
                intent.putExtra("ORDER_ID_KEY", orderId)
                startActivity(intent)
            }
        }
    }
}
