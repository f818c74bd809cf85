// Stand-in for the LeanCloud SDK and its server, kept in this process.
package com.avos.avoscloud

import java.util.UUID

private val cloud = HashMap<String, MutableList<AVObject>>()

open class AVObject(private val className: String) : HashMap<String, Any>() {

    lateinit var objectId: String

    fun getLong(key: String) = (get(key) as? Number)?.toLong() ?: 0L

    fun save() {
        // Makes the objectId locally and keeps the object in memory; the real LeanCloud save sends
        // it to the server, which assigns the id.
        objectId = UUID.randomUUID().toString()
        synchronized(cloud) { cloud.getOrPut(className) { mutableListOf() }.add(this) }
    }
}

class AVQuery<T : AVObject>(private val className: String) {

    @Suppress("UNCHECKED_CAST")
    fun findInBackground(callback: (List<T>?, AVException?) -> Unit) {
        val objects = synchronized(cloud) { cloud[className]?.toList() as List<T>? }
        // Calls back at once on the calling thread, unlike the SDK's findInBackground, which
        // queries the server in the background.
        callback(objects, if (objects == null) AVException("Class $className not found") else null)
    }
}

class AVException(message: String) : Exception(message)
