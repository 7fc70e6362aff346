/*
 * A write-only holder: the caller fills each field through its setter before the list is
 * serialized. With a default Gson, a string left unset is omitted from the JSON, and a number left
 * unset is sent as 0.
 */
package co.ralnetix.vescan.pojo;

/**
 * One reload as posted, in a list, by MiddlewareApi.postReloads. Field names are the JSON keys.
 */
public class ReloadDto {
    String transactionId;
    String transactionDate;
    double reloadAmount;
    String paymentTransactionId;
    /**
     * Sent as 0 when never set.
     */
    int paymentTypeId;

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setReloadAmount(double reloadAmount) {
        this.reloadAmount = reloadAmount;
    }

    public void setPaymentTransactionId(String paymentTransactionId) {
        this.paymentTransactionId = paymentTransactionId;
    }

    public void setPaymentTypeId(int paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }
}
