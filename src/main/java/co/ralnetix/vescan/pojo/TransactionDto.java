/*
 * Payment data for one transaction: the account number, track or EMV data, the amount, the host's
 * transaction and reference IDs, and numeric transaction and entry type codes.
 */
package co.ralnetix.vescan.pojo;

public class TransactionDto{
    String accountNumber;
    String trackData;
    /**
     * Track and EMV data are plain Strings, so their encoding is left to whoever sets them, and
     * nothing here validates either one.
     */
    String emvData;
    double amount;
    String hostTransactionId;
    String hostReferenceNumber;
    /**
     * transactionType and entryType are bare int codes whose meanings this class does not define.
     * Both default to 0 when never set.
     */
    int transactionType;
    /**
     * This field is public, unlike the others, so code can assign it directly without going
     * through setEntryType.
     */
    public int entryType;

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setTrackData(String trackData) {
        this.trackData = trackData;
    }

    public String getTrackData() {
        return trackData;
    }

    public void setEmvData(String emvData) {
        this.emvData = emvData;
    }

    public String getEmvData() {
        return emvData;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public void setHostTransactionId(String hostTransactionId) {
        this.hostTransactionId = hostTransactionId;
    }

    public String getHostTransactionId() {
        return hostTransactionId;
    }

    public void setHostReferenceNumber(String hostReferenceNumber) {
        this.hostReferenceNumber = hostReferenceNumber;
    }

    public String getHostReferenceNumber() {
        return hostReferenceNumber;
    }
}
