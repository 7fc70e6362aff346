package co.ralnetix.vescan.pojo;

/**
 * Reply of the VE accounts purchase call: the id the server gave the sale.
 */
public class VEAccountPurchaseResponseDto {
    String id;

    public String getId() {
        return id;
    }
}
