/*
 * A read-only holder that Gson fills: it has only getters, so every value comes from the JSON. A
 * key missing from the reply leaves its number at 0 and its string or array at null.
 */
package co.ralnetix.vescan.pojo;

/**
 * One product of the catalogue that MiddlewareApi.getProducts answers. Field names are the JSON
 * keys; hotButton holds the hot button's own JSON text, or null.
 */
public class ProductDto {
    String code;
    String name;
    double price;
    double cost;
    /**
     * Tax slots 1 to 4 share one layout: a rate, a tax ID and a tax amount. A slot left unused in
     * the reply reads 0, null and 0.
     */
    double taxRate1;
    String taxID1;
    double tax1;
    double taxRate2;
    String taxID2;
    double tax2;
    double taxRate3;
    String taxID3;
    double tax3;
    double taxRate4;
    String taxID4;
    double tax4;
    double deposit;
    double discount;
    /**
     * May be null when the product has no barcode key. Callers that loop over it must check for
     * null first.
     */
    String[] barcodes;
    String hotButton;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getCost() {
        return cost;
    }

    public double getTaxRate1() {
        return taxRate1;
    }

    public String getTaxID1() {
        return taxID1;
    }

    public double getTax1() {
        return tax1;
    }

    public double getTaxRate2() {
        return taxRate2;
    }

    public String getTaxID2() {
        return taxID2;
    }

    public double getTax2() {
        return tax2;
    }

    public double getTaxRate3() {
        return taxRate3;
    }

    public String getTaxID3() {
        return taxID3;
    }

    public double getTax3() {
        return tax3;
    }

    public double getTaxRate4() {
        return taxRate4;
    }

    public String getTaxID4() {
        return taxID4;
    }

    public double getTax4() {
        return tax4;
    }

    public double getDeposit() {
        return deposit;
    }

    public double getDiscount() {
        return discount;
    }

    public String[] getBarcodes() {
        return barcodes;
    }

    public String getHotButton() {
        return hotButton;
    }
}
