/*
 * Holds the single command name string "HardReboot" as a constant.
 */
package co.ralnetix.vescan.constants;

public class CommandType {
    public static final String HARDREBOOT = "HardReboot";
}
