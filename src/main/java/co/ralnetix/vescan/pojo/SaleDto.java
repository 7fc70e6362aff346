/*
 * One sale with its line items and totals, sent in a list by MiddlewareApi.postSales. No field
 * carries @SerializedName, so under Gson's default naming the JSON keys are these camelCase field
 * names. Renaming a field therefore changes the wire format.
 */
package co.ralnetix.vescan.pojo;

import java.util.List;

public class SaleDto {

    String transactionId;
    String transactionDate;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show up
     * in this sale.
     */
    List<SaleItemDto> saleItems;
    int paymentTypeId;
    /**
     * Boxed Boolean, so it stays null when never set, and Gson leaves null fields out by default.
     * Unboxing it into a boolean while null would throw NullPointerException.
     */
    Boolean tieredPricing;
    /**
     * All totals are stored as given. No code here checks that they match the sum of the items,
     * discounts, deposits or taxes.
     */
    double grandTotal;
    double productsTotal;
    double taxTotal;
    double depositTotal;
    double discountTotal;
    String badgeNum;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public List<SaleItemDto> getSaleItems() {
        return saleItems;
    }

    public void setSaleItems(List<SaleItemDto> saleItems) {
        this.saleItems = saleItems;
    }

    public int getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(int paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public Boolean getTieredPricing() {
        return tieredPricing;
    }

    public void setTieredPricing(Boolean tieredPricing) {
        this.tieredPricing = tieredPricing;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public double getProductsTotal() {
        return productsTotal;
    }

    public void setProductsTotal(double productsTotal) {
        this.productsTotal = productsTotal;
    }

    public double getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(double taxTotal) {
        this.taxTotal = taxTotal;
    }

    public double getDepositTotal() {
        return depositTotal;
    }

    public void setDepositTotal(double depositTotal) {
        this.depositTotal = depositTotal;
    }

    public double getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(double discountTotal) {
        this.discountTotal = discountTotal;
    }

    public String getBadgeNum() {
        return badgeNum;
    }

    public void setBadgeNum(String badgeNum) {
        this.badgeNum = badgeNum;
    }
}
