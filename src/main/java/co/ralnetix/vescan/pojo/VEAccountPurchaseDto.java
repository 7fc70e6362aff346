package co.ralnetix.vescan.pojo;

/**
 * Request body of the VE accounts purchase call. No field carries SerializedName, so every field
 * name is its JSON key.
 */
public class VEAccountPurchaseDto {
    String id;
    String accountToken;
    String equipmentId;
    String saleType;
    String fundingUnit;
    double totalAmount;
    String transactionDate;

    public void setId(String id) {
        this.id = id;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public void setFundingUnit(String fundingUnit) {
        this.fundingUnit = fundingUnit;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }
}
