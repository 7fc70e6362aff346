package co.ralnetix.vescan.pojo;

import com.google.gson.annotations.SerializedName;

public class CommandDto {
    /**
     * Serialized under the capitalized key "Command", not under the field name.
     */
    @SerializedName("Command")
    String command;

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
