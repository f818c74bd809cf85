/*
 * Writes event names to the Android log at info level under the tag EventLogger.
 */
package com.norlerex.bigbang.util

import android.util.Log

object EventLogger {

    @JvmStatic
    fun logEvent(event: String) {
        Log.i("EventLogger", event)
    }
}
