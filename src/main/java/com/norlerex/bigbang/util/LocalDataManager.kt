/*
 * Process-wide, in-memory paid flag; nothing here persists it across restarts.
 */
package com.norlerex.bigbang.util

object LocalDataManager {

    var isPaid = false

    @JvmStatic
    fun getInstance() = this

    fun clearPaymentData() {
        isPaid = false
    }
}
