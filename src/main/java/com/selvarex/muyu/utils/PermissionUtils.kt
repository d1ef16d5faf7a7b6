/*
 * Gates features behind a stored agreement flag and the runtime permissions in mPermission. Both
 * judgePermission overloads first read the "one" preference; a blank value or "0" shows a toast
 * and returns false. Otherwise, if EasyPermissions finds any permission missing, a request with a
 * rationale dialog is launched and false is returned. The caller must check again once the
 * permission result comes back. Both requests use request code 1.
 */
package com.selvarex.muyu.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.selvarex.lib_base.utils.SPUtil
import com.selvarex.lib_base.utils.ToastUtil
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * 权限管理
 */
object PermissionUtils {
    /**
     * hasPermissions is true only when all three are granted, so a missing camera permission fails
     * the whole check.
     */
    val mPermission = arrayOf<String>(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    fun judgePermission(activity: Activity): Boolean {
        val temp = SPUtil.getString(activity, "one", "one_key")
        if (temp.isNullOrBlank() || "0" == temp) {
            ToastUtil.showShort(
                activity,
                "您没有同意用户协议，功能暂时无法使用.."
            );
            return false
        }
        if (EasyPermissions.hasPermissions(activity, *mPermission)) {//true 有权限
            return true
        }
        //没有权限，现在去申请
        PermissionUtils.getPermission(activity)
        return false

    }

    fun judgePermission(context: Context, fragment: Fragment): Boolean {
        val temp = SPUtil.getString(context, "one", "one_key")
        if (temp.isNullOrBlank() || "0" == temp) {
            ToastUtil.showShort(
                context,
                "您没有同意用户协议，功能暂时无法使用.."
            );
            return false
        }
        if (EasyPermissions.hasPermissions(context, *mPermission)) {//true 有权限
            return true
        }
        // The request goes through the fragment so that the fragment, not the activity, gets the
        // result callback.
        getPermission(fragment)
        return false;
    }

    //申请权限
    fun getPermission(fragment: Fragment) {
        // The rationale dialog offers confirm and cancel buttons. Results arrive with request code
        // 1, the same code the activity overload uses.
        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(fragment, 1, *mPermission)
                .setRationale("使用该功能需要给予必要权限").setPositiveButtonText("确定")
                .setNegativeButtonText("取消")
                .build()
        )
    }

    //申请权限 activity
    fun getPermission(activity: Activity) {

        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(activity, 1, *mPermission)
                .setRationale("使用该功能需要给予必要权限").setPositiveButtonText("确定").setNegativeButtonText("取消")
                .build()
        )
    }

}
