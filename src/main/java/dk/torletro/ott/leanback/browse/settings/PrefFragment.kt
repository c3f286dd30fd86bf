/*
 * Builds a leanback settings screen from a preference XML resource given in the fragment
 * arguments, optionally starting at a nested screen key. It then fills in summaries and sets the
 * visibility of the development entries. Clicks on certain keys open other activities, and every
 * click is also passed to the base class. The fragment reports itself to an optional stack
 * listener on attach and detach, so the listener must be set before attach for the push to be
 * reported.
 */
package dk.torletro.ott.leanback.browse.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.leanback.preference.LeanbackPreferenceFragment
import androidx.preference.Preference

import dk.torletro.ott.leanback.BuildConfig
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.apkchooser.ApkChooserActivity
import dk.torletro.ott.leanback.channels.sorting.ChannelSortingActivity
import dk.torletro.ott.leanback.channelshop.ChannelShopLaunchActivity
import dk.torletro.ott.leanback.login.LoginManager

class PrefFragment : LeanbackPreferenceFragment() {
    var listener: PreferenceFragmentStackListener? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // "root" names a sub-screen key in the XML; without it the whole resource is added to the
        // current hierarchy, otherwise setPreferencesFromResource replaces the hierarchy with the
        // screen whose key matches root.
        val root = arguments.getString("root", null)
        val xmlId = arguments.getInt("preferenceResource")

        if (root == null) {
            addPreferencesFromResource(xmlId)
        } else {
            setPreferencesFromResource(xmlId, root)
        }

        findPreference<Preference>(getString(R.string.log_out_pref_key))?.apply {
            val userInfo = LoginManager.getUserInfo()
            // When no user is logged in, the summary becomes an empty string rather than null.
            val username = userInfo?.username ?: ""
            summary = username
        }

        findPreference<Preference>(getString(R.string.app_version_pref_key))?.apply {
            summary = "1.10.0"
        }

        // Development-only entries are shown only when branch downloads are enabled
        val developmentSettingsEnabled = BuildConfig.BRANCH_DOWNLOADS_ENABLED
        findPreference<Preference>(getString(R.string.development_settings_pref_key))?.apply {
            isVisible = developmentSettingsEnabled
        }
        findPreference<Preference>(getString(R.string.feature_branch_title_pref_key))?.apply {
            isVisible = developmentSettingsEnabled
        }
        findPreference<Preference>(getString(R.string.enforce_scrubbing_rights_pref_key))?.apply {
            isVisible = developmentSettingsEnabled
        }
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            // Keys are matched against string resources resolved at click time; a key that matches
            // none of them starts nothing here.
            getString(R.string.log_out_pref_key) -> startActivity(Intent(activity, LogOutActivity::class.java))
            getString(R.string.channel_sorting_key) -> startActivity(Intent(activity, ChannelSortingActivity::class.java))
            getString(R.string.channel_shop_key) -> {
                ChannelShopLaunchActivity.launchChannelShopActivity(activity)
            }
            getString(R.string.feature_branch_title_pref_key) -> {
                startActivity(Intent(activity, ApkChooserActivity::class.java))
            }
        }

        // The base class sees every click, including ones handled above, and its result is what
        // this method returns.
        return super.onPreferenceTreeClick(preference)
    }

    override fun onAttach(context: Context?) {
        // A null listener at attach time means no push is reported.
        listener?.pushFragment(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        // This pop balances the push made in onAttach; clearing the listener afterwards means a
        // reattached instance reports nothing until a listener is set again.
        listener?.popFragment()
        listener = null
        super.onDetach()
    }
}
