package amaro.amaroandroid.Utils.barcode

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.Areas.Main.MenuActivity
import amaro.amaroandroid.Areas.Products.Catalog.Catalogs
import amaro.amaroandroid.Screens
import android.content.Intent
import com.google.android.gms.vision.barcode.Barcode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** J7: the search bar's barcode scanner. */
@RunWith(AppTestRunner::class)
class BarcodeSearchTest {

    @Test
    fun aScannedCodeOpensTheSearchForIt() {
        val menu = Screens.start<MenuActivity>(Intent(RuntimeEnvironment.getApplication(), MenuActivity::class.java))
        Screens.settle(2_000)
        menu.onSearchRequested()
        Screens.settle(500)
        Screens.tap(menu.barcodeBtn)
        val scanner = Screens.next<BarcodeScannerActivity>(menu)!!

        // The camera and detector are the device: a code they read reaches the tracker the scanner's processor makes for it.
        val barcode = Barcode().apply { rawValue = "10008"; displayValue = "10008" }
        BarcodeProcessorFactory(scanner).create(barcode).onNewItem(0, barcode)

        val catalog = Catalogs.next(scanner)
        assertEquals(listOf("Calça Jeans Mom"), Catalogs.productNames(catalog))
        assertTrue(scanner.isFinishing)
    }
}
