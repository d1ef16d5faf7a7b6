/*
 * Lists video materials in a vertical RecyclerView and plays whichever row is tapped. The adapter
 * is built over videoTeachingBeans, and the click handler indexes that same list by position. It
 * clears every item's play flag, sets the tapped one, redraws the list and hands that item's URL
 * to a GSY player found in the host activity's layout rather than in this fragment.
 */
package com.selvarex.muyu.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.selvarex.lib_base.LibBaseFragment
import com.selvarex.muyu.R
import com.selvarex.muyu.beans.PlayDetailBean
import com.selvarex.muyu.utils.RecyUtils
import com.selvarex.muyu.utils.baserecycler.RecyclerAdapter
import com.selvarex.muyu.utils.baserecycler.RecyclerViewHolder
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class VideoFragment(broatcastId: String = "") : LibBaseFragment() {
    private var broatId = broatcastId
    /**
     * Backing list for playAdapter; click positions index straight into it, so its order must
     * match the adapter's rows.
     */
    private val videoTeachingBeans = ArrayList<PlayDetailBean.MaterialsBean>()
    private lateinit var playAdapter: RecyclerAdapter<PlayDetailBean.MaterialsBean>

    override fun getLayoutId(): Int {
        return R.layout.frg_video_layout
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    private fun initView() {
        // Each row inflates video_adapter.
        playAdapter = object : RecyclerAdapter<PlayDetailBean.MaterialsBean>(videoTeachingBeans) {
            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.video_adapter
            }

            override fun bindData(
                holder: RecyclerViewHolder,
                item: PlayDetailBean.MaterialsBean,
                position: Int
            ) {
                val adapterImg = holder.findViewById<ImageView>(R.id.adapterImg)
            }
        }
        RecyUtils.setRyLayoutManagerVer(requireView().findViewById<RecyclerView>(R.id.playRecyclerview),mContext)
        requireView().findViewById<RecyclerView>(R.id.playRecyclerview).adapter = playAdapter
        playAdapter.setOnItemClickListener { view, i ->
            for (index in videoTeachingBeans.indices) {
                videoTeachingBeans[index].setCheckPlay(false);
                if (index == i) {
                    videoTeachingBeans[i].setCheckPlay(true);
                }
            };
            playAdapter.notifyDataSetChanged();
            // The player belongs to the activity; if there is no activity or no detailPlayer view,
            // the safe calls skip setup and playback.
            val videoPlayer = activity?.findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer);
            videoPlayer?.setUp(videoTeachingBeans[i].getUrl(), true, null);
            // Playback starts only after setUp has given the player the new URL.
            videoPlayer?.startPlayLogic();
        };

    }

    private fun initData() {

    }

}
