/*
 * Holds one news item as Gson reads it: each SerializedName gives the JSON key for its property,
 * so renaming a Kotlin property does not change the mapping. Every field is a nullable String
 * defaulting to null, so any key missing from the JSON stays null.
 */
package com.bravilia.cumbresiasd.ui.news.entities

import com.google.gson.annotations.SerializedName

data class NewEntity (@SerializedName("nombre") var name: String? = null,
                      @SerializedName("imgpromo")val cover:String? = null,
                      @SerializedName("desc")val desc:String? = null,
                      @SerializedName("fechaIni")val dateInit:String? = null,
                      @SerializedName("fechaFin")val dateEnd:String? = null,
                      @SerializedName("lugar")val place:String? = null,
                      @SerializedName("horario")val time:String? = null,
                      @SerializedName("link")val link:String? = null,
                      @SerializedName("facebook")val facebook:String? = null,
                      @SerializedName("phone")val phone:String? = null,
                      @SerializedName("organizador")val organizer:String? = null,
                      @SerializedName("precio")val price:String? = null
)
