/*
 * Public-field record of an event, with when it happened and when it was processed, a subject, a
 * body and a sale string.
 */
package co.ralnetix.vescan.entities;

import org.joda.time.DateTime;

public class Event {
	public int id;
	public DateTime eventDate;
	public DateTime processedDate;
	public String subject;
	public String body;
	public String sale;
}
