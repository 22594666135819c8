/*
 * Links barcode detection to a listener: the multiprocessor gives each tracked barcode its own
 * handler, which passes the barcode's displayValue text to the listener supplied at construction.
 */
package amaro.amaroandroid.Utils.barcode;

import com.google.android.gms.vision.barcode.Barcode;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;

/**
 * Only onNewItem reaches the listener; the other overrides are empty.
 */
class BarcodeDetectionHandler extends Tracker<Barcode> {
    private BarcodeResultListener listener;

    BarcodeDetectionHandler(BarcodeResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDone() {

    }

    @Override
    public void onMissing(Detector.Detections<Barcode> detections) {

    }

    @Override
    public void onNewItem(int i, Barcode barcode) {
        // Runs once when a barcode first appears, so a barcode held in view is reported once and
        // not on every frame.
        listener.onBarcodeResult(barcode.displayValue);
    }

    @Override
    public void onUpdate(Detector.Detections<Barcode> detections, Barcode barcode) {

    }
}
