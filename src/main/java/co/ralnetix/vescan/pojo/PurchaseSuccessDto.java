/*
 * Holds the reply to a successful purchase: Gson fills fields from snake_case keys, and url and
 * created are read under their Java names because they have no annotation. Amounts and balances
 * are doubles, while the transaction ID and the point counts are ints. A key missing from the JSON
 * therefore leaves 0 instead of null, and a real zero cannot be told apart from an absent value.
 */
package co.ralnetix.vescan.pojo;

import com.google.gson.annotations.SerializedName;

public class PurchaseSuccessDto {
    String url;
    @SerializedName("account_id")
    String accountId;
    /**
     * An int field: a JSON value above 2147483647 or with a fraction such as 12.5 makes Gson fail
     * instead of truncating.
     */
    @SerializedName("transaction_id")
    int transactionId;
    /**
     * Money values are doubles, so a value such as 0.1 is held in binary floating point and may
     * not be exact.
     */
    @SerializedName("net_transaction_amount")
    double netTransactionAmount;
    @SerializedName("net_transaction_points")
    int netTransactionPoints;
    @SerializedName("new_available_balance")
    double newAvailableBalance;
    @SerializedName("new_points_balance")
    int newPointsBalance;
    @SerializedName("reward_amount")
    double rewardAmount;
    @SerializedName("reward_points")
    int rewardPoints;
    /**
     * Read from the key created as an int; like the other ints, it falls back to 0 when missing
     * and fails on values outside int range.
     */
    int created;
    /**
     * Link fields stay null when their keys are missing, unlike the numeric fields, which fall
     * back to 0.
     */
    @SerializedName("account_url")
    String accountUrl;
    @SerializedName("reward_url")
    String rewardUrl;

    public String getAccountUrl() {
        return accountUrl;
    }

    public void setAccountUrl(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    public String getRewardUrl() {
        return rewardUrl;
    }

    public void setRewardUrl(String rewardUrl) {
        this.rewardUrl = rewardUrl;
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

    public double getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardPoints() {
        return rewardPoints;
    }

    public void setRewardPoints(int rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }
}
