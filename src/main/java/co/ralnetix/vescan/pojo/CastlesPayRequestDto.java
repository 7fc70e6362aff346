/*
 * Carries the fields of a card payment request that Gson turns into a JSON object keyed by the
 * @SerializedName names, such as PaymentType and TransAmount. Callers fill it through setters, and
 * getters let them read values back. Amount fields are boxed Double, so an unset amount stays
 * null, and with Gson's default settings null fields are left out of the JSON instead of being
 * written as zero. The class itself neither checks nor formats any value.
 */
package co.ralnetix.vescan.pojo;

import com.google.gson.annotations.SerializedName;

public class CastlesPayRequestDto {
    /**
     * The annotation fixes the JSON key, so renaming the Java field leaves the wire format alone,
     * while editing the quoted string changes it.
     */
    @SerializedName("PaymentType")
    private String paymentType;
    /**
     * Boxed rather than primitive: a double would default to 0.0 and always be written as
     * "TransAmount":0.0, whereas a null Double lets Gson omit the key.
     */
    @SerializedName("TransAmount")
    private Double transAmount;
    @SerializedName("TransCashBackAmount")
    private Double transCashBackAmount;
    @SerializedName("POSEntryMode")
    private String posEntryMode;
    /**
     * Card and PIN data are plain strings and are passed through exactly as set.
     */
    @SerializedName("Track2Data")
    private String track2Data;
    @SerializedName("PINBlock")
    private String pinBlock;
    @SerializedName("PINKSN")
    private String pinKsn;
    @SerializedName("EMVTagValues")
    private String emvTagValues;
    @SerializedName("TokenFlag")
    private String tokenFlag;
    @SerializedName("TokenValues")
    private String tokenValues;
    /**
     * Uses the same JSON key as CastlesPayResponseDto, so an ID read from a response can be set
     * here without conversion.
     */
    @SerializedName("HostTransactionID")
    private String hostTransactionId;

    /**
     * Original and reversal amounts follow the same boxed-Double rule and stay null unless a
     * setter is called.
     */
    @SerializedName("OrigTransAmount")
    private Double origTransAmount;
    @SerializedName("ReversalAmount")
    private Double reversalAmount;

    /**
     * Interac fields are plain strings, and the sequence number shares its JSON key with the
     * response DTO.
     */
    @SerializedName("InteracPOSSeqNbr")
    private String interacPOSSeqNbr;
    @SerializedName("InteracAccountType")
    private String interacAccountType;

    /**
     * Explicit no-argument constructor, which Gson uses when it has to create an instance.
     */
    public CastlesPayRequestDto() {
    }


    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setTransAmount(Double transAmount) {
        this.transAmount = transAmount;
    }

    public Double getTransAmount() {
        return transAmount;
    }

    public void setTransCashBackAmount(Double transCashBackAmount) {
        this.transCashBackAmount = transCashBackAmount;
    }

    public Double getTransCashBackAmount() {
        return transCashBackAmount;
    }

    public void setPosEntryMode(String posEntryMode) {
        this.posEntryMode = posEntryMode;
    }

    public String getPosEntryMode() {
        return posEntryMode;
    }

    public void setTrack2Data(String track2Data) {
        this.track2Data = track2Data;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public void setPinBlock(String pinBlock) {
        this.pinBlock = pinBlock;
    }

    public String getPinBlock() {
        return pinBlock;
    }

    public void setPinKsn(String pinKsn) {
        this.pinKsn = pinKsn;
    }

    public String getPinKsn() {
        return pinKsn;
    }

    public void setEmvTagValues(String emvTagValues) {
        this.emvTagValues = emvTagValues;
    }

    public String getEmvTagValues() {
        return emvTagValues;
    }

    public void setTokenFlag(String tokenFlag) {
        this.tokenFlag = tokenFlag;
    }

    public String getTokenFlag() {
        return tokenFlag;
    }

    public String getTokenValues() {
        return tokenValues;
    }

    public void setTokenValues(String tokenValues) {
        this.tokenValues = tokenValues;
    }

    public void setHostTransactionId(String hostTransactionId) {
        this.hostTransactionId = hostTransactionId;
    }

    public String getHostTransactionId() {
        return hostTransactionId;
    }

    public void setOrigTransAmount(Double origTransAmount) {
        this.origTransAmount = origTransAmount;
    }

    public Double getOrigTransAmount() {
        return origTransAmount;
    }

    public void setReversalAmount(Double reversalAmount) {
        this.reversalAmount = reversalAmount;
    }

    public Double getReversalAmount() {
        return reversalAmount;
    }

    public void setInteracPOSSeqNbr(String interacPOSSeqNbr) {
        this.interacPOSSeqNbr = interacPOSSeqNbr;
    }

    public String getInteracPOSSeqNbr() {
        return interacPOSSeqNbr;
    }

    public void setInteracAccountType(String interacAccountType) {
        this.interacAccountType = interacAccountType;
    }

    public String getInteracAccountType() {
        return interacAccountType;
    }
}
