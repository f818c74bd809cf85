/*
 * Singleton greenrobot EventBus; getInstance returns the object itself for Java-style callers.
 */
package com.norlerex.bigbang.bus

object EventBus : org.greenrobot.eventbus.EventBus() {

    @JvmStatic
    fun getInstance() = this
}
