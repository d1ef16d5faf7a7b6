/*
 * Robolectric tests of the main fragments, each hosted alone in a plain activity. They cover the
 * home and mine buttons that sit behind PermissionUtils, with its agreement flag and its storage
 * and camera permissions. They check that the mine profile loads only for a token ContrastBackend
 * knows and survives its view going away. They also cover the resource list of images in the
 * output folder and the creation tabs.
 */
package com.selvarex.muyu.fragments

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.contrast.backend.ContrastBackend
import com.contrast.backend.entity.response.ObtainUserInfoResponseData
import com.google.android.material.tabs.TabLayout
import com.selvarex.lib_base.utils.SPUtil
import com.selvarex.muyu.R
import com.selvarex.muyu.activitys.EditMineDataActivity
import com.selvarex.muyu.activitys.FeedBackActivity
import com.selvarex.muyu.activitys.PayActivity
import com.selvarex.muyu.activitys.SettingActivity
import com.selvarex.muyu.activitys.VersionActivity
import com.selvarex.muyu.cons.Constants
import com.selvarex.muyu.utils.PermissionUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FragmentsTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * This is the order the permission request must use, since assertArrayEquals compares position
     * by position.
     */
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    )

    /** Hosts the fragment in a plain FragmentActivity, as Android would. */
    private fun <T : Fragment> host(fragment: T): T {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow runs the fragment up to a created view at once, and idling lets posted work
        // finish before the test reads it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    /**
     * Pops the next started screen and gives its class name, or null if none has started since the
     * last call.
     */
    private fun Fragment.started() = shadowOf(requireActivity()).nextStartedActivity?.component?.className

    /**
     * This stored 1 is the agreement flag the permission check reads; until it is saved, the check
     * only shows a toast.
     */
    private fun agree() = SPUtil.save(context, "one", "one_key", "1")

    @Test
    fun homeFunctionRunsThePermissionCheck() {
        val home = host(HomeFragment())
        home.click(R.id.function1Click)
        assertEquals("您没有同意用户协议，功能暂时无法使用..", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home.requireActivity()).lastRequestedPermission)

        agree()
        home.click(R.id.function1Click)
        // After agreement the same tap requests all three permissions together.
        assertArrayEquals(permissions, shadowOf(home.requireActivity()).lastRequestedPermission.requestedPermissions)

        shadowOf(context).grantPermissions(*permissions)
        // Once the permissions are granted, both overloads, with a fragment and with an activity,
        // return true.
        assertTrue(PermissionUtils.judgePermission(context, home))
        assertTrue(PermissionUtils.judgePermission(home.requireActivity()))
    }

    @Test
    fun permissionCheckForAnActivityToastsOrRequests() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertFalse(PermissionUtils.judgePermission(activity))
        assertNull(shadowOf(activity).lastRequestedPermission)
        agree()
        // Still false after agreement, because the check requests the permissions but reports them
        // as not yet granted.
        assertFalse(PermissionUtils.judgePermission(activity))
        assertArrayEquals(permissions, shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun mineButtonsOpenTheirScreens() {
        val mine = host(MineFragment())
        mine.click(R.id.openClick)
        assertEquals(PayActivity::class.java.name, mine.started())
        SPUtil.save(context, "pay_status", "pay_status_key", "1")
        mine.click(R.id.openClick)
        assertEquals(context.getString(R.string.yishihuiyuan), ShadowToast.getTextOfLatestToast())
        // A member gets the toast and no screen; the earlier PayActivity start was already popped.
        assertNull(mine.started())

        mine.click(R.id.editClick)
        assertNull("behind the permission check", mine.started())
        agree()
        shadowOf(context).grantPermissions(*permissions)
        mine.click(R.id.editClick)
        assertEquals(EditMineDataActivity::class.java.name, mine.started())

        // A nested folder with a file checks that clearing removes subfolders as well, not just
        // top-level files.
        File(context.cacheDir, "dir").mkdirs()
        File(context.cacheDir, "dir/a.tmp").writeText("x")
        mine.click(R.id.clearClick)
        assertEquals(0, context.cacheDir.list()!!.size)
        assertEquals(context.getString(R.string.qinglichenggong), ShadowToast.getTextOfLatestToast())

        mine.click(R.id.feedBackClick)
        assertEquals(FeedBackActivity::class.java.name, mine.started())
        mine.click(R.id.aboutUsClick)
        assertEquals(VersionActivity::class.java.name, mine.started())
        mine.click(R.id.settingClick)
        assertEquals(SettingActivity::class.java.name, mine.started())
    }

    @Test
    fun mineShowsTheProfileOfAKnownTokenOnly() {
        val unknown = host(MineFragment())
        val nameTv = unknown.requireView().findViewById<TextView>(R.id.mineNameTv)
        val laidOut = nameTv.text.toString()
        // Two hundred milliseconds of waiting without a token must leave the name as first laid
        // out, so no profile load replaced it.
        repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(laidOut, nameTv.text.toString())

        // The backend answers for the token only once it is registered and saved under
        // apptoken_key.
        ContrastBackend.getInstance(context).addUser("t1", ObtainUserInfoResponseData("https://example.com/a.png", "小明", "每天敲木鱼"))
        SPUtil.save(context, "apptoken", "apptoken_key", "t1")
        val known = host(MineFragment())
        val view = known.requireView()
        // Polls for up to about 4 s until the info text arrives, since the profile comes back
        // asynchronously.
        repeat(200) {
            if (view.findViewById<TextView>(R.id.mineInfoTv).text.toString() == "每天敲木鱼") return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("小明", view.findViewById<TextView>(R.id.mineNameTv).text.toString())
        assertEquals("每天敲木鱼", view.findViewById<TextView>(R.id.mineInfoTv).text.toString())
        // Glide stores its target under this tag on the view, so a tag means a load into the head
        // image was started.
        assertNotNull(view.findViewById<ImageView>(R.id.mineHeadImg).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))

        // The view goes before the profile arrives; nothing is drawn into it.
        var crash: Throwable? = null
        // Any exception that reaches this thread's uncaught handler is recorded for the null check
        // below.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        val manager = known.parentFragmentManager
        // Detaching destroys the view and attaching builds a new one with a fresh load; the second
        // detach drops that view while the load is pending.
        manager.beginTransaction().detach(known).commitNow()
        manager.beginTransaction().attach(known).commitNow()
        manager.beginTransaction().detach(known).commitNow()
        repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        // Setting null returns this thread to the default handler for the tests that follow.
        Thread.currentThread().uncaughtExceptionHandler = null
        assertNull(crash)
    }

    @Test
    fun resourceShowsTheImagesOfTheOutputFolder() {
        // Gives the visibility of the empty image, the list and the bottom text, in that order.
        fun shown(fragment: ResourceFragment) = fragment.requireView().let {
            listOf(R.id.noDataImg, R.id.recyclerView, R.id.bottomTv).map { id -> it.findViewById<View>(id).visibility == View.VISIBLE }
        }
        val folder = File(Constants.outPutPath)
        assertEquals("folder missing", listOf(true, false, false), shown(host(ResourceFragment())))
        folder.mkdirs()
        assertEquals("folder empty", listOf(true, false, false), shown(host(ResourceFragment())))
        // Three of the four files are images; the .txt file is left out, so the list shows three.
        for (name in listOf("a.png", "b.png", "c.jpg", "d.txt")) File(folder, name).writeText("x")
        val resource = host(ResourceFragment())
        assertEquals(listOf(false, true, true), shown(resource))
        assertEquals(3, resource.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        val manager = resource.parentFragmentManager
        manager.beginTransaction().detach(resource).commitNow()
        // Attaching again recreates the view; the count staying at 3 shows the list is refilled,
        // not appended to.
        manager.beginTransaction().attach(resource).commitNow()
        assertEquals("a new view lists each file once", 3, resource.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun creationShowsItsEightTabs() {
        val creation = host(CreationFragment())
        // All eight tabs exist as soon as the view is created.
        assertEquals(8, creation.requireView().findViewById<TabLayout>(R.id.tabLayout).tabCount)
    }
}
