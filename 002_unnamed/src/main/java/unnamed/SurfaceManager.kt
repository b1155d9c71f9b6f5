package unnamed

import android.view.View

/**
 * The drawing surfaces of the mod menus' canvas widgets, by name ("canvas_<id>"), for the canvas
 * service to find. A name holds every view registered under it, the first one in use.
 */
object SurfaceManager {
    @JvmField
    val surfaces: HashMap<String, MutableList<View>> = HashMap()

    fun getSurface(id: String): View? = surfaces[id]?.firstOrNull()

    fun addSurface(id: String, view: View) {
        surfaces.getOrPut(id) { ArrayList() }.add(view)
    }

    fun removeSurface(id: String) {
        surfaces.remove(id)
    }
}
