/*
 * Holds the scanned items of one sale in a single shared cart and keeps its deposit, discount,
 * tax, product and grand totals in step with them. Every change through addToCart, removeFromCart
 * or clearCart reruns recalculateTotals, which writes each item's per-rate tax back onto the item,
 * sums the parts and rounds them to cents with currencyRounding. toString turns the cart into sale
 * JSON with a timestamp, the stored grand total and the items grouped by product code through
 * collapseSaleItems. The tiered pricing settings are read by both of those methods, so they take
 * effect only at the next recalculation or collapse.
 */
package co.ralnetix.vescan.service;

import co.ralnetix.vescan.entities.SaleItem;
import co.ralnetix.vescan.pojo.SaleDto;
import co.ralnetix.vescan.pojo.SaleItemDto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

public class ShoppingCart {

    static final String TAG = "ShoppingCart";
    /**
     * Created on the first getInstance call and then kept, so every caller shares one list of
     * items and one set of totals.
     */
    private static ShoppingCart instance;
    
    NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
    /**
     * Public and changeable: items added or removed straight on this list are not reflected in the
     * totals until recalculateTotals is called.
     */
    public ArrayList<SaleItem> saleItems;

    /**
     * Unboxed in recalculateTotals and collapseSaleItems, so setting it to null throws a
     * NullPointerException there once the cart holds any item.
     */
    Boolean tieredPricing;
    double tieredPriceAmount;
    double depositTotal;
    double discountTotal;
    double taxTotal;
    double productTotal;
    double grandTotal;

    Gson gson;

    /**
     * Neither tiered pricing setter recalculates; the stored totals keep the old pricing until the
     * next add, remove, clear or direct recalculateTotals call.
     */
    public void setTieredPricing(Boolean tieredPricing) { this.tieredPricing = tieredPricing; }
    public Boolean getTieredPricing() { return tieredPricing; }
    
    public void setTieredPriceAmount(double tieredPriceAmount) { this.tieredPriceAmount = tieredPriceAmount; }
    
    public double getGrandTotal() { return grandTotal; }
    public double getProductTotal() { return productTotal; }
    public double getTaxTotal() { return taxTotal; }
    public double getDepositTotal() { return depositTotal; }
    public double getDiscountTotal() { return discountTotal; }
    
    private ShoppingCart() {
        // initialize internals
        this.saleItems = new ArrayList<>();
        this.tieredPricing = false;
        this.tieredPriceAmount = 0;
        this.depositTotal = 0;
        this.discountTotal = 0;
        this.taxTotal = 0;
        this.productTotal = 0;
        this.grandTotal = 0;
        this.gson = new GsonBuilder().create();
    }

    public static ShoppingCart getInstance() {
        if (instance == null) {
            instance = new ShoppingCart();
        }
        return instance;
    }

    public int getCount() {
        return saleItems.size();
    }

    public SaleItem getLineItem(int position){
        return saleItems.get(position);
    }

    public void addToCart(SaleItem item) {
        if (item != null) {
            saleItems.add(item);
            recalculateTotals();
        }
    }

    public void removeFromCart(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from the list before the
        // totals are touched.
        saleItems.remove(position);
        recalculateTotals();
    }

    public void clearCart() {
        saleItems.clear();
        recalculateTotals();
    }

    public String toString(){
        
        
        SaleDto saleDto = new SaleDto();
        saleDto.setTransactionDate(DateTime.now().toString());
        // The grand total is the one stored by the last recalculation, not computed afresh here.
        saleDto.setGrandTotal(grandTotal);
        
        List<SaleItemDto> saleItemList = new ArrayList<>();
        for(SaleItem saleItem : this.collapseSaleItems()){ // Collapse SaleItems first
            SaleItemDto saleItemDto = new SaleItemDto();
            saleItemDto.setProductCode(saleItem.productCode);
            saleItemDto.setProductName(saleItem.productName);
            saleItemDto.setQuantity(saleItem.quantity);
            saleItemDto.setPrice(saleItem.price);
            saleItemDto.setCost(saleItem.cost);
            saleItemDto.setTaxID1(saleItem.taxID1);
            saleItemDto.setTaxRate1(saleItem.taxRate1);
            saleItemDto.setTax1(saleItem.tax1);
            saleItemDto.setTaxID2(saleItem.taxID2);
            saleItemDto.setTaxRate2(saleItem.taxRate2);
            saleItemDto.setTax2(saleItem.tax2);
            saleItemDto.setTaxID3(saleItem.taxID3);
            saleItemDto.setTaxRate3(saleItem.taxRate3);
            saleItemDto.setTax3(saleItem.tax3);
            saleItemDto.setTaxID4(saleItem.taxID4);
            saleItemDto.setTaxRate4(saleItem.taxRate4);
            saleItemDto.setTax4(saleItem.tax4);
            saleItemDto.setDeposit(saleItem.deposit);
            saleItemDto.setDiscount(saleItem.discount);
            saleItemDto.setScannedBarcode(saleItem.scannedBarcode);
            saleItemList.add(saleItemDto);
        }
        
        saleDto.setSaleItems(saleItemList);
        
        return gson.toJson(saleDto);
    }

