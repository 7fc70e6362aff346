/*
 * An empty class: there are no fields to set or read.
 */
package co.ralnetix.vescan.pojo;

public class ReloadAccountDto {
}
