package com.renmera.gallery.model.bean

/**
 * 浏览页的一项：type 0 为图片，其他为视频；photoUrl 为图片或视频地址
 */
class PhotoBean(var type: Int, var photoUrl: String)
