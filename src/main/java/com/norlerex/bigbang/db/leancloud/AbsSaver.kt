/*
 * Base for savers that pull a cloud setting into local storage and report through SyncCallback.
 */
package com.norlerex.bigbang.db.leancloud

abstract class AbsSaver<T> {

    abstract fun saveSettingFromCloudToLocal(callback: SyncCallback)
}
