/*
 * Gson fills both fields from the keys in SerializedName. If a key is absent, the balance stays 0
 * and aliases stays null.
 */
package co.ralnetix.vescan.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * USConnect account as the account lookup answers it.
 */
public class AccountDetailsDto {
    @SerializedName("available_balance")
    double availableBalance;

    @SerializedName("aliases")
    String[] aliases;

    public double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String[] getAliases() {
        return aliases;
    }
}
