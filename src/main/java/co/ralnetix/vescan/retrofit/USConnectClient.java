package co.ralnetix.vescan.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit for the USConnect API, with Gson bodies.
 */
public class USConnectClient {
    /**
     * USConnect card numbers start with this prefix; PromoCodeActivity sends such aliases as cards.
     */
    public static final String CARD_PREFIX = "627722";

    public static Retrofit getInstance(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * True when the card number of a swipe, which follows the start sentinel (the first
     * character), is a USConnect card.
     */
    public static boolean isMsrLoyalty(String trackData) {
        return trackData != null && trackData.startsWith(CARD_PREFIX, 1);
    }
}
