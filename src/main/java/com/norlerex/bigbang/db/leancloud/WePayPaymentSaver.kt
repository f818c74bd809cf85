/*
 * Mirrors WePayPayment cloud records into preferences as comma-joined ids and sets the paid flag
 * when at least one record exists.
 */
package com.norlerex.bigbang.db.leancloud

import com.avos.avoscloud.AVObject
import com.norlerex.bigbang.util.LocalDataManager
import com.shang.commonjar.contentProvider.SPHelper

class WePayPaymentSaver : AbsAvObjectSaver<AVObject>("WePayPayment") {

    companion object {
        @JvmStatic
        fun deleteAllInLocal() {
            SPHelper.remove("wepay_payment_ids")
        }
    }

    override fun saveToLocal(objects: List<AVObject>) {
        SPHelper.save("wepay_payment_ids", objects.joinToString(",") { it.objectId })
        // An empty list stores an empty id string and resets isPaid to false.
        LocalDataManager.getInstance().isPaid = objects.isNotEmpty()
    }
}
