/*
 * Shows a mixed list of Year headers and Month cells in a RecyclerView and keeps a set of selected
 * positions that decides how each cell is coloured. Bound rows forward taps and long presses, by
 * adapter position, to the callbacks set from outside. The selection methods change the shared set
 * first and then notify the adapter, so the next bind repaints the affected rows.
 */
package com.alravan.widgetlib.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alravan.widgetlib.R
import com.alravan.widgetlib.bean.Month
import com.alravan.widgetlib.bean.Year
import java.util.TreeSet

class SelectMonthAdapter(private val context: Context, private val monthDataset: List<Any>) :
    RecyclerView.Adapter<SelectMonthAdapter.SelectMonthViewHolder>() {

    /**
     * Null until setOnItemClick is called; a tap before then does nothing.
     */
    private var onItemClick: ((Int) -> Unit)? = null
    private var onItemLongClick: ((Int) -> Boolean)? = null

    fun setOnItemClick(listener: (Int) -> Unit) { onItemClick = listener }
    fun setOnItemLongClick(listener: (Int) -> Boolean) { onItemLongClick = listener }

    /**
     * Sorted, duplicate-free set of selected adapter positions, read by onBindViewHolder for
     * highlighting.
     */
    private val mSelected = TreeSet<Int>()

    inner class SelectMonthViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvMonth: TextView = view.findViewById(R.id.tvMonth)
        val layoutMonth: RelativeLayout = view.findViewById(R.id.layoutMonth)

        init {
            layoutMonth.setOnClickListener(ItemClickListener(this))
            layoutMonth.setOnLongClickListener(ItemLongClickListener(this))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectMonthViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.widgetlib_item_month, parent, false)
        return SelectMonthViewHolder(view)
    }

    override fun onBindViewHolder(holder: SelectMonthViewHolder, position: Int) {
        // Any item that is not a Year is cast to Month, so another type in the list throws
        // ClassCastException here.
        holder.tvMonth.text = monthDataset[position].let { if (it is Year) it.year else (it as Month).month }
        // Both branches set text and background colour, so a recycled view never keeps the
        // previous row's highlight.
        if (mSelected.contains(position)) {
            holder.tvMonth.setTextColor(Color.WHITE)
            holder.tvMonth.setBackgroundColor(ContextCompat.getColor(context, R.color.widgetlib_color_26boe1))
        } else {
            holder.tvMonth.setTextColor(ContextCompat.getColor(context, R.color.widgetlib_color_333))
            holder.tvMonth.setBackgroundColor(Color.WHITE)
        }
    }

    override fun getItemCount(): Int {
        return monthDataset.size
    }

    /**
     * 1 for a Year header, which the dialog spans over a whole row; 2 for a Month cell.
     */
    override fun getItemViewType(position: Int): Int {
        return if (monthDataset[position] is Year) 1 else 2
    }

    private inner class ItemClickListener(val viewHolder: SelectMonthViewHolder) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // adapterPosition is passed as is, which can be RecyclerView.NO_POSITION (-1) while
            // the holder's item is pending removal.
            onItemClick?.invoke(viewHolder.adapterPosition)
        }
    }

    private inner class ItemLongClickListener(val viewHolder: SelectMonthViewHolder) :
        View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            // With no long-click callback the Elvis yields false, so the long press is not
            // consumed.
            return onItemLongClick?.invoke(viewHolder.adapterPosition)
                ?: false
        }
    }

    fun toggleSelection(pos: Int) {
        if (mSelected.contains(pos))
            mSelected.remove(pos)
        else
            mSelected.add(pos)
        // Notifying triggers a rebind, which is what repaints the row in its new state.
        notifyItemChanged(pos)
    }

    fun select(pos: Int, selected: Boolean) {
        if (selected) {
            mSelected.add(pos)
        } else
            mSelected.remove(pos)
        notifyItemChanged(pos)
    }

    fun deselectAll() {
        mSelected.clear()
        // A full refresh is used since any number of positions may have been cleared.
        notifyDataSetChanged()
    }

    fun selectAll() {
        (monthDataset.indices).forEach {
            // Every index is added, Year header positions included.
            mSelected.add(it)
        }
        notifyDataSetChanged()
    }

    fun getCountSelected(): Int {
        return mSelected.size
    }

    fun getSelection(): TreeSet<Int> {
        // Returns the live set, so changes made by the caller alter the selection without any
        // notify.
        return mSelected
    }

    fun selectRange(start: Int, end: Int, selected: Boolean) {
        for (i in start..end) {
            if (selected) mSelected.add(i) else mSelected.remove(i)
        }
        // The range is inclusive: start 2, end 5 changes and notifies 4 rows beginning at 2.
        notifyItemRangeChanged(start, end - start + 1)
    }
}
