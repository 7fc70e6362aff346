/*
 * Holds initialization settings as thirteen String fields, ranging from gateway URL, IDs and
 * credentials to flags for duplicates, partial authorization and another flag named
 * cfgVoltageFlag, exposed through plain getters and setters. No field carries @SerializedName, so
 * any Gson mapping uses the Java field names, such as cfgPosGatewayUrl, as JSON keys. Flags and
 * the version number are strings too, so the reader of each value decides what it means.
 */
package co.ralnetix.vescan.pojo;

public class HeartlandInitDto {
    String cfgPosGatewayUrl;
    String cfgLicenseId;
    String cfgSiteId;
    String cfgDeviceId;
    String cfgUserName;
    /**
     * Kept as an ordinary String with a getter, like every other field in this class.
     */
    String cfgPassword;
    String cfgUniqueDeviceId;
    String cfgTxnDescriptor;
    /**
     * Spelled with a capital ID, so a JSON key must read cfgDeveloperID exactly; cfgDeveloperId
     * would be ignored.
     */
    String cfgDeveloperID;
    String cfgVersionNbr;
    String cfgVoltageFlag;
    /**
     * The two flags are strings, not booleans, so a value such as "Y" or "true" is passed on
     * exactly as given.
     */
    String cfgAllowDup;
    String cfgAllowPartialAuth;

    public String getCfgPosGatewayUrl() {
        return cfgPosGatewayUrl;
    }

    public void setCfgPosGatewayUrl(String cfgPosGatewayUrl) {
        this.cfgPosGatewayUrl = cfgPosGatewayUrl;
    }

    public String getCfgLicenseId() {
        return cfgLicenseId;
    }

    public void setCfgLicenseId(String cfgLicenseId) {
        this.cfgLicenseId = cfgLicenseId;
    }

    public String getCfgSiteId() {
        return cfgSiteId;
    }

    public void setCfgSiteId(String cfgSiteId) {
        this.cfgSiteId = cfgSiteId;
    }

    public String getCfgDeviceId() {
        return cfgDeviceId;
    }

    public void setCfgDeviceId(String cfgDeviceId) {
        this.cfgDeviceId = cfgDeviceId;
    }

    public String getCfgUserName() {
        return cfgUserName;
    }

    public void setCfgUserName(String cfgUserName) {
        this.cfgUserName = cfgUserName;
    }

    public String getCfgPassword() {
        return cfgPassword;
    }

    public void setCfgPassword(String cfgPassword) {
        this.cfgPassword = cfgPassword;
    }

    public String getCfgUniqueDeviceId() {
        return cfgUniqueDeviceId;
    }

    public void setCfgUniqueDeviceId(String cfgUniqueDeviceId) {
        this.cfgUniqueDeviceId = cfgUniqueDeviceId;
    }

    public String getCfgTxnDescriptor() {
        return cfgTxnDescriptor;
    }

    public void setCfgTxnDescriptor(String cfgTxnDescriptor) {
        this.cfgTxnDescriptor = cfgTxnDescriptor;
    }

    public String getCfgDeveloperID() {
        return cfgDeveloperID;
    }

    public void setCfgDeveloperID(String cfgDeveloperID) {
        this.cfgDeveloperID = cfgDeveloperID;
    }

    public String getCfgVersionNbr() {
        return cfgVersionNbr;
    }

    public void setCfgVersionNbr(String cfgVersionNbr) {
        this.cfgVersionNbr = cfgVersionNbr;
    }

    public String getCfgVoltageFlag() {
        return cfgVoltageFlag;
    }

    public void setCfgVoltageFlag(String cfgVoltageFlag) {
        this.cfgVoltageFlag = cfgVoltageFlag;
    }

    public String getCfgAllowDup() {
        return cfgAllowDup;
    }

    public void setCfgAllowDup(String cfgAllowDup) {
        this.cfgAllowDup = cfgAllowDup;
    }

    public String getCfgAllowPartialAuth() {
        return cfgAllowPartialAuth;
    }

    public void setCfgAllowPartialAuth(String cfgAllowPartialAuth) {
        this.cfgAllowPartialAuth = cfgAllowPartialAuth;
    }
}
