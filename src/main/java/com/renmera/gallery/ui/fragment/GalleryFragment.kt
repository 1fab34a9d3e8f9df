package com.renmera.gallery.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.gallery.R
import com.renmera.gallery.model.bean.GalleryReqParams
import com.renmera.gallery.ui.adapter.GalleryAdapter

/**
 * 相册宫格（每行 3 个），参数 reqParams 带相册内容
 */
class GalleryFragment : Fragment() {

    var reqParams: GalleryReqParams? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        reqParams = arguments?.getSerializable(KEY_REQ_PARAMS) as GalleryReqParams?
        val recyclerView = inflater.inflate(R.layout.gallery_fragment_gallery, container, false) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        val adapter = GalleryAdapter(this)
        recyclerView.adapter = adapter
        adapter.setData(reqParams?.albumElementList)
        return recyclerView
    }

    companion object {
        const val KEY_REQ_PARAMS = "reqParams"

        @JvmStatic
        fun newInstance(reqParams: GalleryReqParams): GalleryFragment {
            val fragment = GalleryFragment()
            fragment.arguments = Bundle().apply { putSerializable(KEY_REQ_PARAMS, reqParams) }
            return fragment
        }
    }
}
