/*
 * Supplies system search suggestions for a signed-in user. query runs a blocking global search on
 * the ODP data source and fills a MatrixCursor laid out by suggestColumns. It adds one row per
 * item from watchNow, rent and upcoming, in that order. Each row's intent extra data is the JSON
 * of a GlobalSearchIntentExtraData, so the chosen item's id and type reach the handler of the
 * suggestion. Only query is supported, and the other provider methods throw.
 */
package dk.torletro.ott.leanback.globalsearch

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.google.gson.Gson
import dk.soltanex.torletro.tv.domain.model.odp.GlobalSearchItems
import dk.torletro.ott.leanback.api.odp.OdpDataSource
import java.io.IOException
import org.koin.android.ext.android.inject
import unnamed.UserInfoProvider

class GlobalSearchProvider : ContentProvider() {

    private val gson: Gson by inject()
    private val odpDataSource: OdpDataSource by inject()
    private val sessionStore: UserInfoProvider by inject()

    /**
     * Returns true without any setup because the injected dependencies resolve lazily on first
     * use.
     */
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        val cursor = MatrixCursor(suggestColumns)
        // Without stored user info, no search runs and the returned cursor has columns but no
        // rows.
        val hasUserToken = sessionStore.getUserInfo() != null

        if (hasUserToken) {
            // Only the first selection argument is used as the search text, and a null array gives
            // an empty query.
            val query = selectionArgs?.get(0).orEmpty()
            val response = try {
                // execute() blocks the calling thread, and a network IOException returns the empty
                // cursor.
                odpDataSource.globalSearch(query).execute()
            } catch (e: IOException) {
                return cursor
            }
            // A non-success status or a null body also leaves the cursor empty.
            if (response.isSuccessful) {
                response.body()?.run {
                    addItemsToCursor(cursor, watchNow)
                    addItemsToCursor(cursor, rent)
                    addItemsToCursor(cursor, upcoming)
                }
            }
        }

        return cursor
    }

    private fun addItemsToCursor(cursor: MatrixCursor, items: GlobalSearchItems) {
        for (item in items.items) {
            cursor.addRow(
                arrayOf<Any?>(
                    item.title,
                    item.subtitle,
                    item.image,
                    "video/*",
                    Intent.ACTION_SEARCH,
                    0,
                    0,
                    gson.toJson(GlobalSearchIntentExtraData(item.id, item.type))
                )
            )
        }
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException()
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException()
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException()
    }

    companion object {
        @JvmField
        val suggestColumns: Array<String> = arrayOf(
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
            SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
            SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
            SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
            SearchManager.SUGGEST_COLUMN_DURATION,
            SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA
        )
    }
}
