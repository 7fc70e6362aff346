/*
 * Public-field record of a reload: payment type and two transaction ID strings, transaction and
 * processing times, and the amount reloaded.
 */
package co.ralnetix.vescan.entities;

import org.joda.time.DateTime;

public class Reload {
	public int id;
	public int paymentTypeId;
	public String paymentTransactionId;
	public String transactionId;
	public DateTime transactionDate;
	public DateTime processedDate;
	public double reloadAmount;
}
