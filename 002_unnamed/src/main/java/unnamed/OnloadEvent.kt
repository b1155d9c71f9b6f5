package unnamed

/** Event: the hook settings changed, so the app list reloads (ApplistFragment). */
class OnloadEvent
