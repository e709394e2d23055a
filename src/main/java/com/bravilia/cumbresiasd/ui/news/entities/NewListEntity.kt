/*
 * Gson target whose noticias array becomes a NewEntity list.
 */
package com.bravilia.cumbresiasd.ui.news.entities

import com.google.gson.annotations.SerializedName

data class NewListEntity (
        @SerializedName("noticias") var news : List<NewEntity> = ArrayList()
)
