/*
 * Tests of the frame screen under Robolectric: downloading a frame version over the network,
 * installing one from a zip in the apps folder, and showing whether an installed server process
 * runs. Each test starts with connectCore, which clears the stored "hook" and "frame" entries and
 * the in-memory frame map, and with the frames folder deleted, so nothing installed earlier can
 * satisfy a later wait. Screens are opened the way the app does it: AppState.openFragment asks for
 * a ViewActivity, and openedScreen builds that activity and waits for its fragment's view. zipOf
 * makes the archives that the mock server or the apps folder hands over, and the checks read
 * Constants.installedFrames, Storage and the files on disk.
 */
package me.obranor.fragment

import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import me.obranor.common.Constants
import me.obranor.common.Storage
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppState
import unnamed.Token

@RunWith(RobolectricTestRunner::class)
class FramesTest {
    /**
     * Installed frames land here, one folder per frame type; it is deleted before and after each
     * test, because the first test compares the full file list of an install folder.
     */
    private val frames = File("/sdcard/Android/data/me.obranor.jshook/frame")
    private val server = MockWebServer()

    @get:Rule
    val temp = TemporaryFolder()

    @Before
    fun setUp() {
        connectCore()
        frames.deleteRecursively()
    }

    @After
    fun tearDown() {
        server.shutdown()
        frames.deleteRecursively()
    }

    /**
     * Builds a zip in memory with one entry named [name] holding [text] as UTF-8 bytes.
     */
    private fun zipOf(name: String, text: String): ByteArray {
        val bytes = ByteArrayOutputStream()
        // The bytes are read only after use has closed the stream, since closing writes the zip's
        // central directory; reading them inside the block would give an unreadable archive.
        ZipOutputStream(bytes).use {
            it.putNextEntry(ZipEntry(name))
            it.write(text.toByteArray())
            it.closeEntry()
        }
        return bytes.toByteArray()
    }

    /**
     * The frame list is bound only after layout passes on the main looper, so the wait for row 0
     * keeps tests from clicking a row that does not exist yet.
     */
    private fun openFrames(): FrameFragment {
        val main = startMain()
        AppState.instance.openFragment(FrameFragment())
        val fragment = openedScreen<FrameFragment>(main)
        waitUntil { fragment.binding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        return fragment
    }

    /**
     * Gives null while the row at [position] is not laid out, for example off screen, which lets
     * waitUntil poll for it.
     */
    private fun FrameFragment.rowOrNull(position: Int) =
        binding.recyclerView.findViewHolderForAdapterPosition(position) as FrameFragment.FrameAdapter.FrameViewHolder?

    private fun FrameFragment.row(position: Int) = rowOrNull(position)!!

    @Test
    fun installsAVersionAndAbiFromTheNetwork() {
        // frames.json lists two frame types, and the second one's url leads to abis.json. That
        // list has one entry whose url holds a "[cpu]" placeholder, so each ABI the app fetches
        // becomes its own /server- path.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    path == "/frames.json" -> MockResponse().setBody(
                        """[{"name":"fridagadget","id":"1.0","url":"${server.url("/none.json")}"},
                            {"name":"fridaserver","id":"16.1.4","url":"${server.url("/abis.json")}"}]"""
                    )
                    path == "/abis.json" -> MockResponse().setBody(
                        """[{"name":"fridaserver","id":"16.1.4","title":"android","url":"${server.url("/server-[cpu].zip")}"}]"""
                    )
                    // Each zip holds one entry named after the requested path: "/server-arm64.zip"
                    // becomes "server-arm64", which is the name the file-list check at the end
                    // expects.
                    path.startsWith("/server-") -> MockResponse().setBody(Buffer().write(zipOf(path.substring(1, path.length - 4), "bin")))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        Constants.networkEnabled = true
        Constants.frameUrl = server.url("/frames.json").toString()
        val fragment = openFrames()
        fragment.row(0).binding.cardInstall.performClick()

        // The first list dialog appears only after frames.json is fetched. The second wait looks
        // for a list of exactly one entry, which sets the abis.json dialog apart from the first
        // one.
        waitUntil { latestDialogOrNull()?.isShowing == true }
        latestDialog().choose(0)
        waitUntil { latestDialog().listView?.adapter?.count == 1 && latestDialog().isShowing }
        latestDialog().choose(0)
        latestDialog().click(AlertDialog.BUTTON_POSITIVE)

        waitUntil { Constants.installedFrames["fridaserver"] != null }
        val installed = File(frames, "fridaserver/fridaserver16.1.4")
        // On an x86 host the expected archives are for x86_64 and x86, otherwise for arm64 and
        // arm: one extracted entry per ABI of that family.
        val archs = if (Build.SUPPORTED_ABIS[0].startsWith("x86")) listOf("x86_64", "x86") else listOf("arm64", "arm")
        assertEquals(archs.map { "server-$it" }.toSet(), installed.list()!!.toSet())
        // The stored "frame" map keeps the token under its type, with the version as its name.
        assertEquals("16.1.4", Storage.get<HashMap<String, Token>>("frame")!!["fridaserver"]!!.name)
    }

