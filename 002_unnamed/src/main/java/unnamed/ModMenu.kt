package unnamed

/** The scripts' floating menus: panels[caller][client id] (ParcelData's packageName and clientId). */
object ModMenu {
    @JvmField
    val panels: HashMap<String, HashMap<String, MenuPanel>> = HashMap()

    /** Shows the menu that create sent; a second create of one client replaces its menu. */
    fun addPanel(parcel: ParcelData, service: JsHookModMenuInterface) {
        removePanel(parcel.packageName, parcel.clientId)
        val panel = MenuPanel(parcel, service)
        panels.getOrPut(parcel.packageName) { HashMap() }[parcel.clientId] = panel
        panel.show()
    }

    /** Closes one client's menu, or with clientId null every menu of the caller. */
    fun removePanel(packageName: String, clientId: String?) {
        val callerPanels = panels[packageName] ?: return
        val ids = if (clientId == null) callerPanels.keys.toList() else listOf(clientId)
        for (id in ids) {
            callerPanels.remove(id)?.dismiss()
        }
        if (callerPanels.isEmpty()) panels.remove(packageName)
    }
}
