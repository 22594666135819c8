package amaro.amaroandroid.Utils.barcode;

import com.google.android.gms.vision.barcode.Barcode;

import g.b.a.c.e.e_2;

/**
 * Only c reaches the listener; the other overrides are empty.
 */
class BarcodeDetectionHandler extends e_2<Barcode> {
    private BarcodeResultListener listener;

    BarcodeDetectionHandler(BarcodeResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void a() {

    }

    @Override
    public void b(g.b.a.c.e.a.a_2<Barcode> detections) {

    }

    @Override
    public void c(int i, Barcode barcode) {
        // listener is never null-checked, so it must be set at construction.
        listener.onBarcodeResult(barcode.c);
    }

    @Override
    public void d(g.b.a.c.e.a.a_2<Barcode> detections, Barcode barcode) {

    }
}
