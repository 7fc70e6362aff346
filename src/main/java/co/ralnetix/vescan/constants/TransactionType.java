/*
 * Integer codes 1 to 3 for transaction types LOYALTY, CREDIT and VOLANTE.
 */
package co.ralnetix.vescan.constants;

public class TransactionType {
    public static final int LOYALTY = 1;
    public static final int CREDIT = 2;
    public static final int VOLANTE = 3;
}
