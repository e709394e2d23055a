// Stand-in for Cloud Firestore (Firebase can't be had here): collections of JSON documents held in
// StandIn. Results and listener calls are posted to the main thread.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.StandIn
import com.google.gson.JsonObject
import java.util.TreeMap

class FirebaseFirestore private constructor() {

    fun collection(name: String) = CollectionReference(name)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

enum class MetadataChanges { INCLUDE, EXCLUDE }

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

class FirebaseFirestoreException(message: String) : Exception(message)

/** Stops a snapshot listener: it hears nothing more, not even changes already on their way. */
fun interface ListenerRegistration {
    fun remove()
}

class DocumentReference(val id: String)

class DocumentSnapshot(val id: String, internal val data: JsonObject)

class QuerySnapshot(val documents: List<DocumentSnapshot>) {

    val isEmpty: Boolean get() = documents.isEmpty()

    fun <T> toObjects(cls: Class<T>): List<T> = documents.map { StandIn.gson.fromJson(it.data, cls) }
}

class CollectionReference(private val name: String) {
    private val key = "firestore/$name"

    fun get(): Task<QuerySnapshot> {
        val source = TaskCompletionSource<QuerySnapshot>()
        StandIn.post { source.setResult(snapshot()) }
        return source.task
    }

    /** Stores [data] under a new random id, like the real service's auto ids. */
    fun add(data: Any): Task<DocumentReference> {
        val id = StandIn.use {
            val docs = collections.getOrPut(name) { TreeMap() }
            var id: String
            do {
                id = (1..20).map { ID_CHARS.random() }.joinToString("")
            } while (id in docs)
            docs[id] = gson.toJsonTree(data).asJsonObject
            id
        }
        // As the real service: the local write reaches listeners first, then the task succeeds,
        // then listeners that include metadata changes hear the write being confirmed.
        StandIn.changed({ it == key })
        val source = TaskCompletionSource<DocumentReference>()
        StandIn.post {
            source.setResult(DocumentReference(id))
            StandIn.changed({ it == key }, metadataOnly = true)
        }
        return source.task
    }

    /** Delivers the current documents at once (posted) and again after every change. */
    fun addSnapshotListener(changes: MetadataChanges, listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val entry = StandIn.Listener(key, changes == MetadataChanges.INCLUDE) {
            listener.onEvent(snapshot(), null)
        }
        StandIn.use { listeners.add(entry) }
        StandIn.deliver(entry)
        return ListenerRegistration { StandIn.use { listeners.remove(entry) } }
    }

    private fun snapshot() = StandIn.use {
        QuerySnapshot(collections[name].orEmpty().map { (id, doc) -> DocumentSnapshot(id, doc.deepCopy()) })
    }

    private companion object {
        const val ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}
