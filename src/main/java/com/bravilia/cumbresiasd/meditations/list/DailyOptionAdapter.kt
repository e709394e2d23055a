/*
 * Lists a fixed set of devotionals, each row showing a title and a cover image. The list comes
 * from the constructor and is never changed here. Tapping a row passes its category id and image
 * to the OnDevotionalClick listener.
 */
package com.bravilia.cumbresiasd.meditations.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.meditations.Devotional
import com.bravilia.cumbresiasd.ui.SquareImageview

class DailyOptionAdapter(
        private val mContext: Context,
        private val devotionals: List<Devotional>,
        private val mListener: OnDevotionalClick
) : RecyclerView.Adapter<DailyOptionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_daily_option, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = devotionals[position]
        holder.mContentView.text = item.title
        // Glide loads item.image into the cover view.
        Glide.with(mContext).load(item.image).into(holder.mImgView)
        // The listener gets the same image that is shown, so the next screen can reuse it.
        holder.container.setOnClickListener {
            mListener.onShowMeditation(item.categoryId, item.image)
        }
    }

    override fun getItemCount(): Int = devotionals.size

    inner class ViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {
        val mImgView: SquareImageview = mView.findViewById(R.id.iv_daily_option_cover)
        val mContentView: TextView = mView.findViewById(R.id.tv_daily_option_title)
        val container: LinearLayout = mView.findViewById(R.id.ln_daily_item_container)
    }
}
