/*
 * Robolectric tests of the smaller screens. Feedback checks its two fields in order, and the
 * privacy screen switches pages by an id extra. Paying ends with a toast that depends on the
 * status PayTask reports. Text screens close from backClick, and logout clears the stored account
 * values and restarts the main screen. Each screen is opened through its own startActivity, so the
 * intent the app builds is the one under test.
 */
package com.selvarex.muyu.activitys

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.selvarex.lib_base.utils.SPUtil
import com.selvarex.muyu.MainActivity
import com.selvarex.muyu.R
import com.selvarex.muyu.activitys.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    private val context = RuntimeEnvironment.getApplication()

    /** Starts a screen through its own startActivity, as the app does. */
    private fun <T : Activity> open(type: Class<T>, start: () -> Unit): T {
        start()
        // nextStartedActivity pops the intent from the application's queue, so each call sees only
        // the latest start.
        val intent = shadowOf(context).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // Building from that intent carries its extras, such as the id read by PrivacyActivity,
        // into the screen.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.started(): Intent? = shadowOf(this).nextStartedActivity

    @After
    fun resetPayTask() {
        // resultStatus is static. Without this reset to a status the pay test expects to fail, the
        // 9000 set there would leak into later tests.
        PayTask.resultStatus = "6001"
    }

    @Test
    fun feedbackNeedsPhoneAndContent() {
        val activity = open(FeedBackActivity::class.java) { FeedBackActivity.startActivity(context) }
        activity.click(R.id.submitBtn)
        // The phone field is checked first, so with both fields empty the phone hint is shown.
        assertEquals(activity.getString(R.string.shurushouji), ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.phoneEt).setText("13800000000")
        activity.click(R.id.submitBtn)
        assertEquals(activity.getString(R.string.shuruyijian), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.findViewById<EditText>(R.id.contentEt).setText("很好")
        activity.click(R.id.submitBtn)
        assertEquals(activity.getString(R.string.tijiao), ShadowToast.getTextOfLatestToast())
        // Only a submit with both fields filled closes the screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun privacyShowsPolicyWithLinksOrAgreement() {
        val policy = open(PrivacyActivity::class.java) { PrivacyActivity.startActivity(context, 0) }
        val tv1 = policy.findViewById<TextView>(R.id.tv1)
        assertEquals(policy.getString(R.string.zhengce), policy.findViewById<TextView>(R.id.titleTv).text.toString())
        assertEquals(View.VISIBLE, tv1.visibility)
        assertEquals(View.GONE, policy.findViewById<View>(R.id.tv2).visibility)
        // The policy text holds three URLSpan links in a fixed order, and LinkMovementMethod is
        // what makes them respond to taps.
        val links = (tv1.text as Spanned).let { it.getSpans(0, it.length, URLSpan::class.java) }
        assertEquals(
            listOf(
                "https://partner.toutiao.com/privacy", "https://opendocs.alipay.com/open/54/01g6qm",
                "https://payapp.weixin.qq.com/summeract/gdpr/home"
            ), links.map { it.url })
        assertTrue(tv1.movementMethod is LinkMovementMethod)

        val agreement = open(PrivacyActivity::class.java) { PrivacyActivity.startActivity(context, 1) }
        assertEquals(agreement.getString(R.string.xieyi), agreement.findViewById<TextView>(R.id.titleTv).text.toString())
        assertEquals(View.GONE, agreement.findViewById<View>(R.id.tv1).visibility)
        assertEquals(View.VISIBLE, agreement.findViewById<View>(R.id.tv2).visibility)
    }

    private fun payAndWaitForToast(activity: PayActivity): CharSequence? {
        // Clearing old toasts keeps one from an earlier payment from being taken for this one's
        // result.
        ShadowToast.reset()
        activity.click(R.id.toPayClick)
        // Polls up to 200 times with 20 ms sleeps, about 4 s, because the toast may be posted from
        // work running off the main thread; null means none came.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowToast.getTextOfLatestToast()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun payOpensProtocolAndEndsUnpaidUnlessAlipayAnswersPaid() {
        val activity = open(PayActivity::class.java) { PayActivity.startActivity(context) }
        // topayClick and toPayClick differ only in case: the first opens the protocol, the second
        // pays.
        activity.click(R.id.topayClick)
        assertEquals(PayProtocolActivity::class.java.name, activity.started()!!.component!!.className)
        assertEquals(activity.getString(R.string.payshibai), payAndWaitForToast(activity))
        PayTask.resultStatus = "9000"
        assertEquals(activity.getString(R.string.paychenggong), payAndWaitForToast(activity))
    }

    @Test
    fun textScreensShowAndGoBack() {
        val protocol = open(PayProtocolActivity::class.java) { PayProtocolActivity.startActivity(context) }
        val about = open(VersionActivity::class.java) { VersionActivity.startActivity(context) }
        val login = open(LoginActivity::class.java) { LoginActivity.startActivity(context) }
        val edit = open(EditMineDataActivity::class.java) { EditMineDataActivity.startActivity(context) }
        assertTrue(protocol.window.decorView.findViewWithText(protocol.getString(R.string.zhifuxieyi)))
        assertTrue(about.window.decorView.findViewWithText(about.getString(R.string.guanyuwomen)))
        for (screen in listOf(protocol, about, login, edit)) {
            screen.click(R.id.backClick)
            assertTrue(screen.isFinishing)
        }
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case.
     */
    private fun View.findViewWithText(text: String): Boolean =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    @Test
    fun logOutClearsTheAccountAndLeavesOnlyANewMainScreen() {
        SPUtil.save(context, "apptoken", "apptoken_key", "token")
        SPUtil.save(context, "pay_status", "pay_status_key", "1")
        // The main screen is alive before logout, so the test can see logout finish it too.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val setting = open(SettingActivity::class.java) { SettingActivity.startActivity(main) }
        setting.click(R.id.outClick)
        assertNull(SPUtil.getString(context, "apptoken", "apptoken_key"))
        // Logout removes the token but writes 0 to the pay status instead of removing it.
        assertEquals("0", SPUtil.getString(context, "pay_status", "pay_status_key"))
        assertTrue(main.isFinishing)
        assertTrue(setting.isFinishing)
        // The new main screen is started from the settings screen.
        assertEquals(MainActivity::class.java.name, setting.started()!!.component!!.className)
    }
}
