package unnamed

/** Event asking the settings screen to apply its visibility rules again. */
class RefreshAction
