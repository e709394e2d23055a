// Stand-in for Firebase Storage (Firebase can't be had here): objects held in StandIn, downloaded
// through the HTTP stand-in. Results are posted to the main thread.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.StandIn

class FirebaseStorage private constructor() {

    /** "gs://bucket/path/to/object". */
    fun getReferenceFromUrl(url: String): StorageReference {
        val rest = url.substringAfter("://")
        return StorageReference(rest.substringBefore('/'), rest.substringAfter('/', ""))
    }

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance() = instance
    }
}

class StorageReference internal constructor(private val bucket: String, private val path: String) {

    fun child(name: String) =
        StorageReference(bucket, "$path/$name".split('/').filter { it.isNotEmpty() }.joinToString("/"))

    /** Fails when no object is stored here. */
    val downloadUrl: Task<Uri>
        get() {
            val source = TaskCompletionSource<Uri>()
            StandIn.post {
                val token = StandIn.use { tokens[path] }
                if (token == null) {
                    source.setException(Exception("Object does not exist at location: $path"))
                } else {
                    val base = System.getProperty(StandIn.API_PROPERTY)?.let { "${it.removeSuffix("/")}/storage/" }
                        ?: "https://firebasestorage.googleapis.com/v0/b/$bucket/"
                    source.setResult(Uri.parse("${base}o/${Uri.encode(path)}?alt=media&token=$token"))
                }
            }
            return source.task
        }
}
