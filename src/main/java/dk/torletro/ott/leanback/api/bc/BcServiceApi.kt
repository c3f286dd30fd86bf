/*
 * Declares Retrofit endpoints for the channel shop. Each suspend function returns a raw Response,
 * so callers check the status instead of catching HTTP errors. Every path ends with the shared
 * version query. Most calls build on one subscription root keyed by the caller's lid, and
 * dialog-scoped calls add a dialogId and sometimes a productCode.
 */
package dk.torletro.ott.leanback.api.bc

import dk.torletro.ott.leanback.channelshop.model.ChannelShopConfig
import dk.torletro.ott.leanback.channelshop.model.DialogIdBody
import dk.torletro.ott.leanback.channelshop.model.DialogInfoContent
import dk.torletro.ott.leanback.channelshop.model.Lid
import dk.torletro.ott.leanback.channelshop.model.OrderConfirmed
import dk.torletro.ott.leanback.channelshop.model.ShopStatus

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface BcServiceApi {

    /**
     * Example: lid L1 and dialogId D1 expand to
     * /bc/secure/subscription/L1/mixtv/D1?dealerCode=005079&version=2.
     */
    @GET(ROOT_PATH_WITH_LID + "/{dialogId}?dealerCode=" + DEALER_CODE + "&" + VERSION_SUFFIX)
    suspend fun getChannelshopConfig(@Path("lid") lid: String,
                                     @Path("dialogId") dialogId: String): Response<ChannelShopConfig>

    @POST(ROOT_PATH_WITH_LID + "/order?$VERSION_SUFFIX")
    suspend fun sendOrder(@Path("lid") lid: String,
                          @Body dialogIdBody: DialogIdBody): Response<OrderConfirmed>

    @GET(ROOT_PATH_WITH_LID + "?dealerCode=" + DEALER_CODE + "&" + VERSION_SUFFIX)
    suspend fun startChannelshopConfig(@Path("lid") lid: String): Response<ChannelShopConfig>

    @GET("/bc/public/mixtv/shopstatus?$VERSION_SUFFIX")
    suspend fun getChannelshopStatus(): Response<ShopStatus>

    @GET("/bc/secure/product/productsummary/?mode=CU&type=MIXTV&$VERSION_SUFFIX")
    suspend fun getLids(): Response<List<Lid>>


    @GET
    suspend fun getInfoObject(@Url infoObjectUrl: String = INFO_OBJECT_URL):
            Response<DialogInfoContent>

    @POST(ROOT_PATH_WITH_LID + "/{dialogId}/product/{productCode}?$VERSION_SUFFIX")
    suspend fun addChannel(@Path("lid") lid: String,
                           @Path("dialogId") dialogId: String,
                           @Path("productCode") productCode: String): Response<ChannelShopConfig>

    /**
     * Same path as addChannel; only the HTTP method decides whether the product is added or
     * removed.
     */
    @DELETE(ROOT_PATH_WITH_LID + "/{dialogId}/product/{productCode}?$VERSION_SUFFIX")
    suspend fun removeChannel(@Path("lid") lid: String,
                              @Path("dialogId") dialogId: String,
                              @Path("productCode") productCode: String): Response<ChannelShopConfig>

    companion object {
        private const val INFO_OBJECT_URL = "http://cloud.tvservice.example/static/channelshop-errors.json"

        private const val VERSION_SUFFIX = "version=2"
        // The leading slash makes Retrofit resolve these paths from the host root, dropping any
        // path segment of the base URL.
        private const val ROOT_PATH_WITH_LID = "/bc/secure/subscription/{lid}/mixtv"
        private const val DEALER_CODE = "005079"

    }
}
