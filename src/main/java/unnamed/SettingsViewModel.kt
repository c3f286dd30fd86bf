package unnamed

class SettingsViewModel(
    val repository: ChannelShopSource,
    navigationRepository: NavigationRepository,
    val config: Logger3
) : v65() {

    /**
     * Read once at construction; later sign-in changes are not reflected.
     */
    val enabled: Boolean = navigationRepository.isSignedIn()
}
