package amaro.amaroandroid.Utils.barcode;

/**
 * Receives the string taken from barcode.displayValue in BarcodeDetectionHandler.
 */
interface BarcodeResultListener {
    void onBarcodeResult(String code);
}
