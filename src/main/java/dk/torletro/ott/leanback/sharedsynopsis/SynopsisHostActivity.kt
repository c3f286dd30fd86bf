/*
 * Hosts the synopsis navigation graph for one asset. create() starts the activity with the asset
 * id and type as intent extras. onCreate() reads them back, packs them into a SynopsisArgs map,
 * and copies that map into a Bundle that becomes the graph's start arguments. Each value is
 * written with putParcelable or putSerializable, depending on which interface its class
 * implements, and synopsisMode falls back to SynopsisMode.FULL when the map has no entry for it.
 * The layout must contain a NavHostFragment with id nav_host_fragment, because onCreate() casts to
 * it without a check.
 */
package dk.torletro.ott.leanback.sharedsynopsis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.SynopsisMode
import java.io.Serializable
import unnamed.SynopsisArgs

class SynopsisHostActivity : FragmentActivity() {

    companion object {
        const val DEFAULT_INDEX = 0

        /** Opens the details of the asset; the activity reads the extras ASSET_ID and ASSET_TYPE. */
        @JvmStatic
        fun create(context: Context, assetId: String, assetType: AssetType) {
            context.startActivity(
                Intent(context, SynopsisHostActivity::class.java)
                    .putExtra("ASSET_ID", assetId)
                    .putExtra("ASSET_TYPE", assetType)
            )
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        setContentView(
            R.layout.synopsis_host_activity
        )

        // A missing ASSET_ID does not fail here, but a missing or differently typed ASSET_TYPE
        // below does, because its result is cast to the non-null AssetType.
        val assetId = intent.getStringExtra(
            "ASSET_ID"
        ) ?: ""

        val assetType = intent.getSerializableExtra(
            "ASSET_TYPE"
        ) as AssetType

        val navGraphArgs = SynopsisArgs(
            hashMapOf(
                "assetId" to assetId,
                "assetType" to assetType
            )
        )

        val navController = (supportFragmentManager.findFragmentById(
            R.id.nav_host_fragment
        ) as NavHostFragment).navController

        // The graph takes its arguments as a Bundle, so each map entry is copied only when its key
        // is present, and absent keys stay out of the Bundle.
        val bundle = Bundle()
        val arguments = navGraphArgs.arguments
        if (arguments.containsKey("assetId")) {
            bundle.putString(
                "assetId",
                arguments["assetId"] as String?
            )
        }

        if (arguments.containsKey("assetType")) {
            val assetType = arguments["assetType"] as AssetType?
            if (Parcelable::class.java.isAssignableFrom(AssetType::class.java) || assetType == null) {
                bundle.putParcelable(
                    "assetType",
                    assetType as Parcelable?
                )
            } else if (Serializable::class.java.isAssignableFrom(AssetType::class.java)) {
                bundle.putSerializable(
                    "assetType",
                    assetType as Serializable?
                )
            } else {
                throw UnsupportedOperationException(
                    AssetType::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

        if (arguments.containsKey("synopsisMode")) {
            val synopsisMode =
                arguments["synopsisMode"] as SynopsisMode?
            if (Parcelable::class.java.isAssignableFrom(
                    SynopsisMode::class.java
                )
                || synopsisMode == null
            ) {
                bundle.putParcelable(
                    "synopsisMode",
                    synopsisMode as Parcelable?
                )
            } else if (Serializable::class.java
                    .isAssignableFrom(
                        SynopsisMode::class.java
                    )
            ) {
                bundle.putSerializable(
                    "synopsisMode",
                    synopsisMode as Serializable?
                )
            } else {
                throw (UnsupportedOperationException(
                    SynopsisMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                ))
            }
        } else {
            bundle.putSerializable(
                "synopsisMode",
                SynopsisMode.FULL
            )
        }

        // Passing the Bundle to setGraph makes it the arguments of the graph's start destination.
        navController.setGraph(
            navController
                .navInflater
                .inflate(
                    R.navigation.synopsis_graph2
                ),
            bundle
        )
    }

}
