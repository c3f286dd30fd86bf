/*
 * Keeps one lazily created BcApi for the process. Each of its suspend methods forwards to the
 * matching BcServiceApi call and passes it through result. The service is built with Retrofit on
 * the shared base OkHttp client plus BcAuthInterceptor, with Gson converting bodies, so every
 * method shares that setup and that auth step.
 */
package dk.torletro.ott.leanback.api.bc

import dk.torletro.ott.leanback.api.bc.interceptor.BcAuthInterceptor
import dk.torletro.ott.leanback.channelshop.model.ChannelShopConfig
import dk.torletro.ott.leanback.channelshop.model.DialogIdBody
import dk.torletro.ott.leanback.channelshop.model.DialogInfoContent
import dk.torletro.ott.leanback.channelshop.model.Lid
import dk.torletro.ott.leanback.channelshop.model.OrderConfirmed
import dk.torletro.ott.leanback.channelshop.model.ShopStatus
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.util.AsyncResult
import java.io.IOException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The legacy channel-shop (BC) client. Every call answers with an AsyncResult holding the body and
 * the HTTP status; a call that never got a reply has status 0.
 */
class BcApi private constructor() {

    private val bcService: BcServiceApi = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(LeanbackApplication.getBaseOkHttpClientBuilder()
            .addInterceptor(BcAuthInterceptor(LeanbackApplication.getInstance()))
            .build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(BcServiceApi::class.java)

    suspend fun getShopStatus(): AsyncResult<ShopStatus> = result { bcService.getChannelshopStatus() }

    suspend fun getLids(): AsyncResult<List<Lid>> = result { bcService.getLids() }

    suspend fun startConfiguration(lid: String): AsyncResult<ChannelShopConfig> =
        result { bcService.startChannelshopConfig(lid) }

    suspend fun getConfiguration(lid: String, dialogId: String): AsyncResult<ChannelShopConfig> =
        result { bcService.getChannelshopConfig(lid, dialogId) }

    suspend fun addChannel(lid: String, dialogId: String, productCode: String): AsyncResult<ChannelShopConfig> =
        result { bcService.addChannel(lid, dialogId, productCode) }

    suspend fun removeChannel(lid: String, dialogId: String, productCode: String): AsyncResult<ChannelShopConfig> =
        result { bcService.removeChannel(lid, dialogId, productCode) }

    suspend fun sendOrder(lid: String, dialogId: String): AsyncResult<OrderConfirmed> =
        result { bcService.sendOrder(lid, DialogIdBody(dialogId)) }

    suspend fun getInfoObject(): AsyncResult<DialogInfoContent> = result { bcService.getInfoObject() }

    /**
     * Only IOException becomes status 0; any other exception the call throws reaches the caller.
     * On a non-2xx reply Retrofit's body() is null, so a 404 gives a null body with code 404.
     */
    private suspend fun <T> result(call: suspend () -> Response<T>): AsyncResult<T> =
        try {
            val response = call()
            AsyncResult(response.body(), response.code())
        } catch (e: IOException) {
            AsyncResult(null, 0)
        }

    companion object {
        private const val BASE_URL = "https://secure.tvservice.example/"

        /**
         * The default by lazy is synchronized, so the first access from any thread creates the
         * single instance.
         */
        private val bcApi: BcApi by lazy { BcApi() }

        /**
         * Renaming the getter for Java to instance() keeps it from clashing with the getInstance()
         * function below, which would otherwise have the same JVM signature.
         */
        val instance: BcApi
            @JvmName("instance") get() = bcApi

        @JvmStatic
        fun getInstance(): BcApi = bcApi
    }
}
