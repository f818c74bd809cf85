/*
 * Receives the outcome of a cloud-to-local sync: success, or the exception that stopped it.
 */
package com.norlerex.bigbang.db.leancloud

interface SyncCallback {

    fun onSuccess()

    fun onError(e: Exception)
}
