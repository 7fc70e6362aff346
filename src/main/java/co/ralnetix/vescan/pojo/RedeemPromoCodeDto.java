/*
 * Request body that USConnectApi.redeem posts to redeem a promo code. When Gson writes it, each
 * field goes out under its @SerializedName key, so renaming a Java field leaves the JSON key
 * unchanged.
 */
package co.ralnetix.vescan.pojo;

import com.google.gson.annotations.SerializedName;

public class RedeemPromoCodeDto {
    @SerializedName("promo_code")
    String promoCode;

    @SerializedName("oan")
    String oan;

    @SerializedName("card")
    String card;

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getOan() {
        return oan;
    }

    public void setOan(String oan) {
        this.oan = oan;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }
}
