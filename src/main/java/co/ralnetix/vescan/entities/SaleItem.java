/*
 * Public-field line of a sale, linked to its header through saleId, with quantity, the barcode
 * scanned and the same pricing and cost fields as Product. It also has four tax slots, each with
 * an amount, a rate and an ID.
 */
package co.ralnetix.vescan.entities;

public class SaleItem {
	public int id;
	public int saleId;
	public int quantity;
	public String productCode;
	public String productName;
	public double price;
	public double discount;
	public double deposit;
	public double tax1;
	public double tax2;
	public double tax3;
	public double tax4;
	public double cost;
	public String scannedBarcode;
	/**
	 * As in Product, slot numbers match across tax, taxRate and taxID fields.
	 */
	public double taxRate1;
	public double taxRate2;
	public double taxRate3;
	public double taxRate4;
	public String taxID1;
	public String taxID2;
	public String taxID3;
	public String taxID4;
}
