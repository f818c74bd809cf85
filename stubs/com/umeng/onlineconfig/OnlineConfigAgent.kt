// Stand-in for Umeng's online config: answers from system properties.
package com.umeng.onlineconfig

import android.content.Context

object OnlineConfigAgent {

    fun getInstance() = this

    /**
     * Ignores context; Umeng's agent returns the value fetched from its online config service.
     */
    fun getConfigParams(context: Context, key: String): String = System.getProperty(key, "")
}
