/*
 * Walks JudgeUtils.judge through its gate. With no "command" flag it passes, and once the flag is
 * set a first call passes and records "tryout" as "1". With pay_status "0" it then fails, starting
 * LoginActivity while no apptoken is saved and PayActivity once one is. It passes when pay_status
 * is "1".
 */
package com.selvarex.muyu.utils

import com.selvarex.lib_base.utils.SPUtil
import com.selvarex.muyu.activitys.PayActivity
import com.selvarex.muyu.activitys.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JudgeUtilsTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * nextStartedActivity removes the intent it returns, so each check sees only what judge
     * started since the previous check.
     */
    private fun started() = shadowOf(context).nextStartedActivity?.component?.className

    @Test
    fun trialThenLoginOrPayment() {
        assertTrue("the gate is off without the command flag", JudgeUtils.judge(context))
        context.getSharedPreferences("command", 0).edit().putBoolean("command_key", true).commit()
        assertTrue(JudgeUtils.judge(context))
        assertEquals("1", SPUtil.getString(context, "tryout", ""))
        assertNull(started())

        SPUtil.save(context, "pay_status", "pay_status_key", "0")
        assertFalse(JudgeUtils.judge(context))
        assertEquals(LoginActivity::class.java.name, started())
        SPUtil.save(context, "apptoken", "apptoken_key", "token")
        assertFalse(JudgeUtils.judge(context))
        assertEquals(PayActivity::class.java.name, started())
        SPUtil.save(context, "pay_status", "pay_status_key", "1")
        assertTrue(JudgeUtils.judge(context))
    }
}
