/*
 * Robolectric tests of the video screens. They cover the player screen's tabs, study count and
 * fullscreen switching. They check that a tapped lesson becomes the only checked one and plays in
 * the host activity's player through its lifecycle. They also cover the favourite box of the
 * detail screen, whose ids are kept as Gson JSON in preferences.
 */
package com.selvarex.muyu.activitys

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.selvarex.lib_base.utils.SPUtil
import com.selvarex.muyu.R
import com.selvarex.muyu.beans.HistoryRecordBean
import com.selvarex.muyu.beans.PlayDetailBean.MaterialsBean
import com.selvarex.muyu.fragments.VideoFragment
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class VideoTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun openDetail(id: String): VideoDetailActivity {
        VideoDetailActivity.startActivity(context, id)
        // The detail screen is built from the intent its own startActivity produced, so the id
        // extra is read as the app sends it.
        return Robolectric.buildActivity(VideoDetailActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()
    }

    @Test
    fun playerTabsAndFullscreen() {
        VideoActivity.startActivity(context, "7", null)
        val activity = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("简介", "目录"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val count = activity.findViewById<TextView>(R.id.numberTv).text.toString()
        assertTrue(count, Regex("\\d+ people have studied").matches(count))
        // The number is checked only by its format and a bound below 2000, so a count that varies
        // still passes.
        assertTrue(count.removeSuffix(" people have studied").toInt() < 2000)

        val player = activity.findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)
        val pager = activity.findViewById<View>(R.id.viewPager2)
        player.fullscreenButton.performClick()
        assertEquals(View.GONE, pager.visibility)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        player.fullscreenButton.performClick()
        assertEquals(View.VISIBLE, pager.visibility)
        // A third press re-enters fullscreen so that back can be tested from there.
        player.fullscreenButton.performClick()
        activity.onBackPressed()
        assertEquals("back leaves fullscreen first", View.VISIBLE, pager.visibility)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertFalse(activity.isFinishing)
        // Outside fullscreen the player's own back button finishes the screen.
        player.backButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tappedItemIsTheOnlyCheckedAndPlaysInTheHostPlayer() {
        VideoActivity.startActivity(context, "7", null)
        val controller = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(context).nextStartedActivity).setup()
        controller.get().findViewById<ViewPager2>(R.id.viewPager2).currentItem = 1
        ShadowLooper.idleMainLooper()
        // Recreating after moving to page 1 checks that the restored lesson fragment, found by
        // ViewPager2's tag f1, still drives the host's player.
        controller.recreate()
        val activity = controller.get()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentByTag("f1") as VideoFragment
        // The lesson list is a private field reached by reflection. The adapter shows that same
        // list, so adding to it and notifying is enough.
        val beans = VideoFragment::class.java.getDeclaredField("videoTeachingBeans")
            .apply { isAccessible = true }.get(fragment) as ArrayList<MaterialsBean>
        for (i in 1..3) beans.add(Gson().fromJson("{name:'第$i 课',url:'https://example.com/$i.mp4'}", MaterialsBean::class.java))
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.playRecyclerview)
        list.adapter!!.notifyDataSetChanged()
        ShadowLooper.idleMainLooper()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Tapping position 1 leaves exactly one checked flag, at index 1.
        assertEquals(listOf(false, true, false), beans.map { it.isCheckPlay })

        val video = shadowOf(activity.findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).videoView)
        // The tapped lesson's url reaches the host player's video view, which is started.
        assertEquals("https://example.com/2.mp4", video.videoURIString)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        controller.pause()
        assertEquals(ShadowVideoView.PAUSE, video.currentVideoState)
        controller.resume()
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        // Pause, resume and destroy of the activity are passed on to the video view.
        controller.pause().stop().destroy()
        assertEquals(ShadowVideoView.STOP, video.currentVideoState)
    }

    /**
     * Gson returns null for a null string, so this needs an earlier save to the history file.
     */
    private fun savedIds() =
        Gson().fromJson(SPUtil.getString(context, "history", "history_key"), HistoryRecordBean::class.java).historyIdList

    @Test
    fun favouriteBoxAddsAndRemovesTheId() {
        val first = openDetail("a")
        assertFalse(first.findViewById<CheckBox>(R.id.collectCb).isChecked)
        first.findViewById<CheckBox>(R.id.collectCb).performClick()
        assertEquals(listOf("a"), savedIds())

        val reopened = openDetail("a")
        // The checked state is read from storage when the screen is created.
        assertTrue(reopened.findViewById<CheckBox>(R.id.collectCb).isChecked)
        val other = openDetail("b")
        assertFalse(other.findViewById<CheckBox>(R.id.collectCb).isChecked)
        other.findViewById<CheckBox>(R.id.collectCb).performClick()
        assertEquals(listOf("a", "b"), savedIds())
        reopened.findViewById<CheckBox>(R.id.collectCb).performClick()
        // The screen opened before b was added still keeps b when it unchecks, so the click works
        // on the list currently stored, not on one read at creation.
        assertEquals(listOf("b"), savedIds())
    }
}
