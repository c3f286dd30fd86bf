/*
 * Fetches tip lists from the data source and narrows them to what this device and app version
 * should show. Both public methods follow the same path: pick the list for the device class, keep
 * enabled items, keep items whose version range contains appVersion, then convert with
 * toDataModel. On failure the exception is wrapped with a message and sent to CrashReporter2, and
 * the failed Result is still returned to the caller.
 */
package dk.torletro.androidtv.tips.repository

import com.vdurmont.semver4j.Semver
import dk.torletro.androidtv.tips.datasource.TipsDataSourceImpl
import dk.torletro.androidtv.tips.domain.TipItem
import dk.torletro.androidtv.tips.domain.TipsDataModel
import unnamed.CatalogRepository
import unnamed.CrashReporter2
import unnamed.DeviceClass
import unnamed.TipsRepository
import unnamed.toDataModel

class TipsRepositoryImpl(val dataSource: TipsDataSourceImpl, val deviceTypeProvider: CatalogRepository):
        TipsRepository {
        /**
         * App version compared against each tip's range; it must be a string that Semver accepts.
         */
        val appVersion = "13.0.1"
    override suspend fun getTipsAndTricks(): Result<TipsDataModel> {
        return dataSource.getTips()
            .map {
                // Streamer and Audio devices get their own lists; every other device class falls
                // back to the Android TV list.
                val items = when (deviceTypeProvider.getDeviceClass()) {
                    is DeviceClass.Tv.Streamer -> it.streamerTips
                    is DeviceClass.Tv.Audio -> it.audioTips
                    else -> it.androidTvTips
                }
                val enabledItems = items.filter { (it.enabled) }
                val itemsInVersionRange = enabledItems.filter { isInVersionRange(it) }
                it.toDataModel(itemsInVersionRange)
            }.onFailure {
                CrashReporter2.recordException(Exception("Fetching tips and tricks failed!", it))
            }
    }

    override suspend fun getNavigationTips(): Result<TipsDataModel> {
        return dataSource.getNavigationTips().map {
            val items = when (deviceTypeProvider.getDeviceClass()) {
                is DeviceClass.Tv.Streamer -> it.streamerTips
                is DeviceClass.Tv.Audio -> it.audioTips
                else -> it.androidTvTips
            }
            val enabledItems = items.filter { (it.enabled) }
            val itemsInVersionRange = enabledItems.filter { isInVersionRange(it) }
            it.toDataModel(itemsInVersionRange)
        }.onFailure {
                CrashReporter2.recordException(Exception("Fetching Navigation tips failed!", it))
            }
        }
        /**
         * Checks whether the app version lies within the tip's from/to version range;
         * a missing bound counts as the app version itself.
         */
    private fun isInVersionRange(tipItem: TipItem):Boolean{
        val appVersion = Semver(appVersion)
        val fromVersion = if (tipItem.fromVersion.isNullOrEmpty()) appVersion else {
            Semver(tipItem.fromVersion)
        }
        val toVersion = if (tipItem.toVersion.isNullOrEmpty()) appVersion else {
            Semver(tipItem.toVersion)
        }
        // Both bounds are inclusive: with app 13.0.1, a tip from 13.0.0 to 13.0.1 passes, while
        // one ending at 13.0.0 is dropped because 13.0.1 is greater.
        return appVersion.isGreaterThanOrEqualTo(fromVersion) && !appVersion.isGreaterThan(toVersion)
    }

    }
