package unnamed

import dk.torletro.androidtv.support.contract.SupportInfoToLauncherDataModel

/**
 * What the app reads from the set-top box it runs on.
 */
interface ApplicationScope {
    /**
     * The box's support information (serial number, network, HDMI/HDCP, remotes, settings), as
     * the support app hands it to the launcher.
     */
    fun supportInfo(): Result<SupportInfoToLauncherDataModel>
}
