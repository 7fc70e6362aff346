package co.ralnetix.vescan.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit for the middleware. The scalars converter comes first so that the
 * Call&lt;String&gt; replies ("true") arrive as plain text; every other body goes through Gson.
 */
public class MiddlewareClient {
    public static Retrofit getInstance(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
