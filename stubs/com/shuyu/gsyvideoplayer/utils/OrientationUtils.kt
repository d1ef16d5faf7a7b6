// Stand-in for GSYVideoPlayer's OrientationUtils, which no registry serves: turns the activity
// between portrait and landscape on each click.
package com.shuyu.gsyvideoplayer.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class OrientationUtils(private val activity: Activity, videoPlayer: StandardGSYVideoPlayer) {

    var screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        private set

    fun resolveByClick() {
        screenType = if (screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        activity.requestedOrientation = screenType
    }

    /**
     * Empty; the library's version stops a sensor listener, which this stub lacks.
     */
    fun releaseListener() {}
}
