/*
 * Shows a full-screen camera preview and reads barcodes from it until the first one opens a
 * catalog search. The camera starts only once both the camera permission is granted and the
 * preview surface exists, so both the surface callback and the permission result try to start it.
 * It stops when the surface goes away and is released in onDestroy.
 */
package amaro.amaroandroid.Utils.barcode

import amaro.amaroandroid.Areas.Products.Catalog.CatalogActivity_
import amaro.amaroandroid.R
import amaro.api.Model.Menu.MenuCategory
import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.gson.Gson

/**
 * The barcode scanner the search field's barcode button opens: the camera preview feeds Mobile
 * Vision's barcode detector, whose processor hands each new code to [onBarcodeResult]; the first
 * code read opens the catalog search for it, as a typed search does.
 */
class BarcodeScannerActivity : AppCompatActivity(), BarcodeResultListener, SurfaceHolder.Callback {

    private lateinit var preview: SurfaceView
    private lateinit var cameraSource: CameraSource
    /**
     * Set on the main thread when the first code opens the search, so later codes reported before
     * the activity finishes are dropped.
     */
    private var searchOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preview = SurfaceView(this)
        setContentView(preview)

        val detector = BarcodeDetector.Builder(this).build()
        // The factory gets this activity as its listener, which is how codes reach
        // onBarcodeResult.
        detector.setProcessor(MultiProcessor.Builder(BarcodeProcessorFactory(this)).build())
        cameraSource = CameraSource.Builder(this, detector).setAutoFocusEnabled(true).build()
        preview.holder.addCallback(this)

        // Until permission is granted, startCamera from surfaceCreated does nothing; the
        // permission result starts the camera instead.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are not this screen's concern.
        if (requestCode != CAMERA_REQUEST) return
        if (hasCameraPermission()) {
            startCamera()
        } else {
            Toast.makeText(this, R.string.no_camera_permission, Toast.LENGTH_LONG).show()
            // Without the camera the screen has nothing to show, so it closes.
            finish()
        }
    }

    /**
     * Starts only if permission is already held, so a surface created before the grant waits for
     * onRequestPermissionsResult.
     */
    override fun surfaceCreated(holder: SurfaceHolder) = startCamera()

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Stops the camera while the surface is gone; surfaceCreated starts it again when the
        // surface returns.
        cameraSource.stop()
    }

    override fun onDestroy() {
        cameraSource.release()
        super.onDestroy()
    }

    /** Reached on the detector's thread; the search opens once, on the main thread. */
    override fun onBarcodeResult(code: String) {
        runOnUiThread {
            if (searchOpened) return@runOnUiThread
            searchOpened = true
            // The search is passed as one JSON-encoded tab; code 789 gives app_link and query
            // "s=789" and title "789".
            val tab = MenuCategory()
            tab.name = "Search"
            tab.app_link = "s=$code"
            CatalogActivity_.intent(this)
                .extra("position", 0)
                .extra("cameFrom", intent.getStringExtra(EXTRA_CAME_FROM))
                .extra("category", "search")
                .extra("title", code)
                .extra("query", "s=$code")
                .extra("gotoSearch", true)
                .extra("tabs", arrayListOf(Gson().toJson(tab)))
                .start()
            // Closes the scanner so going back from the catalog skips it.
            finish()
        }
    }

    private fun hasCameraPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    private fun startCamera() {
        if (hasCameraPermission() && preview.holder.surface.isValid) cameraSource.start(preview.holder)
    }

    companion object {
        const val EXTRA_CAME_FROM = "cameFrom"
        private const val CAMERA_REQUEST = 40
    }
}
