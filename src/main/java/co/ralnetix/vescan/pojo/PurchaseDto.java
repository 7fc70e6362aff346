/*
 * Request body for a purchase against a card number: Gson writes the three string fields under
 * snake_case keys and the item array under the key items, because that field has no annotation.
 * setItems and getItems store and return the same array reference, so changing the array after
 * setItems also changes what is later serialized.
 */
package co.ralnetix.vescan.pojo;

import com.google.gson.annotations.SerializedName;

public class PurchaseDto {
    @SerializedName("device_serial_number")
    String deviceSerialNumber;
    @SerializedName("external_reference_id")
    String externalReferenceId;
    @SerializedName("card_number")
    String cardNumber;

    /**
     * A null array is left out of the JSON under Gson's default settings, while an empty array is
     * written as [].
     */
    PurchaseItemDto[] items;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public String getExternalReferenceId() {
        return externalReferenceId;
    }

    public void setExternalReferenceId(String externalReferenceId) {
        this.externalReferenceId = externalReferenceId;
    }

    public PurchaseItemDto[] getItems() {
        return items;
    }

    public void setItems(PurchaseItemDto[] items) {
        this.items = items;
    }
}
