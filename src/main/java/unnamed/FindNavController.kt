package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import dk.soltanex.epg.api.torletro.R

/**
 * The NavController of the activity's nav host (R.id.nav_host_fragment in activity_main).
 */
fun FragmentActivity.findNavController(): NavController =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
