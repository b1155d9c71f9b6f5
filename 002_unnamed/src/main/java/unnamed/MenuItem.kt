package unnamed

/** A row of the home menu grid: its icon (drawable) and its title (string resource). */
data class MenuItem(val icon: Int, val title: Int)
