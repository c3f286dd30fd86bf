package unnamed

/** What KoinDefinitions case 5 builds: only its Default is named. */
interface ViewStateFactory {
    class Default : ViewStateFactory
}
