/*
 * One line of a sale: the product, how many units, its price and cost, up to four separate taxes,
 * and the deposit, discount and barcode as scanned. Each SaleDto holds a list of these for
 * MiddlewareApi.postSales.
 */
package co.ralnetix.vescan.pojo;

public class SaleItemDto {
    /**
     * productCode and scannedBarcode are separate fields, and nothing here forces them to agree.
     */
    String productCode;
    String productName;
    /**
     * quantity is an int, so it holds whole units only. Nothing here bounds it, so zero or
     * negative values pass through unchanged.
     */
    int quantity;
    double price;
    double cost;
    /**
     * Taxes use four fixed slots, each with an ID, a rate and an amount. The amount is stored as
     * given and is never computed from the rate, so setting taxRate1 alone leaves tax1 at 0.0. An
     * unused slot keeps a null ID and a 0.0 rate and amount.
     */
    String taxID1;
    double taxRate1;
    double tax1;
    String taxID2;
    double taxRate2;
    double tax2;
    String taxID3;
    double taxRate3;
    double tax3;
    String taxID4;
    double taxRate4;
    double tax4;
    /**
     * These values are stored as given. SaleDto's depositTotal and discountTotal are separate
     * fields, and nothing here sums them from the items.
     */
    double deposit;
    double discount;
    String scannedBarcode;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getTaxID1() {
        return taxID1;
    }

    public void setTaxID1(String taxID1) {
        this.taxID1 = taxID1;
    }

    public double getTaxRate1() {
        return taxRate1;
    }

    public void setTaxRate1(double taxRate1) {
        this.taxRate1 = taxRate1;
    }

    public double getTax1() {
        return tax1;
    }

    public void setTax1(double tax1) {
        this.tax1 = tax1;
    }

    public String getTaxID2() {
        return taxID2;
    }

    public void setTaxID2(String taxID2) {
        this.taxID2 = taxID2;
    }

    public double getTaxRate2() {
        return taxRate2;
    }

    public void setTaxRate2(double taxRate2) {
        this.taxRate2 = taxRate2;
    }

    public double getTax2() {
        return tax2;
    }

    public void setTax2(double tax2) {
        this.tax2 = tax2;
    }

    public void setTaxID3(String taxID3) {
        this.taxID3 = taxID3;
    }

    public String getTaxID3() {
        return taxID3;
    }

    public double getTaxRate3() {
        return taxRate3;
    }

    public void setTaxRate3(double taxRate3) {
        this.taxRate3 = taxRate3;
    }

    public double getTax3() {
        return tax3;
    }

    public void setTax3(double tax3) {
        this.tax3 = tax3;
    }

    public String getTaxID4() {
        return taxID4;
    }

    public void setTaxID4(String taxID4) {
        this.taxID4 = taxID4;
    }

    public double getTaxRate4() {
        return taxRate4;
    }

    public void setTaxRate4(double taxRate4) {
        this.taxRate4 = taxRate4;
    }

    public double getTax4() {
        return tax4;
    }

    public void setTax4(double tax4) {
        this.tax4 = tax4;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getScannedBarcode() {
        return scannedBarcode;
    }

    public void setScannedBarcode(String scannedBarcode) {
        this.scannedBarcode = scannedBarcode;
    }
}
