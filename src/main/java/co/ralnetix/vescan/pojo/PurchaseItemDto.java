/*
 * Declares no fields and no methods, so an instance carries no data.
 */
package co.ralnetix.vescan.pojo;

public class PurchaseItemDto {
}
