package amaro.amaroandroid.Utils.barcode;

/**
 * Receives the string taken from barcode.c in BarcodeDetectionHandler.
 */
interface BarcodeResultListener {
    void onBarcodeResult(String code);
}
