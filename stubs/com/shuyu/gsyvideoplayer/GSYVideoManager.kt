// Stand-in for GSYVideoPlayer's manager, which no registry serves: stops the video that plays.
package com.shuyu.gsyvideoplayer

import android.widget.VideoView

object GSYVideoManager {

    var playing: VideoView? = null

    fun releaseAllVideos() {
        playing?.stopPlayback()
        playing = null
    }
}
