/*
 * Stores the first OcrCount cloud object's id and count in preferences; an empty result leaves the
 * stored values untouched.
 */
package com.norlerex.bigbang.db.leancloud

import com.avos.avoscloud.AVObject
import com.shang.commonjar.contentProvider.SPHelper

object OcrCountSaver : AbsAvObjectSaver<AVObject>("OcrCount") {

    override fun saveToLocal(objects: List<AVObject>) {
        val ocrCount = objects.firstOrNull() ?: return
        SPHelper.save("payment_ocr_count_object_id", ocrCount.objectId)
        SPHelper.save("payment_ocr_count", ocrCount.getLong("count"))
    }
}
