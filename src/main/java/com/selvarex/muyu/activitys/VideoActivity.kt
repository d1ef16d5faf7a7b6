/*
 * Hosts a GSY video player above a two-tab ViewPager2, and both tab fragments are built from the
 * broadcast id in the launching intent. The player's fullscreen button rotates the screen through
 * OrientationUtils and also switches the pager between visible and gone, so the tabs are hidden
 * while the video fills the screen. The lifecycle callbacks pass pause and resume on to the
 * player, and on destroy they release all videos and the orientation listener. Back first leaves
 * landscape and only closes the activity on a later press.
 */
package com.selvarex.muyu.activitys

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.selvarex.lib_base.LibBaseActivity
import com.selvarex.lib_base.LibBaseFragment
import com.selvarex.muyu.R
import com.selvarex.muyu.fragments.SynopsisFragment
import com.selvarex.muyu.fragments.VideoFragment
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class VideoActivity : LibBaseActivity() {
    var tabArray = ArrayList<LibBaseFragment>()
    private var orientationUtils: OrientationUtils? = null
    var broatcastId: String? = null

    companion object {
        /**
         * Only broatcastId goes into the intent, stored under the "broatcastId" extra that
         * initView reads back.
         */
        fun startActivity(context: Context, broatcastId: String?, urlId: String?) {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra("broatcastId", broatcastId)
            context.startActivity(intent)
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    private fun initData() {

    }

    private fun initView() {
        ImmersionBar.with(this).init()
        setStatusBar()
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }
        // Calling toString() on a missing extra gives the text "null", so from here on broatcastId
        // is never a null reference.
        broatcastId = intent.getStringExtra("broatcastId").toString()

        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).backButton.visibility = View.VISIBLE
        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).setAutoFullWithSize(true)
        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).setShowFullAnimation(true)
        // Built around the same player, so resolveByClick and screenType below act on it;
        // onBackPressed uses it with !!, which relies on this line having run.
        orientationUtils = OrientationUtils(this, findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer))
        // Each click rotates the screen and flips the pager: from VISIBLE the first click hides
        // the tabs and the second click shows them again.
        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).fullscreenButton.setOnClickListener {
            orientationUtils!!.resolveByClick()
            if (findViewById<ViewPager2>(R.id.viewPager2).visibility == View.GONE) {
                findViewById<ViewPager2>(R.id.viewPager2).visibility = View.VISIBLE
            } else {
                findViewById<ViewPager2>(R.id.viewPager2).visibility = View.GONE
            }
        }
        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).setIsTouchWiget(true)
        // Sends the player's own back button through onBackPressed, so it gets the same landscape
        // check as the system back key.
        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).backButton.setOnClickListener { onBackPressed() }

        // A transparent ripple color removes the touch ripple on tabs.
        findViewById<TabLayout>(R.id.tabLayout).tabRippleColor =
            ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.transparent))

        // Fragment order must match classifyTab: position 0 is the synopsis tab and position 1 is
        // the contents tab.
        tabArray.add(SynopsisFragment(broatcastId.toString()))
        tabArray.add(VideoFragment(broatcastId.toString()))
        // Hands back the stored fragment instances from tabArray instead of creating new ones, and
        // reports the list size (2) as the page count.
        val adapter = object : FragmentStateAdapter(this@VideoActivity) {
            override fun getItemCount(): Int {
                return tabArray.size
            }

            override fun createFragment(position: Int): LibBaseFragment {
                return tabArray[position]
            }
        }

        findViewById<ViewPager2>(R.id.viewPager2).adapter = adapter
        val classifyTab = arrayOf(
            mContext.resources.getString(R.string.jianjie),
            mContext.resources.getString(R.string.mulu)
        )
        // Links each tab's label to the page at the same position, so classifyTab needs at least
        // as many entries as tabArray.
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabLayout), findViewById<ViewPager2>(R.id.viewPager2)
        ) { tab, position -> tab.text = classifyTab[position] }.attach()
    }

    override fun getLayoutId(): Int {
        return R.layout.act_video_layout;
    }

    override fun onPause() {
        super.onPause()
        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player held by the GSY manager, then detaches the orientation listener
        // created in initView.
        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()
    }

    /**
     * In landscape, clicking the fullscreen button runs the same toggle as a user tap, which
     * rotates back and shows the pager, and then returns without finishing.
     */
    override fun onBackPressed() {
        //先返回正常状态
        if (orientationUtils!!.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).fullscreenButton.performClick()
            return
        }
        //释放所有
        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).setVideoAllCallBack(null)
        super.onBackPressed()
    }
}
