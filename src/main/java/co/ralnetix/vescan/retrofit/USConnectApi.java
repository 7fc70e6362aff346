/*
 * Retrofit interface to the account service's migrate endpoints for account lookup, purchase, load
 * and promo redemption. Each request sends a fixed Accept: application/json header and passes
 * bearerToken unchanged as the Authorization header. The caller must therefore supply the full
 * header value, including any scheme prefix, and Retrofit omits the header when the argument is
 * null.
 */
package co.ralnetix.vescan.retrofit;

import co.ralnetix.vescan.pojo.AccountDetailsDto;
import co.ralnetix.vescan.pojo.PurchaseDto;
import co.ralnetix.vescan.pojo.PurchaseSuccessDto;
import co.ralnetix.vescan.pojo.RedeemPromoCodeDto;
import co.ralnetix.vescan.pojo.RedeemPromoCodeSuccessDto;
import co.ralnetix.vescan.pojo.ReloadAccountDto;
import co.ralnetix.vescan.pojo.ReloadSuccessDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface USConnectApi {

    /**
     * accountNumber fills the path segment, and Retrofit URL-encodes it, so slashes inside it
     * don't change the path.
     */
    @Headers({
            "Accept: application/json"
    })
    @GET("migrate/account/{accountNumber}")
    Call<AccountDetailsDto> getAccount(@Path("accountNumber") String accountNumber, @Header("Authorization") String bearerToken);

    @Headers({
            "Accept: application/json"
    })
    @POST("migrate/purchase")
    Call<PurchaseSuccessDto> purchase(@Body PurchaseDto purchaseDto, @Header("Authorization") String bearerToken);

    @Headers({
            "Accept: application/json"
    })
    @POST("migrate/load")
    Call<ReloadSuccessDto> load(@Body ReloadAccountDto reloadAccountDto, @Header("Authorization") String bearerToken);

    @Headers({
            "Accept: application/json"
    })
    @POST("migrate/redeem/promotion")
    Call<RedeemPromoCodeSuccessDto> redeem(@Body RedeemPromoCodeDto redeemPromoCodeDto, @Header("Authorization") String bearerToken);
}
