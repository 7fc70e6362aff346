/*
 * Pairs a product name with its barcode, set only by the constructor and read through getters.
 */
package co.ralnetix.vescan.util;

public class ProductInfo {
    private String name;
    private String barcode;

    /**
     * Arguments are stored unchecked, so null reaches the getters.
     */
    public ProductInfo(String productName, String code) {
        this.name = productName;
        this.barcode = code;
    }

    public String getProductName() {
        return this.name;
    }

    public String getBarcode() {
        return this.barcode;
    }
}
