/*
 * Listener interface whose one callback receives a scanned barcode as a string.
 */
package co.ralnetix.vescan.model;

import java.util.EventListener;

public interface BarcodeListener extends EventListener {
    
    void barcodeScanned(String barcode);
}
