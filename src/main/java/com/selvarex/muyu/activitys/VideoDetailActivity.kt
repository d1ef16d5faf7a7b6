/*
 * Shows a horizontal list of MaterialsBean items and a collect checkbox for the broadcast id from
 * the launching intent. Collected ids are kept as a JSON HistoryRecordBean under SPUtil
 * "history"/"history_key". initData reads that JSON to pre-check the box, and the checkbox
 * listener reads, changes and rewrites it. Because initView attaches the listener before initData
 * runs, the pre-check fires the add path, which finds the id already stored and writes nothing.
 */
package com.selvarex.muyu.activitys

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.selvarex.lib_base.LibBaseActivity
import com.selvarex.lib_base.utils.SPUtil
import com.selvarex.muyu.R
import com.selvarex.muyu.beans.HistoryRecordBean
import com.selvarex.muyu.beans.PlayDetailBean.MaterialsBean
import com.selvarex.muyu.utils.RecyUtils
import com.selvarex.muyu.utils.baserecycler.RecyclerAdapter
import com.selvarex.muyu.utils.baserecycler.RecyclerViewHolder

class VideoDetailActivity : LibBaseActivity() {
    /**
     * Backing list handed to the adapter; bindData receives its items by position.
     */
    private val videoTeachingBeans = ArrayList<MaterialsBean>()
    private var broatcastId: String? = null
    private lateinit var playAdapter: RecyclerAdapter<MaterialsBean>

    companion object {
        fun startActivity(context: Context, broatcastId: String?) {
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("broatcastId", broatcastId)
            context.startActivity(intent)
        }
    }

    /**
     * Order matters: the checkbox listener has to be in place before initData may set the box
     * checked.
     */
    override fun onBaseCreate(savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    private fun initData() {
        broatcastId = intent.getStringExtra("broatcastId")
        val result = SPUtil.getString(mContext, "history", "history_key")
        if (!TextUtils.isEmpty(result)) {
            val gson1 = Gson()
            val infodata = gson1.fromJson(result, HistoryRecordBean::class.java)
            // Every stored id is compared; any match checks the box, which also calls the change
            // listener.
            for (s1 in infodata.historyIdList) {
                if (broatcastId == s1)  findViewById<CheckBox>(R.id.collectCb).isChecked = true
            }
        }
    }

    private fun initView() {
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }
        playAdapter = object : RecyclerAdapter<MaterialsBean>(videoTeachingBeans) {
            override fun bindData(holder: RecyclerViewHolder, item: MaterialsBean, position: Int) {
                val titleTv = holder.findViewById<TextView>(R.id.title_tv)
                val selLl = holder.findViewById<LinearLayout>(R.id.sel_ll)
                // Both elevation and translationZ need API 21 or higher, so each is set only on
                // those versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    selLl.elevation = 3f
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    selLl.translationZ = 3f
                }
                // The title is the R.string.di text followed by the zero-based position, so the
                // third item shows that text plus "2".
                titleTv.text =
                    mContext.resources.getString(R.string.di) + position
                holder.setText(R.id.content_tv, item.name)
                val bgLl = holder.findViewById<LinearLayout>(R.id.bg_ll)
                // Views are recycled, so the selected state and background are reset on every
                // bind.
                titleTv.isSelected = false
                bgLl.setBackgroundResource(0)
            }

            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.video_adapter
            }
        }
        RecyUtils.setRyLayoutManagerHor(findViewById<RecyclerView>(R.id.recyclerView), mContext)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = playAdapter
        playAdapter.setOnItemClickListener { view, position ->
        }

        // Reads the stored JSON again on every change, so each edit starts from the latest saved
        // list.
        findViewById<CheckBox>(R.id.collectCb).setOnCheckedChangeListener { _, isChecked ->
            val result = SPUtil.getString(mContext, "history", "history_key")
            if (isChecked){
                // When nothing is stored yet, a new record is written that holds just this id.
                if (TextUtils.isEmpty(result)) {
                    val historyRecordBean = HistoryRecordBean()
                    val list = arrayListOf<String?>()
                    list.add(broatcastId)
                    historyRecordBean.historyIdList = list
                    val gson = Gson()
                    val history = gson.toJson(historyRecordBean)
                    SPUtil.save(
                        mContext, "history", "history_key", history
                    )
                } else {
                    val gson1 = Gson()
                    val infodata =
                        gson1.fromJson(result, HistoryRecordBean::class.java)
                    // Copies the stored ids and treats a null list as empty before any edit.
                    val list = ArrayList<String?>(infodata.historyIdList ?: emptyList())

                    // Counts how often the id already appears; it is added and saved only when the
                    // count is 0, so this path never adds a duplicate.
                    var flag = 0
                    for (s in list){
                        //已经收藏过这篇文章了
                        if (broatcastId == s) {
                            flag++
                        }
                    }

                    if (flag == 0){
                        list.add(broatcastId)
                        infodata.historyIdList = list
                        val gson = Gson()
                        val history = gson.toJson(infodata)
                        SPUtil.save(
                            mContext, "history", "history_key", history
                        )
                    }
                }
            }else{
                // Unchecking removes the first matching id and saves only when a removal actually
                // happened.
                val infodata =
                    Gson().fromJson(result, HistoryRecordBean::class.java)
                if (infodata.historyIdList.remove(broatcastId)){
                    val history = Gson().toJson(infodata)
                    SPUtil.save(
                        mContext, "history", "history_key", history
                    )
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_video_detail_layout;
    }

}
