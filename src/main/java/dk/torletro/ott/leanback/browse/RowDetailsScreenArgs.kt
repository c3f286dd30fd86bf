/*
 * Carries a row screen's start params and title as one Parcelable, read by RowDetailsActivity from
 * an intent extra.
 */
package dk.torletro.ott.leanback.browse

import android.os.Parcelable
import dk.torletro.ott.leanback.browse.content.RowsFragment
import kotlinx.parcelize.Parcelize

@Parcelize
data class RowDetailsScreenArgs(
    val startParams: RowsFragment.StartParams,
    val title: String
) : Parcelable
