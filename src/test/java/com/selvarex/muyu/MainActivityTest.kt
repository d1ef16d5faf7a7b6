/*
 * Robolectric tests of the main screen. A tap plays the chosen clip and floats a title; the
 * settings dialog picks clips, titles and auto modes; its links start other screens; and back must
 * be pressed twice to leave. Playback is checked through the loop value of every SoundPool play of
 * a raw clip, so a list such as [0] means one play that does not repeat.
 */
package com.selvarex.muyu

import android.app.Dialog
import android.media.SoundPool
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvarex.muyu.activitys.FeedBackActivity
import com.selvarex.muyu.activitys.PrivacyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** Starts the app as Android does: the activity that the launcher intent resolves to. */
    private fun launch(): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        // The double bang fails the test if the manifest declares no launcher entry for the app.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun loops(activity: MainActivity, clip: Int): List<Int> {
        // Reflection on the private field sp reaches the screen's SoundPool; renaming that field
        // breaks every playback check.
        val field = MainActivity::class.java.getDeclaredField("sp").apply { isAccessible = true }
        // Each play of the clip adds one entry. SoundPool's loop value counts repeats, so 2 means
        // three plays.
        return shadowOf(field.get(activity) as SoundPool).getResourcePlaybacks(clip).map { it.loop }
    }

    private fun openSettings(activity: MainActivity): Dialog {
        activity.findViewById<View>(R.id.settingClick).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Idling lets the dialog's grid lay out, so its view holders exist before a test reads
        // them.
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.isShowing)
        return dialog
    }

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun tapPlaysTheChosenClipOnceAndShowsTheTitle() {
        val activity = launch()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.muYuClick).visibility)
        activity.findViewById<View>(R.id.muYuClick).performClick()
        // A first tap with no settings plays muyu_1 once and shows the default title.
        assertEquals(listOf(0), loops(activity, R.raw.muyu_1))
        val floating = activity.findViewById<TextView>(R.id.editContent)
        assertEquals("功德+1", floating.text.toString())
        assertEquals("shown while it floats up", View.VISIBLE, floating.visibility)
        // Three hundred milliseconds of looper time end the float, after which the title is
        // hidden.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, floating.visibility)

        val dialog = openSettings(activity)
        val grid = dialog.findViewById<RecyclerView>(R.id.adapterRy)
        assertEquals(7, grid.adapter!!.itemCount)
        // Position 2 is labelled 03, and after choosing it a tap plays muyu_3, so the clips follow
        // the grid order.
        val third = grid.findViewHolderForAdapterPosition(2)!!.itemView as CheckBox
        assertEquals("03", third.text.toString())
        third.performClick()
        ShadowLooper.idleMainLooper()
        val checked = (0 until 7).filter { (grid.findViewHolderForAdapterPosition(it)!!.itemView as CheckBox).isChecked }
        // Choosing one clip unchecks the rest; only index 2 stays checked.
        assertEquals(listOf(2), checked)
        dialog.findViewById<EditText>(R.id.editTitle).setText("南无")
        dialog.click(R.id.closeClick)
        assertFalse(dialog.isShowing)

        activity.findViewById<View>(R.id.muYuClick).performClick()
        assertEquals(listOf(0), loops(activity, R.raw.muyu_3))
        assertEquals("南无", activity.findViewById<TextView>(R.id.editContent).text.toString())
    }

    @Test
    fun autoModeLoopsOrPlaysTheCountAndManualModeStops() {
        val activity = launch()
        val dialog = openSettings(activity)
        val numberEdit = dialog.findViewById<EditText>(R.id.numberEdit)
        dialog.click(R.id.autoMode)
        // Auto mode starts looping muyu_1 as soon as it is chosen, before any tap.
        assertEquals(listOf(99999998), loops(activity, R.raw.muyu_1))
        activity.findViewById<View>(R.id.muYuClick).performClick()
        assertEquals("taps are ignored in auto mode", 1, loops(activity, R.raw.muyu_1).size)

        dialog.click(R.id.numberMode)
        assertEquals(View.VISIBLE, numberEdit.visibility)
        numberEdit.setText("")
        dialog.click(R.id.closeClick)
        assertEquals("an empty count plays nothing", 1, loops(activity, R.raw.muyu_1).size)
        dialog.show()
        numberEdit.setText("3")
        // The count 3 becomes loop 2. The autoMode click and the close each start a play, which
        // gives the two 2s.
        dialog.click(R.id.autoMode)
        dialog.click(R.id.closeClick)
        assertEquals("3 plays are 1 + 2 repeats", listOf(99999998, 2, 2), loops(activity, R.raw.muyu_1))

        dialog.show()
        ShadowLooper.idleMainLooper()
        dialog.findViewById<RecyclerView>(R.id.adapterRy).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("a clip picked in count mode keeps the count", listOf(2), loops(activity, R.raw.muyu_2))
        dialog.click(R.id.manualMode)
        dialog.click(R.id.autoMode)
        // The eleven-digit count does not fit in an Int. The check below requires that neither
        // this click nor the autoMode click before it adds a muyu_2 play.
        numberEdit.setText("99999999999")
        dialog.click(R.id.autoMode)
        assertEquals("a count of 0 or one past Int plays nothing", listOf(2), loops(activity, R.raw.muyu_2))
        dialog.click(R.id.manualMode)
        dialog.click(R.id.everyMode)
        // Every-tap mode hides the count field, and a tap then plays muyu_2 once with loop 0.
        assertEquals(View.GONE, numberEdit.visibility)
        dialog.click(R.id.closeClick)
        activity.findViewById<View>(R.id.muYuClick).performClick()
        assertEquals(listOf(2, 0), loops(activity, R.raw.muyu_2))
    }

    @Test
    fun dialogLinksOpenPrivacyAndFeedback() {
        val activity = launch()
        val dialog = openSettings(activity)
        dialog.click(R.id.privacyClick)
        val privacy = shadowOf(activity).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, privacy.component!!.className)
        // The privacy link passes id 0, the page that ScreensTest checks for that id.
        assertEquals(0, privacy.getIntExtra("id", -1))
        dialog.click(R.id.feedBackClick)
        assertEquals(FeedBackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun backTwiceWithinThreeSecondsExits() {
        val activity = launch()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(activity.getString(R.string.zaianyici), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // Advancing the main looper by exactly 3 s is enough to expire the first press, so the
        // window is shorter than 3 s.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertFalse("the hint expired after 3 s", activity.isFinishing)
        // A press soon after the previous one finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(activity.isFinishing)
    }
}
