/*
 * Loads the signed-in user's info, the navigation configuration, the server time and screen
 * content, turning content responses into RowCollections. Authenticated-only paths check the token
 * source first and either fail, return silently or return an empty collection. Content URLs come
 * from the request itself when set, or are built from it. The suspend loader parses with Gson and,
 * for live TV requests, reorders items to follow the user's allowed channel list through
 * sortByAllowedChannels and the three comparators.
 */
package dk.torletro.ott.leanback.api.odp

import com.google.gson.Gson
import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackages
import dk.soltanex.torletro.tv.domain.model.odp.Channels
import dk.soltanex.torletro.tv.domain.model.odp.EmptyRowCollection
import dk.soltanex.torletro.tv.domain.model.odp.Mixed
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.soltanex.torletro.tv.domain.model.odp.ServerTime
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import dk.torletro.ott.leanback.configchange.ConfigurationChangeRemoteClient
import dk.torletro.userInfo.model.AllowedChannel
import dk.torletro.userInfo.model.UserInfo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import unnamed.CrashReporter
import unnamed.NavigationRepository
import unnamed.ResponseHandler
import unnamed.TokenSource
import unnamed.UserInfoProvider

class OdpClient(
    val gson: Gson,
    val dataSource: OdpDataSource,
    val userInfoRepository: UserInfoProvider,
    val sessionManager: TokenSource,
    val configurationRepository: NavigationRepository
) {

    /**
     * Without authentication this fails without fetching. A successful fetch saves the user
     * summary before the result is returned.
     */
    suspend fun getUserInfo(): Result<UserInfo> {
        return if (sessionManager.isAuthenticated()) {
            val userInfo = userInfoRepository.fetchUserInfo()
            if (userInfo.isSuccess) {
                ConfigurationChangeRemoteClient().saveUserSummary(userInfo.getOrThrow())
            }
            userInfo
        } else {
            Result.failure(Exception("User is not logged in!"))
        }
    }

    @Throws(IOException::class)
    suspend fun getUserInfoAndConfiguration() {
        // Unlike getUserInfo, an unauthenticated call returns quietly instead of failing.
        if (!sessionManager.isAuthenticated()) {
            return
        }
        var userInfo: Result<UserInfo>? = null
        // coroutineScope waits for both children. If either throws, the other is cancelled and the
        // exception propagates, so userInfo is only read after both have finished.
        coroutineScope {
            launch {
                getUserInfo().also { userInfo = it }
            }
            launch {
                configurationRepository.fetchAndSaveNavigationOrConfiguration()
            }
        }

        val result = userInfo
        if (result != null && result.isSuccess) {
            ConfigurationChangeRemoteClient().saveUserSummary(checkNotNull(result.getOrNull()))
        } else {
            // Covers both a failed fetch and a missing result. In the missing case the cause
            // passed is null.
            throw IOException("Failed to get UserInfo", result?.exceptionOrNull())
        }
    }



    fun loadRequestRx(
        request: Request,
        guid: String,
        parentId: String,
        isScreenForAnonymous: Boolean,
    ): Single<Any> {
        // A non-empty URL on the request wins. Otherwise it is built from guid, the anonymity flag
        // and parentId.
        val url = if (request.url.isNullOrEmpty()) {
            request.buildUrl(guid, isScreenForAnonymous, parentId)
        } else {
            request.url
        }
        val source = dataSource.getUrlRx(url ?: "")
            .subscribeOn(Schedulers.io())
        return source.map(ResponseHandler(this@OdpClient, request, guid)::invoke)
    }


    suspend fun loadSuspendRequest(
        request: Request,
        pageId: String,
        isScreenForAnonymous: Boolean,
    ): RowCollection {
        return if (sessionManager.isAuthenticated()) {
            // Same URL choice as loadRequestRx, with pageId in the parent position.
            val url = if (!request.url.isNullOrEmpty()) {
                request.url
            } else {
                request.buildUrl("", isScreenForAnonymous, pageId)
            }
            // A null URL skips the call, leaving result null so the method falls through to an
            // empty collection.
            val result = url?.let {
                dataSource.getUrlSuspend(it)
            }
            if (result?.isSuccessful == true) {
                val responseBody = result.body()
                if (responseBody != null) {
                    // Parse or cast failures are logged and replaced by an empty collection, so
                    // parsing never throws to the caller.
                    val entities: RowCollection = try {
                        // The target class depends on both outputType and function.
                        val typeClass = request.outputType.getTypeClass(request.function)
                        gson.fromJson(responseBody.string(), typeClass) as RowCollection
                    } catch (e: Exception) {
                        CrashReporter.logger.d(IllegalStateException("Couldn't parse response $responseBody - $e"))
                        EmptyRowCollection()
                    }
                    // Sorting happens only for live TV requests with parameters but no "sort" key.
                    // Otherwise the server's order is kept.
                    if (request.parameters.isNotEmpty() && request.isLiveTvContent
                        && !request.parameters.containsKey("sort")
                    ) {
                        return sortByAllowedChannels(entities)
                    }
                    return entities
                }
            }

            // Reached for unsuccessful responses or a null body.
            EmptyRowCollection()
        } else {
            EmptyRowCollection()
        }
    }

    /** Reports a click on a channel of the channels page; the answer is not used. */
    fun channelClicked(channelId: String) {
        // Asynchronous and fire-and-forget: successes are ignored and failures only logged.
        dataSource.channelClicked(channelId).enqueue(object : retrofit2.Callback<ResponseBody> {
            override fun onResponse(call: retrofit2.Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) = Unit

            override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
                CrashReporter.logger.d(t)
            }
        })
    }

    suspend fun setTimeKeeper() {
        val result = dataSource.getServerTime()
        // A successful response with a null body leaves TimeKeeper unchanged without reporting
        // anything.
        if (result.isSuccessful) {
            val timeEntity = result.body()
            if (timeEntity != null) {
                TimeKeeper.set(timeEntity.timeMillis)
            }
        } else {
            CrashReporter.failWith("Failed to get server time")
        }
    }



    // Orders the channels by their position in the user's allowed channel list
    fun sortByAllowedChannels(rowCollection: RowCollection): RowCollection {
        // With no user info the index is empty, every lookup gives null, and nullsLast treats all
        // items as equal. Because sortedWith is stable, the order then stays as received.
        val userInfo = userInfoRepository.getUserInfo()
        val allowedChannels = userInfo?.allowedChannels ?: emptyList<AllowedChannel>()
        // Maps channel id to list position. For example, allowed ids [7, 3] give {7→0, 3→1}, so
        // channels 3, 9, 7 sort to 7, 3, 9, with unlisted 9 last. For a repeated id, toMap keeps
        // the later position.
        val channelIndex = allowedChannels.withIndex().map { Pair(it.value.id,it.index) }.toMap()
        // Only these three collection types are reordered, each into a copy. Any other type is
        // returned unchanged.
        return when(rowCollection) {
            is ChannelPackages -> {
                rowCollection.copy(
                    channels = rowCollection.channels.sortedWith(ChannelPackageComparator(nullsLast(),channelIndex)).toMutableList()
                )
            }
            is Channels -> {
                rowCollection.copy(
                    channels = rowCollection.channels.sortedWith(ChannelComparator(nullsLast(),channelIndex)).toMutableList()
                )
            }
            is Mixed -> {
                rowCollection.copy(
                    mixedContentApiModels = rowCollection.mixedContentApiModels.sortedWith(RowItemComparator(nullsLast(),channelIndex)).toMutableList()
                )
            }

            else -> {
                rowCollection
            }
        }
    }

}
