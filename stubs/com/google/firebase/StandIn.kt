// Stand-in for the Firebase backend (Firebase can't be had here): the in-memory state shared by the
// Firestore, Realtime Database and Storage stand-ins and the HTTP stand-in, loaded from the data
// folder named by the system property "cumbres.data".
package com.google.firebase

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.TreeMap
import java.util.UUID

object StandIn {
    const val DATA_PROPERTY = "cumbres.data"
    const val API_PROPERTY = "cumbres.api"

    val gson = Gson()

    /** Firestore: collection name -> documents ordered by id. */
    val collections = HashMap<String, TreeMap<String, JsonObject>>()

    /** Realtime Database: the whole tree. */
    var database: JsonElement = JsonObject()

    /** Storage: object name -> bytes, and the download token made once for each object. */
    val storage = HashMap<String, ByteArray>()
    val tokens = HashMap<String, String>()

    val listeners = ArrayList<Listener>()
    private var loaded = false

    /** A snapshot or value listener: [key] says what it watches, [fire] delivers current data. */
    class Listener(val key: String, val metadata: Boolean, val owner: Any? = null, val fire: () -> Unit)

    fun dataDir(): File? = System.getProperty(DATA_PROPERTY)?.let { File(it) }

    /** Forgets all data and listeners, then loads again from [dataDir] (null: start empty). */
    @Synchronized
    fun reset(dataDir: File? = dataDir()) {
        collections.clear()
        database = JsonObject()
        storage.clear()
        tokens.clear()
        listeners.clear()
        loaded = true
        if (dataDir == null) return

        File(dataDir, "firestore").listFiles { f -> f.name.endsWith(".json") }?.forEach { f ->
            val docs = TreeMap<String, JsonObject>()
            for ((id, doc) in JsonParser.parseString(f.readText()).asJsonObject.entrySet()) {
                docs[id] = doc.asJsonObject
            }
            collections[f.name.removeSuffix(".json")] = docs
        }
        File(dataDir, "database.json").takeIf { it.isFile }?.let {
            database = JsonParser.parseString(it.readText())
        }
        val storageDir = File(dataDir, "storage")
        storageDir.walk().filter { it.isFile }.forEach { f ->
            val name = f.relativeTo(storageDir).invariantSeparatorsPath
            storage[name] = f.readBytes()
            tokens[name] = UUID.randomUUID().toString()
        }
    }

    /** Runs [block] on the loaded state under its lock (the HTTP stand-in reads from its own thread). */
    @Synchronized
    fun <T> use(block: StandIn.() -> T): T {
        if (!loaded) reset()
        return block()
    }

    /** Runs [block] later on the main thread, never inside the caller. */
    fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    /** Posts the listeners whose key [matches]; with [metadataOnly], only those that asked for metadata changes. */
    fun changed(matches: (String) -> Boolean, metadataOnly: Boolean = false) {
        use { listeners.filter { matches(it.key) && (!metadataOnly || it.metadata) } }.forEach { deliver(it) }
    }

    /** Posts [entry]'s delivery, made only if it is still registered then. */
    fun deliver(entry: Listener) = post { if (use { entry in listeners }) entry.fire() }
}
