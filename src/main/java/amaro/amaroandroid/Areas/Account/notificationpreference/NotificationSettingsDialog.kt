/*
 * Bottom sheet that sends the user to the system settings for this app. The close icon only
 * dismisses it. The button launches the settings screen and then dismisses the sheet.
 */
package amaro.amaroandroid.Areas.Account.notificationpreference

import amaro.amaroandroid.BuildConfig
import amaro.amaroandroid.R
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class NotificationSettingsDialog : BottomSheetDialogFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it is in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_notification_settings, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }


    private fun bindListeners() {
        requireView().findViewById<ImageView>(R.id.closeImageView).setOnClickListener { dismiss() }
        requireView().findViewById<Button>(R.id.openSettingsButton).setOnClickListener { openNotificationSettings() }
    }


    private fun openNotificationSettings() {
        val intent = Intent()
        // From API 26 the app's notification settings page is opened with the package as an extra.
        // Older versions fall back to the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, BuildConfig.APPLICATION_ID)
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.parse("package:${BuildConfig.APPLICATION_ID}")
        }
        // Reuses an existing settings activity by bringing it to the front rather than stacking
        // another.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        // Launched through the fragment with request code 13, and the sheet closes right after the
        // launch.
        startActivityForResult(intent, REQUEST_SETTINGS_FOR_RESULT_CODE)
        dismiss()
    }


    companion object {
        const val REQUEST_SETTINGS_FOR_RESULT_CODE = 13

        fun create() = NotificationSettingsDialog()
    }

}
