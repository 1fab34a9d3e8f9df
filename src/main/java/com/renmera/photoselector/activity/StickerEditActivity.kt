/*
 * Shows a full-screen editor where stickers are placed over a photo, and returns the photo path to
 * the caller when confirmed. Setup in init reads the path from the intent, loads the photo as the
 * play view's background and wires the panel toggle. It then restores stickers from
 * StickerDrawCache and fills the sticker tabs from a cached JSON copy and a network request. The
 * panel's open or closed state is kept only in the toggle icon's rotation: 0 means the panel is
 * shown and 180 means it has slid down by 210dp. Each place that moves the panel reads and flips
 * that rotation.
 */
package com.renmera.photoselector.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.common.business.api.ApiInfoForJsonRpc
import com.common.business.base.BaseActivity
import com.common.business.permission.LKPermissionConstant
import com.common.business.permission.LkPermissionManager
import com.common.business.utils.ClickUtil
import com.renmera.commonui.utils.SimpleImgLoadUtil
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.factory.HttpFactory
import com.renmera.photoselector.R
import com.renmera.photoselector.bean.StickerBean
import com.renmera.photoselector.bean.StickerDrawCache
import com.renmera.photoselector.bean.StickerResponse
import com.renmera.photoselector.util.PhotoCommonUtil
import com.renmera.photoselector.view.LKStickerPlayView
import com.renmera.sdk.common.independent.gson.JsonUtils
import com.renmera.sdk.common.manager.SharedPreferencesManager
import com.renmera.sdk.common.utils.DisplayUtil
import kotlinx.android.synthetic.main.photoselect_activity_sticker_edit.*
import kotlin.math.abs

/**
 * 编辑贴纸Activity
 */
class StickerEditActivity : BaseActivity() {

    companion object {
        /**
         * Passed to setResult when the user confirms, so the caller can tell this screen's result
         * apart from others.
         */
        const val RESULT_CODE_STICKER = 2001
        /**
         * Preferences key under which the last sticker list response is stored as JSON.
         */
        const val STICKER_GALLERY = "sticker_gallery"
    }

