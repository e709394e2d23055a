/*
 * Shows NewEntity records in a RecyclerView, one inflated item_new row per entry. addNewList
 * replaces the whole backing list and redraws every row. onBindViewHolder then copies the name,
 * place and start date into the holder's text views and has Glide load the cover image.
 */
package com.bravilia.cumbresiasd.ui.news

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.customUi.RectImageView
import com.bravilia.cumbresiasd.ui.news.entities.NewEntity

class NewAdapter(private val mContext: Context) : RecyclerView.Adapter<NewAdapter.NewHolder>() {

    /**
     * The adapter keeps its own list, filled only through addNewList, so getItemCount and getNew
     * read this copy.
     */
    private val newList: ArrayList<NewEntity> = ArrayList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewHolder {
        val layoutInflater = LayoutInflater.from(mContext)
        return NewHolder(
            layoutInflater.inflate(
                R.layout.item_new,
                parent,
                false
            )
        )
    }
    /**
     * Position must be in 0 until getItemCount, or ArrayList throws IndexOutOfBoundsException.
     */
    fun getNew(position:Int):NewEntity{
        return newList[position]
    }
    override fun getItemCount(): Int {
        return newList.size
    }

    /**
     * Clearing first means repeated calls replace rather than append, and an empty list leaves no
     * rows.
     */
    fun addNewList(eventList: List<NewEntity>) {
        this.newList.clear()
        this.newList.addAll(eventList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: NewHolder, pos: Int) {
        // The row is chosen from the holder's adapterPosition, not from the pos argument.
        val event = newList[holder.adapterPosition]
        holder.txtEventTitle.text = event.name
        holder.txtEventPlace.text = event.place
        holder.txtEventDate.text = event.dateInit
        Glide.with(mContext).load(event.cover).into(holder.imgEvent)

    }

    /**
     * Finds the four views once per inflated row, so binding only assigns values.
     */
    class NewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var txtEventTitle: TextView = itemView.findViewById(R.id.txtEventoTitle)
        var txtEventPlace: TextView = itemView.findViewById(R.id.txtEventoLugar)
        var txtEventDate: TextView = itemView.findViewById(R.id.txtEventoFecha)
        var imgEvent: RectImageView = itemView.findViewById(R.id.imgEvento)
    }
}
