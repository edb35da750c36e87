/*
 * Shows the dashboard's product cards in an order saved under SecSharedPrefs keys made of
 * productId plus "Index". On construction, each product's saved index becomes its sortOrder and
 * the list is sorted with Product's own ordering. onViewMoved reorders the list and writes every
 * product's new index back. Each row gets its layout from its viewType, and Product.setDBView
 * fills it, with showHandles deciding whether sort handles show. setTouchHelper must be called
 * before the first bind.
 */
package com.sylenia.kscontrol.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.products.Product

/**
 * The dashboard adapter. Shows the product cards and keeps their
 * user-chosen order in the shared preferences.
 */
class DashboardAdapter(
        /**
         * A reference to the context.
         */
        val context: Context,
        /**
         * The mutable list of products shown on the dashboard.
         */
        var deviceList: MutableList<Product>): RecyclerView.Adapter<RecyclerView.ViewHolder>(), SwipeAndDragHelper.ActionCompletionContract {
    init {
        // A product with no saved index gets sortOrder 100.
        deviceList.forEach { device ->
            device.sortOrder = SecSharedPrefs.getInt(device.productId + "Index", 100)
        }
        // Sorts in place, so the list object passed in is reordered as well.
        deviceList.sort()
    }

    /**
     * Read on every bind. Change it through setShowSortHandle, so that all rows redraw.
     */
    var showHandles: Boolean = false
        set

    fun setShowSortHandle(show: Boolean) {
        showHandles = show
        notifyDataSetChanged()
    }

    private lateinit var touchHelper: ItemTouchHelper

    fun toggleSort() {
        // Flips the current handle state and redraws all rows.
        setShowSortHandle(!showHandles)
    }

    fun setProductList(productList: MutableList<Product>) {
        // Unlike the list given at construction, this list is shown as given, without reading the
        // saved indexes.
        deviceList = productList
        notifyDataSetChanged()
    }

    fun setTouchHelper(touchHelper: ItemTouchHelper) {
        this.touchHelper = touchHelper
    }

    /**
     * The mapping is the same as in BottomViewAdapterDB, but types 3, 5 and the default use the
     * _plp layouts, and no card width is overridden.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            2 -> {
                DoubleViewHolder(LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.double_dash_card, viewGroup, false)
                )
            }
            3 -> {
                TwoLineViewHolder(LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.dash_card_two_line_plp, viewGroup, false))
            }
            4 -> {
                ProgressViewHolder(LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.dash_card_progress, viewGroup, false))
            }
            5 -> {
                Single2ViewHolder(LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.dash_card_2_plp, viewGroup, false)
                        )
            }
            6 -> {
                AirPurifierViewHolder(LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.air_purifier_card, viewGroup, false))
            }
            else -> {
                SingleViewHolder(LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.dash_card_plp, viewGroup, false))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return deviceList[position].viewType
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val product = deviceList[position]
        // touchHelper is lateinit, so binding before setTouchHelper throws.
        product.setDBView(context, viewHolder, touchHelper, showHandles)
    }

    /**
     * Method to get the number of products.
     *
     * @return The number of products.
     */
    override fun getItemCount(): Int {
        return deviceList.size
    }

    override fun onViewMoved(oldPosition: Int, newPosition: Int) {
        // Example: moving position 0 to 2 in [A, B, C] removes A to give [B, C], then inserts it
        // at 2 to give [B, C, A].
        val targetProduct = deviceList[oldPosition]
        deviceList.removeAt(oldPosition)
        deviceList.add(newPosition, targetProduct)
        // Rewrites the index of every product, not just the moved one, so in the example B saves
        // 0, C saves 1 and A saves 2. indexOf returns the first equal element, so two products
        // that are equal would store the same index.
        deviceList.forEach {
            SecSharedPrefs.putInt(it.productId + "Index", deviceList.indexOf(it))
        }
        // Reports a single move, so the rows animate into place without a full redraw.
        notifyItemMoved(oldPosition, newPosition)
    }

    override fun onViewSwiped(position: Int) {
        // Only the list in memory changes. The removed product's saved index stays in
        // SecSharedPrefs, and the remaining products keep their old saved indexes until the next
        // move.
        deviceList.removeAt(position)
        notifyItemRemoved(position)
    }
}
