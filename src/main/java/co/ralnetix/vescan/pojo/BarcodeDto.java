/*
 * Mutable holder for a single barcode string, with a getter and a setter.
 */
package co.ralnetix.vescan.pojo;

public class BarcodeDto {
    String barcode;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
