/*
 * Integer codes 1 to 4 for LOYALTY, CREDIT_CARD, CASH and BADGE, kept as plain int constants.
 */
package co.ralnetix.vescan.constants;

public class SalePaymentType {
    public static final int LOYALTY = 1;
    public static final int CREDIT_CARD = 2;
    public static final int CASH = 3;
    public static final int BADGE = 4;
}
