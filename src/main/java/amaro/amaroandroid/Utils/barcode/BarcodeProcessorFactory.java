package amaro.amaroandroid.Utils.barcode;

import com.google.android.gms.vision.barcode.Barcode;

import g.b.a.c.e.e_2;

class BarcodeProcessorFactory implements g.b.a.c.e.d.b<Barcode> {
    private BarcodeResultListener listener;

    BarcodeProcessorFactory(BarcodeResultListener listener) {
        this.listener = listener;
    }

    @Override
    public e_2<Barcode> a(Barcode barcode) {
        return new BarcodeDetectionHandler(listener);
    }
}
