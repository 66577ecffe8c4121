/*
 * Shows a list of NumberItemBean entries in a RecyclerView, one inflated row per entry showing its
 * user name and phone number. Tapping the delete icon in a row passes that row's entry to the
 * single registered OnItemClickListener. If no listener is registered, the tap does nothing.
 * setItems replaces the whole list and redraws every row.
 */
package com.cytebex.smarthome.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanbetix.mobile.model.NumberItemBean
import com.cytebex.smarthome.R

class MyAdapter(private var items: List<NumberItemBean>) : RecyclerView.Adapter<MyAdapter.ViewHolder>() {

    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(item: NumberItemBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = items[position].userName
        holder.phone.text = items[position].phoneNumber
        holder.del.setOnClickListener {
            // Uses the position captured when the row was bound. Because setItems forces a full
            // rebind, captured positions follow the new list.
            listener?.onItemClick(items[position])
        }
    }

    fun setItems(items: List<NumberItemBean>) {
        this.items = items
        // Full refresh with no per-item diff, so every visible row is bound again.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val phone: TextView = view.findViewById(R.id.tv_phone)
        val del: ImageView = view.findViewById(R.id.iv_del)
    }
}
