// Stand-in for commonjar's preferences, kept in memory.
package com.shang.commonjar.contentProvider

import java.util.concurrent.ConcurrentHashMap

object SPHelper {

    internal val values = ConcurrentHashMap<String, Any>()

    fun save(name: String, value: Any) {
        values[name] = value
    }

    fun getLong(name: String, defaultValue: Long) = values[name] as? Long ?: defaultValue

    fun remove(name: String) {
        values.remove(name)
    }
}
