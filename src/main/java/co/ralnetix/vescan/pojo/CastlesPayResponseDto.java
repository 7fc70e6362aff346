/*
 * Receives the reply to a card payment request: Gson fills the private fields from the JSON keys
 * named in @SerializedName, and callers read them through getters. Every field is a String,
 * including ApprovedAmount, HostTotalSaleCount and HostTotalSaleAmount, so numbers arrive as text
 * and any arithmetic needs parsing by the caller. A key missing from the JSON leaves its field
 * null, so callers must check for null before comparing codes or parsing amounts.
 * HostTransactionID and InteracPOSSeqNbr use the same keys as in CastlesPayRequestDto.
 */
package co.ralnetix.vescan.pojo;

import com.google.gson.annotations.SerializedName;

public class CastlesPayResponseDto {
    /**
     * ResponseCode and OrigResponseCode are separate keys, and this class does nothing to relate
     * one to the other.
     */
    @SerializedName("ResponseCode")
    private String responseCode;
    @SerializedName("OrigResponseCode")
    private String origResponseCode;
    @SerializedName("ResponseMessage")
    private String responseMessage;
    @SerializedName("AuthCode")
    private String authCode;
    @SerializedName("TransactionTimestamp")
    private String transactionTimestamp;
    @SerializedName("HostTransactionID")
    private String hostTransactionId;
    /**
     * Kept as text: Double.parseDouble turns "12.50" into 12.5 but throws NumberFormatException on
     * "" or non-numeric text and NullPointerException on null.
     */
    @SerializedName("ApprovedAmount")
    private String approvedAmount;
    @SerializedName("HostReferenceNumber")
    private String hostReferenceNumber;
    @SerializedName("HostEMVIssuerResp")
    private String hostEMVIssuerResp;
    /**
     * Count and amount totals are strings too, so "3" must go through Integer.parseInt before use
     * as a number.
     */
    @SerializedName("HostTotalSaleCount")
    private String hostTotalSaleCount;
    @SerializedName("HostTotalSaleAmount")
    private String hostTotalSaleAmount;
    @SerializedName("HostBatchNumber")
    private String hostBatchNumber;
    @SerializedName("HostBatchIdentity")
    private String hostBatchIdentity;
    @SerializedName("BankResponseCode")
    private String bankResponseCode;
    @SerializedName("InteracPOSSeqNbr")
    private String interacPOSSeqNbr;

    /**
     * No-argument constructor that Gson can use to create the object before filling its fields.
     */
    public CastlesPayResponseDto() {
    }

    /**
     * Gson sets fields directly by reflection, not through these setters; the setters serve code
     * that builds a response by hand.
     */
    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setOrigResponseCode(String origResponseCode) {
        this.origResponseCode = origResponseCode;
    }

    public String getOrigResponseCode() {
        return origResponseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setTransactionTimestamp(String transactionTimestamp) {
        this.transactionTimestamp = transactionTimestamp;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }

    public void setHostTransactionId(String hostTransactionId) {
        this.hostTransactionId = hostTransactionId;
    }

    public String getHostTransactionId() {
        return hostTransactionId;
    }

    public void setApprovedAmount(String approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public String getApprovedAmount() {
        return approvedAmount;
    }

    public void setHostReferenceNumber(String hostReferenceNumber) {
        this.hostReferenceNumber = hostReferenceNumber;
    }

    public String getHostReferenceNumber() {
        return hostReferenceNumber;
    }

    public void setHostEMVIssuerResp(String hostEMVIssuerResp) {
        this.hostEMVIssuerResp = hostEMVIssuerResp;
    }

    public String getHostEMVIssuerResp() {
        return hostEMVIssuerResp;
    }

    public void setHostTotalSaleCount(String hostTotalSaleCount) {
        this.hostTotalSaleCount = hostTotalSaleCount;
    }

    public String getHostTotalSaleCount() {
        return hostTotalSaleCount;
    }

    public void setHostTotalSaleAmount(String hostTotalSaleAmount) {
        this.hostTotalSaleAmount = hostTotalSaleAmount;
    }

    public String getHostTotalSaleAmount() {
        return hostTotalSaleAmount;
    }

    public void setHostBatchNumber(String hostBatchNumber) {
        this.hostBatchNumber = hostBatchNumber;
    }

    public String getHostBatchNumber() {
        return hostBatchNumber;
    }

    public void setHostBatchIdentity(String hostBatchIdentity) {
        this.hostBatchIdentity = hostBatchIdentity;
    }

    public String getHostBatchIdentity() {
        return hostBatchIdentity;
    }

    public void setBankResponseCode(String bankResponseCode) {
        this.bankResponseCode = bankResponseCode;
    }

    public String getBankResponseCode() {
        return bankResponseCode;
    }

    public void setInteracPOSSeqNbr(String interacPOSSeqNbr) {
        this.interacPOSSeqNbr = interacPOSSeqNbr;
    }

    public String getInteracPOSSeqNbr() {
        return interacPOSSeqNbr;
    }
}
