/*
 * Plays short sound clips from a SoundPool when the main image is tapped, and floats a caption up
 * while fading it out on each play. A bottom dialog holds a grid of the seven clips, where
 * checking one sets selClipIndex. It also holds two pairs of radio buttons: autoMode and
 * manualMode set playMode, and everyMode and numberMode set stopMode. In auto mode taps are
 * ignored and the selected clip loops, either for a very large count or for the count typed in
 * numberEdit; in manual mode each tap plays the clip once. playStreamId keeps the last stream so a
 * clip or mode change can stop it, and onDestroy releases the SoundPool.
 */
package com.selvarex.muyu

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.selvarex.lib_base.LibBaseActivity
import com.selvarex.muyu.activitys.FeedBackActivity
import com.selvarex.muyu.activitys.PrivacyActivity
import com.selvarex.muyu.beans.HomeBean
import com.selvarex.muyu.utils.RecyUtils
import com.selvarex.muyu.utils.baserecycler.RecyclerAdapter
import com.selvarex.muyu.utils.baserecycler.RecyclerViewHolder
import com.selvarex.muyu.utils.dialog.PopUpDialog

class MainActivity : LibBaseActivity() {

    override fun getLayoutId() = R.layout.act_main_layout

    /**
     * Stream ID from the last sp.play call, 0 until something plays; manualMode and a clip change
     * pass it to sp.stop.
     */
    private var playStreamId = 0
    /**
     * Set by the load listener and by autoMode, and cleared by manualMode; a clip change restarts
     * playback only while it is true.
     */
    private var isPlay = false
    /**
     * True in auto mode, where taps on the main image are ignored and the dialog starts looped
     * playback.
     */
    private var playMode = false
    /**
     * True for everyMode, which loops 99999999 extra times; false for numberMode, which takes its
     * count from numberEdit.
     */
    private var stopMode = true
    private lateinit var sp: SoundPool
    private val soundList = ArrayList<Int>()
    /**
     * Clip resources in grid order; the array's size also sets how many streams SoundPool can play
     * at once.
     */
    private val clipList = arrayOf(
        R.raw.muyu_1, R.raw.muyu_2, R.raw.muyu_3, R.raw.muyu_4,
        R.raw.muyu_5, R.raw.muyu_6, R.raw.muyu_8
    )

