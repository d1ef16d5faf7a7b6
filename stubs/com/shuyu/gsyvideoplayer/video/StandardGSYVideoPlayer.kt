// Stand-in for GSYVideoPlayer's player view, which no registry serves: a VideoView that plays the
// url given to setUp through Android's own media player, with a back and a fullscreen button.
package com.shuyu.gsyvideoplayer.video

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import com.shuyu.gsyvideoplayer.GSYVideoManager

class StandardGSYVideoPlayer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val videoView = VideoView(context)
    val backButton = ImageView(context)
    val fullscreenButton = ImageView(context)
    private var url: String? = null

    init {
        setBackgroundColor(Color.BLACK)
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        backButton.setImageResource(android.R.drawable.ic_menu_revert)
        backButton.contentDescription = "返回"
        addView(backButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop)
        fullscreenButton.contentDescription = "全屏"
        addView(fullscreenButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
    }

    /**
     * This setter and the next two do nothing, unlike the library's.
     */
    fun setAutoFullWithSize(autoFullWithSize: Boolean) {}

    fun setShowFullAnimation(showFullAnimation: Boolean) {}

    fun setIsTouchWiget(isTouchWiget: Boolean) {}

    /**
     * Drops the callback, so no play events arrive, unlike the library.
     */
    fun setVideoAllCallBack(callBack: Any?) {}

    /**
     * Ignores cacheWithPlay and title, unlike the library.
     */
    fun setUp(url: String?, cacheWithPlay: Boolean, title: String?): Boolean {
        this.url = url
        return url != null
    }

    fun startPlayLogic() {
        videoView.setVideoURI(Uri.parse(url))
        videoView.start()
        GSYVideoManager.playing = videoView
    }

    fun onVideoPause() {
        videoView.pause()
    }

    fun onVideoResume() {
        if (url != null) videoView.start()
    }
}
