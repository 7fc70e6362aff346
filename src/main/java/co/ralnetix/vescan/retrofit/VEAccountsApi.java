/*
 * Retrofit interface that posts one purchase to api/sales, sends bearerToken unchanged as the
 * Authorization header, and parses the reply as VEAccountPurchaseResponseDto.
 */
package co.ralnetix.vescan.retrofit;

import co.ralnetix.vescan.pojo.VEAccountPurchaseDto;
import co.ralnetix.vescan.pojo.VEAccountPurchaseResponseDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface VEAccountsApi {

    @POST("api/sales")
    Call<VEAccountPurchaseResponseDto> purchase(@Body VEAccountPurchaseDto purchaseDto, @Header("Authorization") String bearerToken);
}
