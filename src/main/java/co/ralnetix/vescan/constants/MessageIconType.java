/*
 * Lists five icon kinds for messages, from ERROR to WARNING.
 */
package co.ralnetix.vescan.constants;

public enum MessageIconType {
    ERROR,
    EXCLAMATION,
    OK,
    INFO,
    WARNING
}
