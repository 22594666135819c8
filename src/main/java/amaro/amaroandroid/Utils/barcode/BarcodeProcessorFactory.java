/*
 * Gives the Mobile Vision multiprocessor a fresh BarcodeDetectionHandler for each barcode, all
 * sharing the one listener.
 */
package amaro.amaroandroid.Utils.barcode;

import com.google.android.gms.vision.barcode.Barcode;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;

class BarcodeProcessorFactory implements MultiProcessor.Factory<Barcode> {
    private BarcodeResultListener listener;

    BarcodeProcessorFactory(BarcodeResultListener listener) {
        this.listener = listener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // The barcode argument is unused. The handler receives it later through onNewItem.
        return new BarcodeDetectionHandler(listener);
    }
}
