/*
 * When startup is signalled, gets the shared AppContainer, calls ensureReady on it, then looks up
 * the StartupComponent registered under that class.
 */
package unnamed;

public final class AppStartupCallback implements StartupNotifier.Listener {
    @Override
    public final void onStartup() {
        LogTag logTag = StartupComponent.tag;
        AppContainer appContainer = AppContainer.getInstance();
        appContainer.ensureReady();
        StartupComponent startupComponent = (StartupComponent) appContainer.componentRegistry.get(StartupComponent.class);
    }
}
