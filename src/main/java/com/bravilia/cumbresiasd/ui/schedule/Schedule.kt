/*
 * Carries a schedule id and url, mapped by Gson from "id" and "url"; the defaults let Firestore
 * build it.
 */
package com.bravilia.cumbresiasd.ui.schedule

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Schedule(
    @SerializedName("id")
    @Expose
    val id: Long? = 0,
    @SerializedName("url")
    @Expose
    val url: String? = ""
)
