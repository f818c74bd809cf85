/*
 * Queries all cloud objects of one class. An error goes straight to onError and nothing is saved
 * locally. Otherwise the list, with null read as empty, goes to saveToLocal, and then onSuccess is
 * called.
 */
package com.norlerex.bigbang.db.leancloud

import com.avos.avoscloud.AVObject
import com.avos.avoscloud.AVQuery

abstract class AbsAvObjectSaver<T : AVObject>(private val className: String) : AbsSaver<T>() {

    protected abstract fun saveToLocal(objects: List<T>)

    override fun saveSettingFromCloudToLocal(callback: SyncCallback) {
        AVQuery<T>(className).findInBackground { objects, e ->
            if (e != null) {
                callback.onError(e)
            } else {
                saveToLocal(objects.orEmpty())
                callback.onSuccess()
            }
        }
    }
}
