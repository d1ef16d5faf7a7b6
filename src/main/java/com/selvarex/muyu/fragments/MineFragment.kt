/*
 * Fragment for the user's own profile screen. It applies the immersion status bar, wires each menu
 * row to its screen or action, and reloads the profile on every resume. The reload reads the
 * stored app token, asks ContrastBackend for the user info off the main thread, and fills the
 * avatar, name and introduction only where the response has text. Membership state is read from
 * shared storage at click time rather than held in a field.
 */
package com.selvarex.muyu.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.apkfuns.logutils.LogUtils
import com.contrast.backend.ContrastBackend
import com.contrast.backend.entity.response.ObtainUserInfoResponseData
import com.gyf.immersionbar.ImmersionBar
import com.selvarex.lib_base.LibBaseFragment
import com.selvarex.lib_base.utils.SPUtil
import com.selvarex.lib_base.utils.ToastUtil
import com.selvarex.muyu.R
import com.selvarex.muyu.activitys.EditMineDataActivity
import com.selvarex.muyu.activitys.FeedBackActivity
import com.selvarex.muyu.activitys.PayActivity
import com.selvarex.muyu.activitys.SettingActivity
import com.selvarex.muyu.activitys.VersionActivity
import com.selvarex.muyu.utils.CacheUtils
import com.selvarex.muyu.utils.PermissionUtils
import com.selvarex.muyu.utils.baserecycler.GlideUtils
import kotlinx.android.synthetic.main.frg_mine_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MineFragment : LibBaseFragment() {

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initClick()
    }

    override fun getLayoutId(): Int {
        return R.layout.frg_mine_layout
    }

    private fun initView() {
        // Applies ImmersionBar's default settings to this fragment before setStatusBar runs.
        ImmersionBar.with(this).init()
        setStatusBar()
    }

    private fun initClick() {
        //开会员
        openClick.setOnClickListener {
            // A stored value of "1" shows the already-a-member toast and returns; any other value
            // opens PayActivity.
            val pay_status = SPUtil.getString(mContext, "pay_status", "pay_status_key")
            if (pay_status == "1") {
                ToastUtil.showShort(mContext, mContext.resources.getString(R.string.yishihuiyuan))
                return@setOnClickListener
            }
            PayActivity.startActivity(mContext)
        }

        //编辑资料
        editClick.setOnClickListener {
            //写入权限接口调用
            if (PermissionUtils.judgePermission(mContext, this)) {
                // The edit screen opens only when judgePermission returns true; otherwise the
                // click does nothing here.
                EditMineDataActivity.startActivity(mContext)
            }

        }

        //清理缓存
        clearClick.setOnClickListener {
            // The success toast is shown right after the cache clean, whatever that call did.
            CacheUtils.cleanInternalCache(mContext)
            ToastUtil.showShort(mContext, mContext.resources.getString(R.string.qinglichenggong))
        }

        //意见反馈
        feedBackClick.setOnClickListener {
            FeedBackActivity.startActivity(mContext)
        }

        //关于我们
        aboutUsClick.setOnClickListener {
            VersionActivity.startActivity(mContext)
        }

        //设置
        settingClick.setOnClickListener {
            SettingActivity.startActivity(mContext)
        }
    }

    private fun initData() {
        // The token is passed to obtainUserInfo as read, with no check for an empty value.
        val token = SPUtil.getString(mContext, "apptoken", "apptoken_key")
        // The user info request runs on the IO dispatcher, and the view updates are posted back to
        // Main. Both run in the view's lifecycleScope, so they stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // data may be null, so every later use of userInfo goes through a safe call.
            val userInfo: ObtainUserInfoResponseData? =
                ContrastBackend.getInstance(mContext).obtainUserInfo(token).data
            LogUtils.e("userInfo====${userInfo}")
            launch(Dispatchers.Main) {
                // TextUtils.isEmpty is true for null, so a null response or an empty avatar leaves
                // the current image in place; the same rule applies to name and introduction.
                if (!TextUtils.isEmpty(userInfo?.avatar)) {
                    GlideUtils.loadCircleImage(mineHeadImg, userInfo?.avatar)
                }

                if (!TextUtils.isEmpty(userInfo?.name)) {
                    mineNameTv.text = userInfo?.name
                }

                if (!TextUtils.isEmpty(userInfo?.introduction)) {
                    mineInfoTv.text = userInfo?.introduction
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in viewCreated refetches the profile every time the fragment
        // resumes, so the views are refreshed after returning from another screen.
        initData()
    }

    private fun startPackageName(mContext: Context, appPkg: String?, marketPkg: String?) {
        if (TextUtils.isEmpty(appPkg)) return
        try {
            val uri = Uri.parse("market://details?id=$appPkg")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // With a marketPkg the intent goes only to that app; without one, the system picks any
            // handler for the market uri.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg)
            }
            // NEW_TASK is added so startActivity also works when mContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
