package com.renmera.photoselector.util

import java.util.UUID

/**
 * 本地文件对页面只露出文件 id：id -> 路径
 */
object FileIdManager {
    private val idToPath = HashMap<String, String>()

    fun generateFileIdAndPut(path: String, temp: Boolean): String {
        val fileId = (if (temp) "tmp_" else "") + UUID.randomUUID().toString().replace("-", "")
        idToPath[fileId] = path
        return fileId
    }
}
