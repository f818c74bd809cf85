/*
 * Holds the application instance for static access and calls CloudSyncManager.syncFullIfDue at
 * startup.
 */
package com.norlerex.bigbang

import android.app.Application
import com.norlerex.bigbang.util.CloudSyncManager

class BigBangApp : Application() {

    companion object {
        /**
         * Unset until onCreate runs; getAppContext throws before then.
         */
        private lateinit var app: BigBangApp

        @JvmStatic
        fun getAppContext() = app
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        CloudSyncManager.syncFullIfDue()
    }
}
