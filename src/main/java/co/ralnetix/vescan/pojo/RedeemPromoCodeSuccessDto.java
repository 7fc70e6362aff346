/*
 * Response body that USConnectApi.redeem returns after a promo code is redeemed. Gson fills each
 * field from the JSON key named in its @SerializedName.
 */
package co.ralnetix.vescan.pojo;

import com.google.gson.annotations.SerializedName;

public class RedeemPromoCodeSuccessDto {
    @SerializedName("redeemed_code")
    String redeemedCode;

    /**
     * Credit and balance are primitive doubles, so they stay 0.0 when the JSON omits the key. A
     * reply without them can't be told apart from a real zero.
     */
    @SerializedName("redeemed_credit")
    double redeemedCredit;

    @SerializedName("transaction_id")
    String transactionId;

    @SerializedName("new_balance")
    double newBalance;

    @SerializedName("oan")
    String oan;

    public String getRedeemedCode() {
        return redeemedCode;
    }

    public void setRedeemedCode(String redeemedCode) {
        this.redeemedCode = redeemedCode;
    }

    public double getRedeemedCredit() {
        return redeemedCredit;
    }

    public void setRedeemedCredit(double redeemedCredit) {
        this.redeemedCredit = redeemedCredit;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public double getNewBalance() {
        return newBalance;
    }

    public void setNewBalance(double newBalance) {
        this.newBalance = newBalance;
    }

    public String getOan() {
        return oan;
    }

    public void setOan(String oan) {
        this.oan = oan;
    }
}
