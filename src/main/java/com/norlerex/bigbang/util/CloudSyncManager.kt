/*
 * Pulls OCR-count and payment settings from the cloud into local storage, and tracks which of
 * those still need uploading. A lazily created singleton's sync starts both cloud-to-local pulls
 * and wraps the caller's callback for each. The payment wrapper also logs an event on error.
 * syncFullIfDue runs that sync on a background thread at most once per interval, using a timestamp
 * kept in SPHelper. The other static helpers set or clear SPHelper upload flags for particular
 * saver types, or wipe local payment state.
 */
package com.norlerex.bigbang.util

import com.norlerex.bigbang.BigBangApp
import com.norlerex.bigbang.bus.EventBus
import com.norlerex.bigbang.bus.event.DataChangedEvent
import com.norlerex.bigbang.db.leancloud.AbsAvObjectSaver
import com.norlerex.bigbang.db.leancloud.AbsSaver
import com.norlerex.bigbang.db.leancloud.OcrCountSaver
import com.norlerex.bigbang.db.leancloud.SyncCallback
import com.norlerex.bigbang.db.leancloud.WePayPaymentSaver
import com.shang.commonjar.contentProvider.SPHelper
import com.umeng.onlineconfig.OnlineConfigAgent

class CloudSyncManager private constructor() {

    companion object {
        private var syncVersion: Int = 2
        /**
         * Created on the first read and reused on later reads.
         */
        var instance: CloudSyncManager? = null
            get() {
                if (field == null) {
                    field = CloudSyncManager()
                }
                return field
            }

        @JvmStatic
        fun syncFullIfDue() {
            val lastFullSyncTime = SPHelper.getLong("last_full_sync_time", 0)
            // Interval comes from online config; falls back to one week.
            val intervalMinMs = try {
                // If the value is missing or not numeric, the failure is caught here; the one-week
                // fallback is 604,800,000 ms.
                OnlineConfigAgent.getInstance().getConfigParams(BigBangApp.getAppContext(), "fullUploadIntervalMillis").toLong()
            } catch (e: Throwable) {
                7 * 24 * 60 * 60 * 1000L
            }
            if (System.currentTimeMillis() - lastFullSyncTime >= intervalMinMs
                && NetworkUtil.isNetworkAvailable(BigBangApp.getAppContext())) {
                // The timestamp is saved before the thread starts. A failed sync still waits a
                // full interval, and a second call inside the interval starts no new thread.
                SPHelper.save("last_full_sync_time", System.currentTimeMillis())
                // Every thread started here runs the same shared FullSyncTask object.
                Thread(FullSyncTask.instance).start()
            }
        }

        @JvmStatic
        fun resetLocalPaymentData() {
            WePayPaymentSaver.deleteAllInLocal()
            SPHelper.remove("payment_ocr_count_object_id")
            SPHelper.remove("payment_ocr_count")
            LocalDataManager.getInstance().clearPaymentData()
            // The event is posted only after all local payment data is cleared, so listeners see
            // the emptied state.
            EventBus.getInstance().post(DataChangedEvent())
        }

        @JvmStatic
        fun markOcrCountPending(saver: AbsSaver<*>) {
            // Any other AbsSaver subtype leaves the flag untouched; the other mark and clear
            // helpers filter by type in the same way.
            if (saver is OcrCountSaver) {
                SPHelper.save("upload_ocr_count", true)
            }
        }

        @JvmStatic
        fun clearOcrCountPending(saver: AbsSaver<*>) {
            if (saver is OcrCountSaver) {
                SPHelper.remove("upload_ocr_count")
            }
        }

        @JvmStatic
        fun markPaymentPending(saver: AbsAvObjectSaver<*>) {
            if (saver is WePayPaymentSaver) {
                SPHelper.save("upload_payment", true)
            }
        }

        @JvmStatic
        fun clearPaymentPending(saver: AbsAvObjectSaver<*>) {
            if (saver is WePayPaymentSaver) {
                SPHelper.remove("upload_payment")
            }
        }

        @JvmStatic
        fun clearUploadFlags() {
            SPHelper.remove("upload_ocr_count")
            SPHelper.remove("upload_payment")
        }
    }

    fun getSyncVersion(): Int = syncVersion

    fun sync(syncCallback: SyncCallback, manual: Boolean = true) {
        sync(syncCallback)
    }

    fun sync(syncCallback: SyncCallback) {
        // Both pulls start one after another, and the caller's callback is handed to both
        // wrappers. It can therefore hear from each saver separately.
        OcrCountSaver.saveSettingFromCloudToLocal(ForwardingSyncCallback(syncCallback))
        WePayPaymentSaver().saveSettingFromCloudToLocal(PaymentSyncCallback(syncCallback))
    }

    private class FullSyncTask : Runnable {
        companion object {
            val instance: FullSyncTask by lazy { FullSyncTask() }
        }

        override fun run() {
            // Passing false selects the two-argument overload; results are ignored.
            CloudSyncManager.instance?.sync(object : SyncCallback {
                override fun onSuccess() {
                }

                override fun onError(e: Exception) {
                }
            }, false)
        }
    }

    private class ForwardingSyncCallback(private val delegate: SyncCallback) : SyncCallback {
        override fun onSuccess() {
            delegate.onSuccess()
        }

        override fun onError(e: Exception) {
            delegate.onError(e)
        }
    }

    private class PaymentSyncCallback(private val delegate: SyncCallback) : SyncCallback {
        override fun onSuccess() {
            delegate.onSuccess()
        }

        override fun onError(e: Exception) {
            delegate.onError(e)
            // The event is logged after the delegate has handled the error.
            EventLogger.logEvent("value_payment_fetch_error_login")
        }
    }
}
