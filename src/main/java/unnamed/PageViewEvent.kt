package unnamed

/** One page view as PageViewTracker reports it. */
data class PageViewEvent(
    val pageName: String,
    val pageTitle: String,
    val pageReferralName: String?,
    val pageReferralDepth: Int,
    val sectionInfo: PageViewTracker.SectionInfo?,
    val userOrSystemAuthentication: Boolean?
)
