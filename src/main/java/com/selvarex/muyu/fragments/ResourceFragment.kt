/*
 * Fragment that shows the .jpg and .png files found in Constants.outPutPath as rounded thumbnails.
 * initView builds the adapter over resourceList and attaches it to recyclerView. initData runs
 * after it, refills that same list from disk, and switches between the list with its bottom text
 * and the empty-state image. This order is required because initData calls notifyDataSetChanged on
 * the lateinit adapter.
 */
package com.selvarex.muyu.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selvarex.lib_base.LibBaseFragment
import com.selvarex.muyu.R
import com.selvarex.muyu.beans.ResurceBean
import com.selvarex.muyu.cons.Constants
import com.selvarex.muyu.utils.FileUtils
import com.selvarex.muyu.utils.RecyUtils
import com.selvarex.muyu.utils.baserecycler.RecyclerAdapter
import com.selvarex.muyu.utils.baserecycler.RecyclerViewHolder
import kotlinx.android.synthetic.main.frg_resource_layout.*
import java.io.File

class ResourceFragment : LibBaseFragment() {
    private var resourceList = ArrayList<ResurceBean>()
    /**
     * Assigned in initView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var resourceAdapter: RecyclerAdapter<ResurceBean>

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.frg_resource_layout
    }

    private fun initData() {
        // A missing folder returns without touching any visibility, so the layout's own default
        // states remain.
        if (!File(Constants.outPutPath).exists()) {
            return
        }
        // Collects the paths of the .jpg and .png files in the output folder.
        val imagePaths = FileUtils.getFilePaths(Constants.outPutPath, ".jpg", ".png")
        // Any file at all, even one, shows the list and hides the empty image.
        if (imagePaths.size >= 1) {
            noDataImg.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            bottomTv.visibility = View.VISIBLE
            // resourceList is the list the adapter was built with, so files are added to it before
            // the adapter is told to redraw. It is emptied first, as it outlives a recreated view.
            resourceList.clear()
            for (imagePath in imagePaths) {
                resourceList.add(ResurceBean(imagePath))
            }
            resourceAdapter.notifyDataSetChanged()
        } else {
            // An existing but empty folder shows only the empty-state image.
            noDataImg.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            bottomTv.visibility = View.GONE
        }
    }

    private fun initView() {

        resourceAdapter = object : RecyclerAdapter<ResurceBean>(resourceList) {

            override fun bindData(
                holder: RecyclerViewHolder,
                item: ResurceBean,
                position: Int
            ) {
                // CenterCrop runs before RoundedCorners(20), so the corners are cut from the
                // cropped image with a radius of 20 pixels.
                Glide.with(mContext)
                    .load(item.img)
                    .apply(
                        RequestOptions().transform(
                            CenterCrop(),
                            RoundedCorners(20)
                        )
                    )
                    .into(holder.findViewById<ImageView>(R.id.adapterImg))
            }

            // Every view type uses the same item layout, which must contain adapterImg for
            // bindData.
            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.adapter_home_text
            }
        }
        // Passes a span count of 3 to RecyUtils before the adapter is attached.
        RecyUtils.setRyLaSpanCount(recyclerView, mContext, 3)
        recyclerView.adapter = resourceAdapter
        resourceAdapter.setOnItemClickListener { view, position ->
        }
    }
}
