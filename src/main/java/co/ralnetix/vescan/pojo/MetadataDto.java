package co.ralnetix.vescan.pojo;

/**
 * Machine metadata posted by MiddlewareApi.postMetadata. Field names are the JSON keys.
 */
public class MetadataDto {
    String version;
    String tag;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
