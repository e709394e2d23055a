/*
 * Shows a list of meditations as cards, each with a title, a date and the same image. The caller
 * fills it through addMeditationList, which replaces the current contents and redraws every row.
 * Tapping a card hands the tapped view and its meditation to the OnMeditationClick given at
 * construction.
 */
package com.bravilia.cumbresiasd.meditations.info

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.meditations.room.entity.MeditationEntity
import com.bravilia.cumbresiasd.ui.SquareImageview

class SharedMeditationAdapter(
        private val mContext: Context,
        mOnclickCard: OnMeditationClick,
        private val drawableId: Int
): RecyclerView.Adapter<SharedMeditationAdapter.MeditationHolder>() {

    /**
     * Owned by the adapter: addMeditationList copies entries into it, so later changes to the
     * caller's list object do not show here until the next call.
     */
    private val meditationList: MutableList<MeditationEntity> = arrayListOf()
    private val onClickCard: OnMeditationClick = mOnclickCard

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeditationHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_meditation, parent, false)
        return MeditationHolder(itemView)
    }

    override fun getItemCount(): Int = meditationList.size

    /**
     * The parameter shadows the field, so the field is reached through this. Clearing first means
     * repeated calls replace rows rather than append duplicates; an empty list empties the
     * adapter.
     */
    fun addMeditationList(meditationList: List<MeditationEntity>) {
        this.meditationList.clear()
        this.meditationList.addAll(meditationList)
        notifyDataSetChanged()
    }

    /**
     * Reads the row through holder.adapterPosition rather than the position argument.
     */
    override fun onBindViewHolder(holder: MeditationHolder, position: Int) {
        val pos = holder.adapterPosition
        val meditation = meditationList[pos]
        // The title text is only set when the title is non-null.
        meditation.title?.let {
            holder.tvTitle.text = it.rendered.fromHtml()
        }
        holder.tvDate.text = meditation.date
        holder.cardView.setOnClickListener { onClickCard.onShowMeditation(it, meditation) }
        // Every row loads the same drawableId passed to the constructor, whatever meditation it
        // shows.
        Glide.with(mContext)
                .load(drawableId)
                .into(holder.imgMeditation)
    }

    /**
     * Parses HTML markup in the title into styled text. On Android N and later the mode flag is
     * passed; older versions use the single-argument call.
     */
    private fun String.fromHtml(): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(this)
        }
    }

    class MeditationHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.tv_meditation_title)
        var tvDate: TextView = itemView.findViewById(R.id.tv_meditation_date)
        var imgMeditation: SquareImageview = itemView.findViewById(R.id.iv_meditation)
        var cardView: CardView = itemView.findViewById(R.id.cv_meditation_container)
    }
}
