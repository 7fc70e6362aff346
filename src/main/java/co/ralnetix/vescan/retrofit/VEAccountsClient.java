package co.ralnetix.vescan.retrofit;

import co.ralnetix.vescan.service.Configuration;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit for the VE accounts server, with Gson bodies as for USConnect.
 */
public class VEAccountsClient {
    public static Retrofit getInstance(String baseUrl) {
        return USConnectClient.getInstance(baseUrl);
    }

    /**
     * A loyalty (VE account) barcode starts with the veAccountPrefix setting and is exactly
     * veAccountLength long. While no prefix is set, no barcode is a loyalty barcode.
     */
    public static boolean isBarcodeLoyalty(String barcode) {
        Configuration configuration = Configuration.getInstance();
        String prefix = configuration.getVeAccountPrefix();
        return prefix.length() > 0 && barcode != null && barcode.startsWith(prefix)
                && barcode.length() == configuration.getVeAccountLength();
    }
}
