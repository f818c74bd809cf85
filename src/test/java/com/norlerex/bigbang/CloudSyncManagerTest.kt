/*
 * Robolectric tests of CloudSyncManager. The class is its own SyncCallback and bus subscriber, so
 * calls records callback results and the isPaid value seen per DataChangedEvent, in order. AVQuery
 * answers synchronously here, so callbacks finish before sync returns.
 */
package com.norlerex.bigbang

import android.net.ConnectivityManager
import com.avos.avoscloud.AVObject
import com.norlerex.bigbang.bus.EventBus
import com.norlerex.bigbang.bus.event.DataChangedEvent
import com.norlerex.bigbang.db.leancloud.OcrCountSaver
import com.norlerex.bigbang.db.leancloud.SyncCallback
import com.norlerex.bigbang.util.CloudSyncManager
import com.norlerex.bigbang.util.LocalDataManager
import com.shang.commonjar.contentProvider.SPHelper
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CloudSyncManagerTest : SyncCallback {

    private val calls = mutableListOf<Any>()

    override fun onSuccess() {
        calls += "success"
    }

    override fun onError(e: Exception) {
        calls += "error"
    }

    @Subscribe
    fun onDataChanged(event: DataChangedEvent) {
        calls += LocalDataManager.getInstance().isPaid
    }

    @Test
    fun syncThenReset() {
        AVObject("OcrCount").apply { put("count", 5) }.save()
        CloudSyncManager.instance!!.sync(this)
        // No WePayPayment object exists yet, so that class's query errors; this logged event is
        // expected after the first sync.
        assertEquals(true, "value_payment_fetch_error_login" in ShadowLog.getLogsForTag("EventLogger").map { it.msg })
        AVObject("WePayPayment").save()
        CloudSyncManager.instance!!.sync(this)
        // Second sync: the count of 5 is read back as a Long, and one payment record makes isPaid
        // true.
        assertEquals(5L to true, SPHelper.values["payment_ocr_count"] to LocalDataManager.getInstance().isPaid)
        // Registered only now, so only the reset's DataChangedEvent reaches onDataChanged.
        EventBus.getInstance().register(this)
        CloudSyncManager.resetLocalPaymentData()
        // Expected order: the first sync gives success then error, the second gives two successes,
        // and the reset posts one event with isPaid false and removes the count.
        assertEquals(listOf("success", "error", "success", "success", false) to null, calls to SPHelper.values["payment_ocr_count"])
    }

    @Test
    fun fullSyncWhenDue() {
        SPHelper.remove("last_full_sync_time")
        BigBangApp.getAppContext().onCreate()
        // With no timestamp stored, onCreate's sync must run and record a positive time.
        assertEquals(true, SPHelper.getLong("last_full_sync_time", 0) > 0)
        val recent = System.currentTimeMillis() - 1000
        SPHelper.save("last_full_sync_time", recent)
        CloudSyncManager.syncFullIfDue()
        // A timestamp from one second ago is not due, so it must stay unchanged.
        assertEquals(recent, SPHelper.getLong("last_full_sync_time", 0))
        SPHelper.remove("last_full_sync_time")
        shadowOf(BigBangApp.getAppContext().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        CloudSyncManager.syncFullIfDue()
        // With no active network, nothing is synced and no timestamp is written.
        assertEquals(null, SPHelper.values["last_full_sync_time"])
    }

    @Test
    fun uploadFlags() {
        CloudSyncManager.markPaymentPending(OcrCountSaver)
        CloudSyncManager.markOcrCountPending(OcrCountSaver)
        // Expects upload_ocr_count to be true while upload_payment stays unset.
        assertEquals(null to true, SPHelper.values["upload_payment"] to SPHelper.values["upload_ocr_count"])
        CloudSyncManager.clearUploadFlags()
        assertEquals(null, SPHelper.values["upload_ocr_count"])
    }
}