    public void recalculateTotals() {
        double tempDeposit = 0;
        double tempDiscount = 0;
        double tempTax = 0;
        double tempProduct = 0;

        // Every entry counts as one unit: quantity is never read, and the price is added once per
        // entry, so two scans of one product add its price twice.
        for (SaleItem item : saleItems) {

            if (item.taxRate1 > 0) {
                // Each positive rate is applied to the price less the item discount and
                // tieredPriceAmount: price 2.00, discount 0, amount 0.25 and rate 0.10 give tax1 =
                // 1.75 × 0.10 = 0.175. A rate of zero or less leaves the item's stored tax field
                // as it was.
                item.tax1 = (item.price - (item.discount + tieredPriceAmount)) * item.taxRate1;
                tempTax += item.tax1;
            }
            if (item.taxRate2 > 0) {
                item.tax2 = (item.price - (item.discount + tieredPriceAmount)) * item.taxRate2;
                tempTax += item.tax2;
            }
            if (item.taxRate3 > 0) {
                item.tax3 = (item.price - (item.discount + tieredPriceAmount)) * item.taxRate3;
                tempTax += item.tax3;
            }
            if (item.taxRate4 > 0) {
                item.tax4 = (item.price - (item.discount + tieredPriceAmount)) * item.taxRate4;
                tempTax += item.tax4;
            }

            if (item.deposit > 0) {
                tempDeposit = tempDeposit + item.deposit;
            }

            if (item.discount > 0) {
                tempDiscount = tempDiscount + item.discount;
            }

            // With tiered pricing on, the tiered amount is added to the discount once per entry,
            // so three entries at 0.25 add 0.75.
            if (tieredPricing) {
                tempDiscount = tempDiscount + tieredPriceAmount;
            }

            tempProduct = tempProduct + item.price;
        }

        depositTotal = currencyRounding(tempDeposit);
        discountTotal = currencyRounding(tempDiscount);
        // currencyRounding returns 0 for any value under one cent, so a positive tax that small is
        // raised to 0.01 here instead; a tax of 0.004 becomes 0.01.
        if (tempTax > 0 && tempTax < .01) {
            taxTotal = 0.01;
        }
        else{
            taxTotal = currencyRounding(tempTax);
        }
        productTotal = currencyRounding(tempProduct);
        // Adds the rounded product, discount, deposit and tax totals, rounded again so that no
        // floating-point remainder is left below the cent.
        grandTotal = currencyRounding(productTotal - discountTotal + depositTotal + taxTotal);
    }

    /**
     * Groups scanned items by productCode. A copy of the first item seen for each code stands for
     * the group, and its quantity is set to the number of scans with that code. The cart's own
     * items are left unchanged, so collapsing again gives the same result. The order follows
     * HashMap iteration, not scan order.
     */
    public SaleItem[] collapseSaleItems(){
        ArrayList<SaleItem> collapsedSaleItems = new ArrayList<SaleItem>();
        Map<String, Integer> quantities = new HashMap<String, Integer>();
        Map<String, SaleItem> firstItems = new HashMap<String,SaleItem>();
        
        // Loop through SaleItems
        for(int i = 0; i < saleItems.size(); i++){
            
            SaleItem cItem = saleItems.get(i); // Current Item

            // Only the first entry of each code is kept as the group's source, so later entries
            // with that code but another price or tax do not show in the result; scans A, B, A
            // give A with quantity 2 and B with quantity 1.
            if(!firstItems.containsKey(cItem.productCode)) {
                firstItems.put(cItem.productCode, cItem);
            }
            
            if(quantities.containsKey(cItem.productCode)){
                quantities.put(cItem.productCode, quantities.get(cItem.productCode) + 1);
            }
            else{
                quantities.put(cItem.productCode, 1);
            }
        }
        
        for(String key: quantities.keySet()){
            // The Gson round trip builds a separate object, so setting quantity and discount below
            // changes only the copy and not the item in the cart.
            SaleItem cItem = gson.fromJson(gson.toJson(firstItems.get(key)), SaleItem.class); // Current Item
            cItem.quantity = quantities.get(key);
            
            // Adds tieredPriceAmount to the copy's discount field.
            if (tieredPricing) {
                cItem.discount = cItem.discount + tieredPriceAmount;
            }
            
            collapsedSaleItems.add(cItem);
        }
        
        return collapsedSaleItems.toArray(new SaleItem[collapsedSaleItems.size()]);
    }
    
    // Round to nearest hundredth (two-decimal point)
    public double currencyRounding(double d){
        double cents = d * 100;
        int whole = (int) cents;
        // For a value of one cent or more, cents % whole is the fraction past the whole cent, and
        // half or more rounds up: 12.345 gives cents 1234.5, whole 1234, remainder 0.5, so 1235
        // and 12.35. Below one cent whole is 0, the remainder by zero is NaN, the test fails and
        // the result is 0.
        return (cents % whole >= .5 ? whole + 1 : whole) / 100.0;
    }
}
