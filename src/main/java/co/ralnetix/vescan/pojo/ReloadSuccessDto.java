/*
 * Response body of USConnectApi.load after an account reload. It carries the transaction, the net
 * amount and points moved, and the resulting balances, with Gson mapping the snake_case keys onto
 * these fields.
 */
package co.ralnetix.vescan.pojo;

import com.google.gson.annotations.SerializedName;

public class ReloadSuccessDto {
    @SerializedName("account_id")
    String accountId;

    /**
     * Typed as int here, unlike the String transaction IDs in the redeem response. A non-numeric
     * ID in the JSON makes Gson fail to parse the whole reply.
     */
    @SerializedName("transaction_id")
    int transactionId;

    @SerializedName("net_transaction_amount")
    double netTransactionAmount;

    @SerializedName("net_transaction_points")
    int netTransactionPoints;

    /**
     * The new balances are the values after this reload as the reply reports them; nothing here
     * recomputes them from the net amounts.
     */
    @SerializedName("new_available_balance")
    double newAvailableBalance;

    @SerializedName("new_points_balance")
    int newPointsBalance;

    String url;

    @SerializedName("account_url")
    String accountUrl;

    public String getAccountUrl() {
        return accountUrl;
    }

    public void setAccountUrl(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }

    public double getNetTransactionAmount() {
        return netTransactionAmount;
    }

    public void setNetTransactionAmount(double netTransactionAmount) {
        this.netTransactionAmount = netTransactionAmount;
    }

    public int getNetTransactionPoints() {
        return netTransactionPoints;
    }

    public void setNetTransactionPoints(int netTransactionPoints) {
        this.netTransactionPoints = netTransactionPoints;
    }

    public double getNewAvailableBalance() {
        return newAvailableBalance;
    }

    public void setNewAvailableBalance(double newAvailableBalance) {
        this.newAvailableBalance = newAvailableBalance;
    }

    public int getNewPointsBalance() {
        return newPointsBalance;
    }

    public void setNewPointsBalance(int newPointsBalance) {
        this.newPointsBalance = newPointsBalance;
    }
}
