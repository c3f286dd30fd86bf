package unnamed

/**
 * What the sidebar's view model is told: a click or a seen notification from the view (UIEvent),
 * or a load of the sidebar's content (SidebarLoadEvent).
 */
interface SidebarEvent
