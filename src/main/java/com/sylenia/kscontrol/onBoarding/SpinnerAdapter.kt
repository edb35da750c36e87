/*
 * BaseAdapter for a spinner of plain strings, where a position, its item and its id all refer to
 * the same list index.
 */
package com.sylenia.kscontrol.onBoarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.sylenia.kscontrol.databinding.CustomSpinnerItemBinding

class SpinnerAdapter(private val context: Context?, private val list: ArrayList<String>) : BaseAdapter() {

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): String = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is ignored, so every call inflates a new row. BaseAdapter's drop-down view
        // also calls this method, so the open list and the closed spinner use the same row layout.
        val binding = CustomSpinnerItemBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.textView.text = list[position]
        return binding.root
    }
}
