package unnamed

/** What the synopsis dialogs' toolbar shows (ToolbarView.setDataModel); its title and menu stay empty. */
class ToolbarDataModel
