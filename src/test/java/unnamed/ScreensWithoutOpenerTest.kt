/*
 * Opens the About activity and the list bottom sheet directly under Robolectric and checks their
 * content and what their taps do. The About test builds MainActivity first, because the upgrade
 * page reached from About is started from it as a ViewActivity. The sheet test lays out its
 * RecyclerView by hand so that rows exist to click, then reads the clipboard.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.drakeet.about.Category
import com.drakeet.about.License
import me.obranor.fragment.UpgradeFragment
import me.obranor.jshook.R
import me.obranor.jshook.activity.MainActivity
import me.obranor.jshook.activity.ViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The About activity and the list sheet: in the build, opened here by their own classes. */
@RunWith(RobolectricTestRunner::class)
class ScreensWithoutOpenerTest {
    @Test
    fun aboutShowsItsItemsAndFiveIconTapsOpenTheUpgradePage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val about = Robolectric.buildActivity(AboutFragment::class.java).setup().get()
        // The first item is a Category titled string48, and the adapter holds exactly as many
        // items as the list.
        assertEquals(about.getString(R.string.string48), (about.items[0] as Category).title)
        assertTrue(about.items.any { it is License && it.name == "about-page" })
        assertEquals(about.items.size, about.adapter.itemCount)

        val icon = about.findViewById<ImageView>(com.drakeet.about.R.id.icon)
        // Four taps leave no UpgradeFragment at the end of AppState's fragments; the fifth tap
        // adds it.
        repeat(4) { icon.performClick() }
        assertFalse(AppState.instance.fragments.lastOrNull() is UpgradeFragment)
        icon.performClick()
        assertTrue(AppState.instance.fragments.last() is UpgradeFragment)
        assertEquals(ViewActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun listSheetShowsItsStringsAndARowTapCopiesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val sheet = ListBottomSheetFragment()
        // "list" supplies the two rows, and "istip" set to true makes the tip view visible.
        sheet.arguments = bundleOf("list" to arrayListOf("first", "second"), "istip" to true)
        sheet.show(activity.supportFragmentManager, "sheet")
        // Idling the main looper lets the show transaction commit so the sheet's views exist.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, sheet.binding.tipView.visibility)

        val list = sheet.binding.recyclerView
        list.measure(0, 0)
        // Without a measure and layout at 1000 by 1000, no view holders exist and
        // findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1000, 1000)
        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it) as ListBottomSheetFragment.ListAdapter.ListViewHolder }
        assertEquals(listOf("first", "second"), rows.map { it.binding.title.text.toString() })
        // Tapping the second row puts its text, "second", on the clipboard as the first item of
        // the primary clip.
        rows[1].binding.view.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("second", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
