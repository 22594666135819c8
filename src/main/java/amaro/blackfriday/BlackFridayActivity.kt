/*
 * Shows a full-screen countdown whose start time and texts arrive as intent extras, and closes
 * itself with RESULT_OK when the timer reaches zero. onCreate binds the texts, wires the share and
 * follow buttons, then starts a CountDownTimer that writes each tick into millisLeft and the
 * countdown view. millisLeft is what onSaveInstanceState stores, so a recreated activity resumes
 * from the last tick rather than from the original extra.
 */
package amaro.blackfriday

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import amaro.amaroandroid.R
import kotlinx.android.synthetic.main.activity_black_friday.*

class BlackFridayActivity : AppCompatActivity() {
    private val countdownFormatter = CountdownFormatter()
    // Held so onDestroy can cancel it; without that, ticks would keep updating views of a
    // destroyed activity.
    private var countdownTimer: CountDownTimer? = null
    private var millisLeft = 0L

    private fun startCountdown(timeLeft: Long) {
        millisLeft = timeLeft
        // Ticks every 1000 ms; the result reaches the caller only through onFinish.
        countdownTimer = object : CountDownTimer(timeLeft, 1000L) {
            override fun onFinish() {
                millisLeft = 0L
                act_blackfriday_tv_countdown.text = "00:00:00"
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onTick(millisUntilFinished: Long) {
                millisLeft = millisUntilFinished
                act_blackfriday_tv_countdown.text = countdownFormatter.formatMillis(millisUntilFinished)
            }
        }.start()
    }

    private fun setupClickListeners() {
        act_blackfriday_tv_action.setOnClickListener {
            val url = getString(R.string.url_amaro_instagram).toUri()
            val instagramIntent = Intent(Intent.ACTION_VIEW, url).apply {
                // Pinning the package sends the link to the Instagram app; the catch retries the
                // same URL without a package so any handler can take it.
                setPackage("com.instagram.android")
            }
            try {
                startActivity(instagramIntent)
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, url))
            }
        }
        act_blackfriday_container_share.setOnClickListener {
            val intentWhatsApp = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                setPackage("com.whatsapp")
                putExtra(Intent.EXTRA_TEXT, getString(R.string.url_amaro_website))
            }

            try {
                startActivity(intentWhatsApp)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    this,
                    getString(R.string.act_blackfriday_feedback_whatsapp_not_installed),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun bindIntentExtras() {
        act_blackfriday_tv_status.text = intent.extras?.getString("extra_sm_status_text")
        act_blackfriday_tv_description.text = intent.extras?.getString("extra_sm_description_text")
        act_blackfriday_tv_action.text = intent.extras?.getString("extra_sm_action_text")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_black_friday)
        bindIntentExtras()
        setupClickListeners()
        // Bundle.getLong returns 0 for a missing key, so finish() here runs only when the intent
        // has no extras at all; after recreation the saved state's value wins over the extra.
        intent?.extras?.getLong("extra_time_left")?.let { timeLeft ->
            startCountdown(savedInstanceState?.getLong("state_time_left", timeLeft) ?: timeLeft)
        } ?: finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("state_time_left", millisLeft)
    }

    override fun onDestroy() {
        countdownTimer?.cancel()
        countdownTimer = null
        super.onDestroy()
    }

    // Swallowing Back keeps the screen up until the timer finishes.
    override fun onBackPressed() {
        // noop
    }
}