    @Test
    fun installsAFileFromTheAppsFolderShowsItsDetailAndRemovesIt() {
        val root = Constants.rootPath
        // The apps folder is pointed at the temporary folder so that the picker lists gadget.zip.
        // The finally block restores it even if an assertion fails.
        Constants.rootPath = temp.root.path + "/"
        try {
            val zip = File(temp.root, "gadget.zip")
            zip.writeBytes(zipOf("libgadget.so", "lib"))
            val fragment = openFrames()
            fragment.row(1).binding.cardOpen.performClick()

            val picker = chooseFirstFile(fragment)
            waitUntil { Constants.installedFrames["fridagadget"] != null }
            val token = Constants.installedFrames["fridagadget"]!!
            // The install folder is named by the token's id under the type folder, so the test
            // reads the id back from the token instead of assuming it.
            val folder = File(frames, "fridagadget/${token.id}")
            assertEquals("lib", File(folder, "libgadget.so").readText())
            // Confirming a file in the picker finishes the picker's activity.
            assertTrue(picker.requireActivity().isFinishing)
            waitUntil { fragment.rowOrNull(1)?.binding?.statusTop?.visibility == View.VISIBLE }

            fragment.row(1).binding.cardDetail.performClick()
            assertTrue(latestDialog().findViewById<TextView>(android.R.id.message)!!.text.contains("Path: ${folder.path}"))
            fragment.row(1).binding.cardLink.performClick()
            assertEquals("https://github.com/frida/frida/releases", shadowOf(fragment.requireActivity()).nextStartedActivity.dataString)

            // a frame of another type installed next has an entry of its own
            fragment.binding.recyclerView.scrollToPosition(2)
            waitUntil { fragment.rowOrNull(2) != null }
            fragment.row(2).binding.cardOpen.performClick()
            chooseFirstFile(fragment)
            waitUntil { Constants.installedFrames["fridamod"] != null }
            // The second type gets a new token, and the fridagadget entry keeps its own type.
            assertTrue(Constants.installedFrames["fridamod"] !== token)
            assertEquals("fridagadget", Constants.installedFrames["fridagadget"]!!.type)

            // Removal asks first; the positive button drops the token and deletes the install
            // folder before the row falls back to its not-found state.
            fragment.row(1).binding.cardRemove.performClick()
            latestDialog().click(AlertDialog.BUTTON_POSITIVE)
            assertEquals(null, Constants.installedFrames["fridagadget"])
            assertFalse(folder.exists())
            waitUntil { fragment.rowOrNull(1)?.binding?.notFoundView?.visibility == View.VISIBLE }
        } finally {
            Constants.rootPath = root
        }
    }

    /** Chooses the first file in the picker that a frame row's open card started, and confirms. */
    private fun chooseFirstFile(fragment: FrameFragment): FilesFragment {
        // The picker runs in a ViewActivity started from the frame screen's activity. firstFile
        // skips the ".." row, and the popup's "Choose" entry is followed by a confirmation dialog.
        val picker = openedScreen<FilesFragment>(fragment.requireActivity())
        firstFile(picker).binding.card.performClick()
        choosePopup("Choose")
        latestDialog().click(AlertDialog.BUTTON_POSITIVE)
        return picker
    }

    @Test
    fun showsWhetherTheFridaServerProcessRuns() {
        // The process of the installed server is looked up by its name in /proc: this JVM is a "java".
        Constants.installedFrames["fridaserver"] = Token().apply { type = "fridaserver"; id = "java"; name = "16.1.4" }
        val fragment = openFrames()
        val server = fragment.row(0).binding
        // While a process of that name is found, the row shows it as running with its pid, for
        // example "Running [pid:1234]".
        assertEquals(View.VISIBLE, server.runningView.visibility)
        assertTrue(server.pidView.text.matches(Regex("Running \\[pid:\\d+]")))
        assertEquals(View.VISIBLE, fragment.row(1).binding.notFoundView.visibility)

        // The id is changed to a name no process has, and the rows are bound again; the stopped
        // state is waited for, since the row is updated after the lookup runs.
        Constants.installedFrames["fridaserver"]!!.id = "no-such-frida-server"
        fragment.adapter.notifyDataSetChanged()
        waitUntil { fragment.rowOrNull(0)?.binding?.stoppedView?.visibility == View.VISIBLE }
        assertEquals(View.GONE, fragment.row(0).binding.runningView.visibility)
    }
}
