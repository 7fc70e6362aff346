/*
 * Checks ShoppingCart's arithmetic: tax, discount, deposit and grand totals with tiered pricing on
 * and off, rounding to the cent, and collapsing repeated products into one line with a quantity.
 * The cart is a singleton, so each test first clears its static field by reflection.
 */
package co.ralnetix.vescan.service;

import static org.junit.Assert.assertEquals;

import co.ralnetix.vescan.entities.SaleItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The cart's totals, which need no Android: a plain JUnit test. */
public class ShoppingCartTest {
    ShoppingCart cart;

    @Before
    public void emptyCart() {
        // Without clearing "instance", items from an earlier test would stay in the cart.
        ReflectionHelpers.setStaticField(ShoppingCart.class, "instance", null);
        cart = ShoppingCart.getInstance();
    }

    /**
     * Sets only the fields the totals read; taxRate goes into taxRate1.
     */
    static SaleItem item(String code, double price, double discount, double deposit, double taxRate) {
        SaleItem item = new SaleItem();
        item.productCode = code;
        item.price = price;
        item.discount = discount;
        item.deposit = deposit;
        item.taxRate1 = taxRate;
        return item;
    }

    @Test
    public void taxIsOnThePriceLessDiscountAndTieredAmountWhichIsADiscountPerLine() {
        cart.setTieredPricing(true);
        cart.setTieredPriceAmount(0.30);
        cart.addToCart(item("A", 2.00, 0.20, 0, 0.10));
        cart.addToCart(item("B", 1.00, 0, 0.05, 0));
        // Line A's tax is 0.10 × (2.00 − 0.20 − 0.30) = 0.15, where 0.30 is the tiered amount; B's
        // rate is 0, so it adds no tax.
        assertEquals(0.15, cart.getLineItem(0).tax1, 1e-9);
        assertEquals(0.15, cart.getTaxTotal(), 1e-9);
        // Discount is A's 0.20 + 0.30 plus B's 0.30 = 0.80, so the tiered amount counts once on
        // each line.
        assertEquals(0.80, cart.getDiscountTotal(), 1e-9);
        assertEquals(0.05, cart.getDepositTotal(), 1e-9);
        assertEquals(3.00, cart.getProductTotal(), 1e-9);
        // 3.00 − 0.80 + 0.15 tax + 0.05 deposit = 2.40.
        assertEquals(2.40, cart.getGrandTotal(), 1e-9);

        cart.removeFromCart(0);
        // With A removed, only B's tiered 0.30 remains.
        assertEquals(0.30, cart.getDiscountTotal(), 1e-9);
        cart.clearCart();
        assertEquals(0, cart.getGrandTotal(), 1e-9);
    }

    @Test
    public void totalsRoundToTheCentAndAnyTaxIsAtLeastOneCent() {
        cart.addToCart(item("A", 0.05, 0, 0.125, 0.05));
        // 0.05 × 0.05 = 0.0025 would round to zero, but any nonzero tax is raised to 0.01; the
        // 0.125 deposit rounds up to 0.13.
        assertEquals(0.01, cart.getTaxTotal(), 1e-9);
        assertEquals(0.13, cart.getDepositTotal(), 1e-9);
        cart.clearCart();
        cart.addToCart(item("B", 1.00, 0, 0.124, 0.0825));
        // 1.00 × 0.0825 = 0.0825 rounds to 0.08, and the 0.124 deposit rounds to 0.12.
        assertEquals(0.08, cart.getTaxTotal(), 1e-9);
        assertEquals(0.12, cart.getDepositTotal(), 1e-9);
    }

    @Test
    public void collapsingCountsEachProductOnceWithItsQuantity() {
        cart.setTieredPricing(true);
        cart.setTieredPriceAmount(0.25);
        cart.addToCart(item("A", 1, 0.10, 0, 0));
        cart.addToCart(item("B", 1, 0, 0, 0));
        cart.addToCart(item("A", 1, 0.10, 0, 0));
        cart.toString();
        SaleItem[] collapsed = cart.collapseSaleItems();
        assertEquals(2, collapsed.length);
        for (SaleItem item : collapsed) {
            assertEquals(item.productCode.equals("A") ? 2 : 1, item.quantity);
            // A shows 0.35 with quantity 2, which is one line's 0.10 plus the 0.25 tiered amount,
            // not a sum over both lines.
            assertEquals(item.productCode.equals("A") ? 0.35 : 0.25, item.discount, 1e-9);
        }
        // Collapsing leaves the cart's own items, and so its totals, as they were.
        cart.recalculateTotals();
        // Over the three original lines, 0.35 + 0.25 + 0.35 = 0.95.
        assertEquals(0.95, cart.getDiscountTotal(), 1e-9);
    }
}
