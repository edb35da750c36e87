/*
 * A display-only RecyclerView adapter for a list of Product cards that the caller replaces as a
 * whole through setProductList. Nothing here reads or writes a stored order. The view types come
 * from Product.viewType, and the single, second single and double cards are forced to half the
 * parent's width. Binding is handed to Product.setDBView with the sort handles always off, and
 * setTouchHelper must be called before the first bind.
 */
package com.sylenia.kscontrol.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.Product

import java.util.ArrayList

import timber.log.Timber

class ProductListAdapterDB(
        private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), SwipeAndDragHelper.ActionCompletionContract {

    /**
     * This must be set before the first bind, or onBindViewHolder throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var touchHelper: ItemTouchHelper

    /**
     * The list starts empty, so the adapter reports no items until setProductList is called.
     */
    private var productList: List<Product> = ArrayList()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types come from Product.viewType; anything unknown gets the single card
        return when (viewType) {
            2 -> {
                val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.double_dash_card, viewGroup, false)
                var layoutParams = v.layoutParams
                // The card gets half the parent's current width, for example 540 px in a parent
                // 1080 px wide; if the parent has not been measured yet, its width is 0 and so is
                // the card's.
                layoutParams.width = viewGroup.width/2
                v.layoutParams = layoutParams
                DoubleViewHolder(v)
            }
            5 -> {
                val v2 = LayoutInflater.from(viewGroup.context).inflate(R.layout.dash_card_2_new, viewGroup, false)
                var layoutParams = v2.layoutParams
                layoutParams.width = viewGroup.width/2
                v2.layoutParams = layoutParams
                Single2ViewHolder(v2)
            }
            // Types 3, 4 and 6 keep the width set in their layouts.
            3 -> {
                val v3 = LayoutInflater.from(viewGroup.context).inflate(R.layout.dash_card_two_line_new, viewGroup, false)
                TwoLineViewHolder(v3)
            }
            4 -> {
                // This uses dash_card_progress and air_purifier_card, whereas DashboardAdapterNew
                // uses the _new and small layouts.
                val v4 = LayoutInflater.from(viewGroup.context).inflate(R.layout.dash_card_progress, viewGroup, false)
                ProgressViewHolder(v4)
            }
            6 -> {
                val v5 = LayoutInflater.from(viewGroup.context).inflate(R.layout.air_purifier_card, viewGroup, false)
                AirPurifierViewHolder(v5)
            }
            else -> {
                val v0 = LayoutInflater.from(viewGroup.context).inflate(R.layout.dash_card_new, viewGroup, false)
                var layoutParams = v0.layoutParams
                layoutParams.width = viewGroup.width/2
                v0.layoutParams = layoutParams
                SingleViewHolder(v0)
            }
        }
    }

    override fun getItemCount(): Int {
        // The emptiness check gives the same result as returning size alone.
        return if (productList.isNotEmpty()) productList.size else 0
    }

    fun setProductList(productList:List<Product>) {
        // The list is stored by reference, not copied.
        this.productList = productList
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Product {
        // There is no bounds check, so a position outside the list throws
        // IndexOutOfBoundsException.
        return productList[position]
    }

    override fun getItemViewType(position: Int): Int {
        return productList[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = productList[position]
        Timber.d("SetView $position")
            // The handle flag is always false here, so cards bound by this adapter are never shown
            // in sort mode.
            product.setDBView(context, holder, touchHelper, false)
    }

    fun setTouchHelper(touchHelper: ItemTouchHelper) {
        this.touchHelper = touchHelper
    }

    override fun onViewMoved(oldPosition: Int, newPosition: Int) {
        TODO("Not yet implemented")
    }

    override fun onViewSwiped(position: Int) {
        TODO("Not yet implemented")
    }

    companion object {
        const val ITEMS_PER_PAGE = 2
    }
}