    /**
     * Sticker categories shown as tabs; cleared and refilled from the cache or the server before
     * each setupTab call.
     */
    private val aLLStickerList = ArrayList<StickerResponse.Data>()
    /**
     * Empty until init reads the "photoPath" extra; an absent extra leaves it empty.
     */
    var photoPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen must be set before setContentView so the layout is measured without a status
        // bar.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.photoselect_activity_sticker_edit)
        init()
    }

    /**
     * The background load and each cache reload finish later, so the photo and some stickers
     * appear after init returns.
     */
    fun init() {
        val extras = intent.extras
        if (extras != null) {
            extras.getString("photoPath")?.let {
                photoPath = it
            }
        }
        // When the play view fires this callback and the panel is open, the panel is closed the
        // same way the toggle closes it.
        val stickerCallBack = object : LKStickerPlayView.StickerCallBack {
            override fun onTouchPanelMaxTop() {
                if (sticker_panel_on_off.rotation == 0f) {
                    // abs(180 - r) flips the state: 0 gives 180 and 180 gives 0.
                    sticker_panel_on_off.rotation =
                        abs(180 - sticker_panel_on_off.rotation)
                    val objectAnimator = ObjectAnimator.ofFloat(
                        layout_sticker_panel,
                        "translationY",
                        DisplayUtil.dip2px(210).toFloat()
                    )
                    objectAnimator.duration = 300
                    objectAnimator.start()
                }
            }
        }
        sticker_play_view.setStickerCallBack(stickerCallBack)

        iv_sticker_close.setOnClickListener {
            finish()
        }
        // Confirm button; the double-click guard stops a second tap from starting another
        // permission request.
        iv_sticker_gou.setOnClickListener {
            if (ClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // Storage permission is requested before confirming; the result only goes back once it
            // is granted.
            LkPermissionManager.requestPermission(
                this,
                object : LkPermissionManager.PermissionResultCallBack {
                    override fun onPermissionGranted() {
                        val resultIntent = Intent()
                        // The path is returned as it came in; this method adds nothing else to the
                        // result.
                        resultIntent.putExtra("photoPath", photoPath)
                        setResult(RESULT_CODE_STICKER, resultIntent)
                        finish()
                    }

                    // On denial nothing happens and the screen stays open.
                    override fun onPermissionDenied() {
                    }
                },
                *LKPermissionConstant.STORAGE
            )
        }

        // Left-to-right gradient behind the panel toggle.
        val backgroundDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                0x333333,
                -0xcccccd,
                -0xcccccd,
                -0xcccccd
            )
        )
        layout_sticker_panel_on_off.background = backgroundDrawable
        // Toggle button: with rotation 0 the panel slides down to 210dp, with rotation 180 it
        // slides back to 0. The rotation is flipped after the animation starts, so the check above
        // always reads the state before the tap.
        sticker_panel_on_off.setOnClickListener {
            val tranHeight = if (sticker_panel_on_off.rotation == 0f) {
                DisplayUtil.dip2px(210)
            } else {
                0
            }
            val objectAnimator = ObjectAnimator.ofFloat(
                layout_sticker_panel,
                "translationY",
                tranHeight.toFloat()
            )
            objectAnimator.duration = 300
            objectAnimator.start()
            sticker_panel_on_off.rotation =
                abs(180 - sticker_panel_on_off.rotation)
        }

        // The two values from previewSize become the target width and height, so Glide decodes the
        // photo at that size, not at full resolution.
        val previewSize = PhotoCommonUtil.previewSize(photoPath)
        Glide.with(applicationContext).asBitmap().load(photoPath)
            .into(object : CustomTarget<Bitmap>(previewSize[0], previewSize[1]) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    sticker_play_view.setBackgroundImage(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })

        getClassPasterList()

        // Stickers stored earlier are put back on the play view, each as a copy so edits here do
        // not change the cached entry's matrix.
        val stickerImageGroupList = StickerDrawCache.getInstance().stickerImageGroupList
        if (stickerImageGroupList.size > 0) {
            for (imageGroup in stickerImageGroupList) {
                // A null or recycled bitmap cannot be drawn, so that entry must be fetched again
                // from its URL first.
                if (imageGroup.bitmap == null || imageGroup.bitmap.isRecycled) {
                    // 缓存的位图已失效，重新加载后再添加贴纸
                    Handler(mainLooper).post {
                        Glide.with(applicationContext)
                            .asBitmap()
                            .load(
                                SimpleImgLoadUtil.handleUrl(
                                    IImage.OriginSize.SMALL,
                                    imageGroup.imageUrl
                                )
                            )
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    // The fresh bitmap is written back into the cached group, so a
                                    // later restore can use it without another load.
                                    imageGroup.bitmap = resource
                                    val addImageGroup = LKStickerPlayView.ImageGroup()
                                    copyImageGroup(imageGroup, addImageGroup)
                                    sticker_play_view.addSticker(addImageGroup, null, null)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {
                                }
                            })
                    }
                } else {
                    val addImageGroup = LKStickerPlayView.ImageGroup()
                    copyImageGroup(imageGroup, addImageGroup)
                    sticker_play_view.addSticker(addImageGroup, null, null)
                }
            }
        }
    }

    /**
     * Bitmap and URL are shared with the source. The matrix is a new Matrix copied from the
     * source, so moving or scaling the new sticker does not change the source's transform.
     */
    internal fun copyImageGroup(
        sourceImageGroup: LKStickerPlayView.ImageGroup,
        newImageGroup: LKStickerPlayView.ImageGroup
    ) {
        newImageGroup.bitmap = sourceImageGroup.bitmap
        newImageGroup.imageUrl = sourceImageGroup.imageUrl
        newImageGroup.isFocus = sourceImageGroup.isFocus
        newImageGroup.matrix = Matrix(sourceImageGroup.matrix)
        newImageGroup.order = sourceImageGroup.order
    }

    /**
     * Can run twice, once from the stored JSON and again after a changed server response; each
     * call installs a new pager adapter over the same list.
     */
    private fun setupTab() {
        sticker_panel_pager.adapter =
            StickerPagerAdapter(
                aLLStickerList,
                sticker_play_view
            )
        // Keeps two pages on each side of the current one alive, so their grids are not rebuilt on
        // short swipes.
        sticker_panel_pager.offscreenPageLimit = 2
        sticker_panel_pager.currentItem = 0
        sticker_tabLayout.setupWithViewPager(sticker_panel_pager)

        sticker_tabLayout.addOnTabSelectedListener(object :
            XTabLayout.OnTabSelectedListener {
            // Picking a tab reopens the panel if it is closed (rotation 180), sliding it back to 0
            // and setting rotation to 0.
            override fun onTabSelected(tab: XTabLayout.Tab) {
                if (sticker_panel_on_off.rotation == 180f) {
                    val objectAnimator = ObjectAnimator.ofFloat(
                        layout_sticker_panel,
                        "translationY",
                        0f
                    )
                    objectAnimator.duration = 300
                    objectAnimator.start()
                    sticker_panel_on_off.rotation =
                        abs(180 - sticker_panel_on_off.rotation)
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab) {
            }
        })
    }

    /**
     * Shows the stored list first so tabs appear without waiting for the network, then always
     * requests the list from the server.
     */
    private fun getClassPasterList() {
        //服务端生成的数据
        val localString =
            SharedPreferencesManager.getInstance().getString(STICKER_GALLERY)
        // A parse failure is printed and skipped; the request below still runs.
        if (localString != null && localString.isNotEmpty()) {
            try {
                val deserialize =
                    JsonUtils.deserialize(localString, StickerResponse::class.java)
                if (deserialize != null && deserialize.data != null) {
                    aLLStickerList.clear()
                    aLLStickerList.addAll(deserialize.data)
                    setupTab()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The request is sent with an empty parameter map.
        val map = HashMap<String, Any>()
        pend(
            HttpFactory.getInstance()
                .post(
                    ApiInfoForJsonRpc(
                        "com.lefit.motiondata.api.front.MotionAlbumApi",
                        "getClassPasterList"
                    ),
                    map,
                    object : ApiRequestCallBack<StickerResponse>() {
                        override fun onSuccess(response: StickerResponse) {
                            if (response.data != null) {
                                val serialize = JsonUtils.serialize(response)
                                // Compared with the stored string read now, not with the earlier
                                // copy. An identical response causes no store and no tab rebuild,
                                // and a response without data changes nothing.
                                if (serialize != SharedPreferencesManager.getInstance()
                                        .getString(STICKER_GALLERY)
                                ) {
                                    SharedPreferencesManager.getInstance()
                                        .setString(STICKER_GALLERY, serialize)
                                    aLLStickerList.clear()
                                    aLLStickerList.addAll(response.data)
                                    setupTab()
                                }
                            }
                        }
                    })
        )

    }

    /**
     * One page per category; each page is a four-column grid of that category's stickers.
     */
    class StickerPagerAdapter(
        private val dataList: List<StickerResponse.Data>,
        var sticker_play_view: LKStickerPlayView
    ) :
        PagerAdapter() {
        override fun getCount(): Int {
            return dataList.size
        }

        /**
         * instantiateItem returns the page view itself, so the key and the view are the same
         * object.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val recyclerView = RecyclerView(container.context)
            recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            recyclerView.layoutParams = layoutParams
            recyclerView.setPadding(
                DisplayUtil.dip2px(11),
                0,
                DisplayUtil.dip2px(11),
                0
            )
            recyclerView.layoutManager = GridLayoutManager(container.context, 4)

            // The position indexes dataList directly, so it must stay within getCount.
            val imagesList = dataList[position].images
            recyclerView.adapter =
                StickerOnePageAdapter(container.context, imagesList, sticker_play_view)
            container.addView(recyclerView)
            return recyclerView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * Tab titles come from the category's typeName through setupWithViewPager.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return dataList[position].typeName
        }
    }

    /**
     * Shows one category's stickers; tapping one adds a new sticker to the play view.
     */
    class StickerOnePageAdapter(
        val context: Context,
        var dataList: List<StickerBean>,
        var sticker_play_view: LKStickerPlayView
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflate = LayoutInflater.from(context).inflate(
                R.layout.photoselect_sticker_gallery_item, parent, false
            )
            // The holder is a plain anonymous subclass; views are looked up again on each bind.
            return object : RecyclerView.ViewHolder(inflate) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val imageUrl = dataList[position].imageUrl
            val imageView = holder.itemView.findViewById<ImageView>(R.id.iv_image)
            // The padding is set again on every bind, whether the holder is new or reused.
            imageView.setPadding(
                DisplayUtil.dip2px(5),
                DisplayUtil.dip2px(5),
                DisplayUtil.dip2px(5),
                DisplayUtil.dip2px(5)
            )
            Glide.with(context.applicationContext).load(
                SimpleImgLoadUtil.handleUrl(
                    IImage.OriginSize.SMALL,
                    imageUrl
                )
            ).into(imageView)
            // Each tap loads the bitmap again and adds a new sticker, so repeated taps add several
            // copies. Only bitmap and URL are set; matrix and order are left at the ImageGroup
            // defaults.
            imageView.setOnClickListener {
                Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(
                        SimpleImgLoadUtil.handleUrl(
                            IImage.OriginSize.SMALL,
                            imageUrl
                        )
                    )
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            val addImageGroup = LKStickerPlayView.ImageGroup()
                            addImageGroup.bitmap = resource
                            addImageGroup.imageUrl = imageUrl
                            sticker_play_view.addSticker(addImageGroup, null, null)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }
    }
}
