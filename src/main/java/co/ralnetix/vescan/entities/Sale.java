/*
 * Public-field sale header holding transaction and processing times, the payment type, a
 * transaction ID and a badge number. It also holds a grand total beside separate product, tax,
 * discount and deposit totals and a tiered-pricing flag.
 */
package co.ralnetix.vescan.entities;

import org.joda.time.DateTime;

public class Sale {
	public int id;
	public DateTime transactionDate;
	public DateTime processedDate;
	public double grandTotal;
	public double productsTotal;
	public double taxTotal;
	public double discountTotal;
	public double depositTotal;
	public boolean tieredPricing;
	public int paymentTypeId;
	public String transactionId;
	public String badgeNum;
}
