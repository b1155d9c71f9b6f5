/*
 * Tests JsHookSystemInterface through its Proxy, with a JsHookSystemStandIn as the remote that
 * answers from this machine's PackageManager and /proc.
 */
package unnamed

import me.obranor.fragment.installPackage
import me.obranor.standin.JsHookSystemStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The system service as the app reaches the root side's: through a Proxy, every call parcelled. */
@RunWith(RobolectricTestRunner::class)
class JsHookSystemInterfaceTest {
    @Test
    fun aRemoteCallerGetsTheServicesAnswers() {
        installPackage("com.example.alpha", "Alpha")
        val service = JsHookSystemInterface.Stub.Proxy().apply { remote = JsHookSystemStandIn() }

        assertEquals(false, service.isEnabled())
        assertTrue(service.getPackages(0).list!!.any { it.packageName == "com.example.alpha" })
        assertEquals("[]", service.getComponentList("com.example.alpha").list.joinToString(""))
        // Looks for a process whose command, or its last path part, is "java". The pid must be
        // above 0, and its /proc entry must exist.
        val pid = service.getPid("java")
        assertTrue(pid > 0)
        assertTrue(service.isPidRunning(pid))
    }
}