    private var selClipIndex = 0
    private var titleText = ""
    private val dataList = ArrayList<HomeBean>()
    private lateinit var adapter: RecyclerAdapter<HomeBean>
    private lateinit var setDialog: Dialog

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        initAudioPlay()
        initView()
        initClick()
    }

    // 初始化音频
    private fun initAudioPlay() {
        // One stream for each clip loaded below.
        sp = SoundPool.Builder().setMaxStreams(clipList.size).build()
        for (i in clipList.indices) {
            // Sound IDs are stored in the same order as clipList and dataList, so selClipIndex
            // picks the clip shown in the grid.
            soundList.add(sp.load(mContext, clipList[i], 1))
        }
        // The listener runs once per loaded sample, so isPlay turns true when the first clip
        // finishes loading, not after all seven.
        sp.setOnLoadCompleteListener { _, _, _ ->
            isPlay = true
        }
    }

    //绑定控件
    private fun initView() {
        // One entry per clip, with the first checked to match the initial selClipIndex of 0.
        dataList.add(HomeBean(true))
        dataList.add(HomeBean(false))
        dataList.add(HomeBean(false))
        dataList.add(HomeBean(false))
        dataList.add(HomeBean(false))
        dataList.add(HomeBean(false))
        dataList.add(HomeBean(false))
        // The dialog is built once here and reused by the settings button, and its views are
        // looked up from it; touches outside it don't close it.
        setDialog = PopUpDialog.btmMatchLog(mContext, R.layout.popup_bottom, Gravity.BOTTOM)
        setDialog.setCanceledOnTouchOutside(false)
        val numberEdit = setDialog.findViewById<EditText>(R.id.numberEdit)
        val editTitle = setDialog.findViewById<EditText>(R.id.editTitle)
        setDialog.findViewById<ImageView>(R.id.closeClick).setOnClickListener {
            // The caption typed here is what each play shows; blank input falls back to the same
            // default that initClick uses.
            titleText = editTitle.text.toString()
            if (titleText.isBlank()) {
                titleText = "功德+1"
            }
            // Closing the dialog starts playback only in count mode with auto playback on; every
            // mode starts its loop only when autoMode is clicked.
            if (!stopMode) {
                if (playMode) {
                    // An empty or invalid count plays nothing
                    val parseInt = numberEdit.text.toString().toIntOrNull() ?: 0
                    if (parseInt >= 1) {
                        // As in autoMode, the loop argument counts repeats after the first play.
                        playSound(soundList[selClipIndex], parseInt - 1)
                    }
                }
            }
            setDialog.cancel()
        }
        val view = setDialog.findViewById<RecyclerView>(R.id.adapterRy)
        adapter = object : RecyclerAdapter<HomeBean>(dataList) {
            override fun getLayoutIdType(viewType: Int) = R.layout.adapter_item
            override fun bindData(holder: RecyclerViewHolder, item: HomeBean, position: Int) {
                val box = holder.findViewById<CheckBox>(R.id.adapterIndex)
                if (position < 10) {
                    // Labels are 1-based and zero-padded, e.g. position 0 shows 01 and position 6
                    // shows 07.
                    box.text = "0${position + 1}"
                } else {
                    box.text = "$position"
                }
                box.isChecked = item.check
                // The listener captures this position, so each box stays tied to its own clip
                // index after notifyDataSetChanged rebinds it.
                box.setOnClickListener {
                    selClipIndex = position
                    if (playMode) {
                        if (isPlay) {
                            // The running loop is stopped first so that it doesn't overlap the
                            // newly selected clip.
                            sp.stop(playStreamId)
                            // Auto mode's handler starts the new clip, so count mode keeps the
                            // entered count.
                            setDialog.findViewById<RadioButton>(R.id.autoMode).performClick()
                        }
                    }
                    // Every check is cleared before the tapped one is set and all items are
                    // rebound, so exactly one box stays checked. This holds even when the tapped
                    // box was already checked and unchecked itself on the click.
                    for (data in dataList) {
                        data.check = false
                    }
                    dataList[position].check = true
                    adapter.notifyDataSetChanged()
                }
            }
        }
        RecyUtils.setRyLaSpanCount(view, mContext, 4)
        view.adapter = adapter
        setDialog.findViewById<RadioButton>(R.id.autoMode).setOnClickListener {
            playMode = true
            isPlay = true
            // Every mode loops 99999999 more times, so the clip keeps repeating until manualMode
            // or a clip change stops it. Count mode reads numberEdit, where blank input means one
            // play.
            val playLoop = if (stopMode) {
                99999999
            } else {
                if (numberEdit.text.toString().isBlank()) {
                    1
                } else {
                    // As when the dialog closes, a count too large for an Int plays nothing.
                    numberEdit.text.toString().toIntOrNull() ?: 0
                }
            }
            // SoundPool's loop argument counts repeats after the first play, so subtracting one
            // makes the total plays equal the entered count, e.g. 3 plays as 1 + 2 repeats. A count
            // of 0 plays nothing, since a loop of -1 would repeat without end.
            if (playLoop >= 1) {
                playSound(soundList[selClipIndex], playLoop - 1)
            }
        }
        setDialog.findViewById<RadioButton>(R.id.manualMode).setOnClickListener {
            playMode = false
            // The count is reset to 0, so a later return to auto count mode plays nothing until a
            // new count is typed.
            isPlay = false
            sp.stop(playStreamId)
            numberEdit.setText("0")
        }
        setDialog.findViewById<RadioButton>(R.id.everyMode).setOnClickListener {
            // Hides the count field and zeroes it, since every mode uses a fixed loop length.
            stopMode = true
            numberEdit.setText("0")
            numberEdit.visibility = View.GONE
        }
        setDialog.findViewById<RadioButton>(R.id.numberMode).setOnClickListener {
            stopMode = false
            numberEdit.visibility = View.VISIBLE
        }
        setDialog.findViewById<TextView>(R.id.privacyClick).setOnClickListener {
            PrivacyActivity.startActivity(mContext, 0)
        }
        setDialog.findViewById<TextView>(R.id.feedBackClick).setOnClickListener {
            FeedBackActivity.startActivity(mContext)
        }
    }

    //绑定点击事件
    private fun initClick() {
        findViewById<ImageView>(R.id.settingClick).setOnClickListener {
            setDialog.show()
        }
        findViewById<ImageView>(R.id.muYuClick).setOnClickListener {
            // In auto mode the dialog controls playback, so taps only play in manual mode.
            if (playMode) return@setOnClickListener
            if (titleText.isBlank()) {
                titleText = "功德+1"
            }
            findViewById<TextView>(R.id.editContent).text = titleText
            // A loop of 0 plays the selected clip once per tap.
            playSound(soundList[selClipIndex], 0)
        }
    }

    private fun animationStart() {
        // Shown again first, because the delayed hide left it GONE after the previous play.
        findViewById<TextView>(R.id.editContent).visibility = View.VISIBLE
        // Moves the caption 60 pixels up while fading it out over 300 ms. fillAfter keeps it
        // transparent once the fade ends, and AnimationSet(false) lets each animation keep its own
        // interpolator.
        val translateAnimation = TranslateAnimation(0f, 0f, 0f, -60f)
        translateAnimation.duration = 300
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 300
        alphaAnimation.fillAfter = true
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)
        findViewById<TextView>(R.id.editContent).startAnimation(animationSet)
        // Hidden once the float and fade have run.
        findViewById<TextView>(R.id.editContent).postDelayed({
            findViewById<TextView>(R.id.editContent).visibility = View.GONE
        }, alphaAnimation.duration)
    }

    fun playSound(sound: Int, number: Int) {
        // Volume is the music stream's current level as a fraction of its maximum, e.g. level 6 of
        // 15 gives 0.4 for both channels.
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val mStreamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        val mStreamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val volume = mStreamVolumeCurrent / mStreamVolumeMax
        // Uses priority 1 and the caller's loop count (0 for one play), and a rate of 0.5 plays
        // the clip at half speed. The returned ID replaces playStreamId, so later stops target
        // only the latest stream.
        playStreamId = sp.play(sound, volume, volume, 1, number, 0.5f)
        animationStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the loaded samples once the activity is gone.
        sp.release()
    }

    // 监听物理按键事件
    private var pressedBackOnce = false
    /**
     * A first back press shows a toast and sets pressedBackOnce for 3 seconds, and a second press
     * within that window finishes the activity. Both cases return true so the key isn't handled
     * further; other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pressedBackOnce) {
                finish()
                return true
            }
            pressedBackOnce = true
            Toast.makeText(this, mContext.resources.getText(R.string.zaianyici), Toast.LENGTH_LONG).show()
            // The no-argument Handler uses this thread's looper to clear the flag after 3000 ms.
            Handler().postDelayed({ pressedBackOnce = false }, 3000)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Launches MainActivity with an explicit intent built from the given context.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
