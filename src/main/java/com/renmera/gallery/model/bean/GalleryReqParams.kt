package com.renmera.gallery.model.bean

import java.io.Serializable

/**
 * 相册页交给浏览页的参数：相册内容和点开的位置
 */
class GalleryReqParams(val albumElementList: ArrayList<GalleryBean.AlbumElement>) : Serializable {
    var position = 0
}
