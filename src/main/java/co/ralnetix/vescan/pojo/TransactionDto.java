package co.ralnetix.vescan.pojo;

public class TransactionDto{
    String accountNumber;
    String trackData;
    String emvData;
    double amount;
    String hostTransactionId;
    String hostReferenceNumber;
    /**
     * Both type fields are plain ints. Neither the fields nor the setters check any range.
     */
    int transactionType;
    /**
     * Only entryType is public; the other fields are package-private. It can be assigned directly,
     * bypassing setEntryType.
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

    /**
     * The parameter is named track2Data, but the value is stored in trackData and getTrackData
     * returns it unchanged.
     */
    public void setTrackData(String track2Data) {
        this.trackData = track2Data;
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

    /**
     * The argument named transactionRefNumber is stored as hostTransactionId. hostReferenceNumber
     * is a separate field with its own setter.
     */
    public void setHostTransactionId(String transactionRefNumber) {
        this.hostTransactionId = transactionRefNumber;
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
