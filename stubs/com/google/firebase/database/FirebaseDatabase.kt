// Stand-in for the Firebase Realtime Database (Firebase can't be had here): one JSON tree held in
// StandIn. Results and listener calls are posted to the main thread.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.StandIn
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class FirebaseDatabase private constructor() {

    fun getReference(path: String) = DatabaseReference(segments(path))

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance() = instance
    }
}

class DatabaseError(val message: String)

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

class DataSnapshot(val key: String?, private val value: JsonElement?) {

    /** Ordered by key. */
    val children: Iterable<DataSnapshot>
        get() = (value as? JsonObject)?.entrySet().orEmpty().sortedBy { it.key }.map { DataSnapshot(it.key, it.value) }

    fun <T> getValue(cls: Class<T>): T? = value?.takeUnless { it.isJsonNull }?.let { StandIn.gson.fromJson(it, cls) }
}

class DatabaseReference internal constructor(private val path: List<String>) {
    private val watchKey = "database/" + path.joinToString("") { "$it/" }

    val key: String? get() = path.lastOrNull()

    fun child(name: String) = DatabaseReference(path + segments(name))

    /** A child under a new key; keys sort by creation time. */
    fun push() = child(PushKeys.next())

    fun setValue(value: Any?): Task<Void?> {
        StandIn.use {
            val tree = value?.let { gson.toJsonTree(it) }
            if (path.isEmpty()) {
                database = tree ?: JsonObject()
            } else {
                var node = database as? JsonObject ?: JsonObject().also { database = it }
                for (p in path.dropLast(1)) {
                    node = node.get(p) as? JsonObject ?: JsonObject().also { node.add(p, it) }
                }
                if (tree == null) node.remove(path.last()) else node.add(path.last(), tree)
            }
        }
        // Listeners on this place, above it or below it see the change.
        StandIn.changed({ it.startsWith(watchKey) || watchKey.startsWith(it) })
        val source = TaskCompletionSource<Void?>()
        StandIn.post { source.setResult(null) }
        return source.task
    }

    /** Delivers the current value at once (posted) and again after every change. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        val entry = StandIn.Listener(watchKey, false, listener) { listener.onDataChange(snapshot()) }
        StandIn.use { listeners.add(entry) }
        StandIn.deliver(entry)
        return listener
    }

    /** [listener] hears nothing more, not even changes already on their way. */
    fun removeEventListener(listener: ValueEventListener) {
        StandIn.use { listeners.removeAll { it.owner === listener } }
    }

    private fun snapshot() = StandIn.use {
        var node: JsonElement? = database
        for (p in path) node = (node as? JsonObject)?.get(p)
        DataSnapshot(key, node?.deepCopy())
    }
}

private fun segments(path: String) = path.split('/').filter { it.isNotEmpty() }

/** 8 characters of time then a 12-character counter, in an alphabet that sorts like ASCII. */
private object PushKeys {
    private const val CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz"
    private var counter = 0L

    @Synchronized
    fun next() = encode(System.currentTimeMillis(), 8) + encode(++counter, 12)

    private fun encode(number: Long, width: Int): String {
        var n = number
        val out = CharArray(width)
        for (i in width - 1 downTo 0) {
            out[i] = CHARS[(n % 64).toInt()]
            n /= 64
        }
        return String(out)
    }
}
