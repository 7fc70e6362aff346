/*
 * Retrofit interface to the middleware service, where each method builds a Call that sends nothing
 * until execute() or enqueue() runs it. Every request puts the name argument into the {name} path
 * segment and the key into the x-api-key header. The api-version query is fixed per endpoint: 3.1
 * for heartbeat, products and metadata, and 3.0 for sales, reloads and messages.
 */
package co.ralnetix.vescan.retrofit;

import co.ralnetix.vescan.pojo.MessageDto;
import co.ralnetix.vescan.pojo.MetadataDto;
import co.ralnetix.vescan.pojo.ProductDto;
import co.ralnetix.vescan.pojo.ReloadDto;
import co.ralnetix.vescan.pojo.SaleDto;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MiddlewareApi {

    /**
     * Returns the raw ResponseBody with no conversion. Under OkHttp it must be closed after
     * reading so the connection is released.
     */
    @GET("api/Heartbeat/{name}?api-version=3.1")
    Call<ResponseBody> getHeartbeat(@Path("name") String name, @Header("x-api-key") String apikey);

    @GET("api/Products/{name}?api-version=3.1")
    Call<List<ProductDto>> getProducts(@Path("name") String name, @Header("x-api-key") String apikey);

    @POST("api/Sales/{name}?api-version=3.0")
    Call<String> postSales(@Body List<SaleDto> sales, @Path("name") String name, @Header("x-api-key") String apikey);

    @POST("api/Reloads/{name}?api-version=3.0")
    Call<String> postReloads(@Body List<ReloadDto> reloads, @Path("name") String name, @Header("x-api-key") String apikey);

    @POST("api/Messages/{name}?api-version=3.0")
    Call<String> postEvents(@Body List<MessageDto> messageDtoList, @Path("name") String name, @Header("x-api-key") String apikey);

    @POST("api/MetadataUpdate/{name}?api-version=3.1")
    Call<String> postMetadata(@Body MetadataDto metadataDto, @Path("name") String name, @Header("x-api-key") String apikey);

}
