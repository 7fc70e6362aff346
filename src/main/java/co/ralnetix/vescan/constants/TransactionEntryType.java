/*
 * Integer codes 1 to 4 for entry types BARCODE, MSR, EMV and EMVCL.
 */
package co.ralnetix.vescan.constants;

public class TransactionEntryType {
    public static final int BARCODE = 1;
    public static final int MSR = 2;
    public static final int EMV = 3;
    public static final int EMVCL = 4;
}
