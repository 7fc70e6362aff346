/*
 * Result of one web request: the request type it answers, an int status, and the returned data
 * sets.
 */
package co.ralnetix.vescan.pojo;

import co.ralnetix.vescan.constants.WebRequestType;

import java.util.ArrayList;

public class WebResponseDto {
    WebRequestType type;
    int statusResult;
    /**
     * Despite its name this is a list, not a map. The setter keeps the caller's ArrayList itself
     * rather than a copy.
     */
    ArrayList<ResponseDataSetDto> responseMap;

    public WebRequestType getType() {
        return type;
    }

    public void setType(WebRequestType type) {
        this.type = type;
    }

    public int getStatusResult() {
        return statusResult;
    }

    public void setStatusResult(int statusResult) {
        this.statusResult = statusResult;
    }

    public ArrayList<ResponseDataSetDto> getResponseMap() {
        return responseMap;
    }

    public void setResponseMap(ArrayList<ResponseDataSetDto> responses) {
        this.responseMap = responses;
    }
}
