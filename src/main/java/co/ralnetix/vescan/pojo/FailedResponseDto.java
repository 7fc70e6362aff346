package co.ralnetix.vescan.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of a USConnect call.
 */
public class FailedResponseDto {
    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }
}
