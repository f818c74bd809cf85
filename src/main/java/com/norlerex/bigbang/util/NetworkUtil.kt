/*
 * Reports connectivity: true only when an active network exists and is connected, and false when
 * there is none.
 */
package com.norlerex.bigbang.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean =
        context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.isConnected == true
}
