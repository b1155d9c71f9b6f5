package unnamed

/** A popup menu entry with a check mark (AppUtils.showPopupMenu). */
class CheckableItem(val text: String, val isChecked: Boolean)
