/*
 * Holds an identifier alongside raw bytes, in package-private fields with no accessors.
 */
package co.ralnetix.vescan.entities;

public class DataFile {
	String id;
	byte[] data;
}
