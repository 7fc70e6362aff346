/*
 * Public-field product record holding a code, a name, a barcodes string, price, discount, deposit
 * and cost, plus four numbered tax slots. Each slot has an amount, a rate and an ID string.
 */
package co.ralnetix.vescan.entities;

public class Product {
	public int id;
	public String productCode;
	public String productName;
	public String barcodes;
	public double price;
	public double discount;
	public double deposit;
	public double tax1;
	public double tax2;
	public double tax3;
	public double tax4;
	public double cost;
	/**
	 * Slot numbers line up across tax, taxRate and taxID fields, so tax2, taxRate2 and taxID2
	 * belong to one slot.
	 */
	public double taxRate1;
	public double taxRate2;
	public double taxRate3;
	public double taxRate4;
	public String hotButton;
	public String taxID1;
	public String taxID2;
	public String taxID3;
	public String taxID4;
}
