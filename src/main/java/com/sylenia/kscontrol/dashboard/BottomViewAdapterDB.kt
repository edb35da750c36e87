/*
 * Shows a list of products as dashboard cards, picking a card layout from each product's viewType
 * and leaving the filling to Product.setDBView. setProductList swaps in a whole new list and
 * redraws everything. setTouchHelper must be called before any row binds, because onBindViewHolder
 * passes the lateinit touchHelper on, and reading it before it is set throws. The move and swipe
 * callbacks do nothing here, and rows are always bound with sort handles hidden.
 */
package com.sylenia.kscontrol.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.Product

import timber.log.Timber

class BottomViewAdapterDB(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SwipeAndDragHelper.ActionCompletionContract {

    /**
     * Starts empty, so the count is 0 until setProductList is called.
     */
    private var productList: List<Product> = ArrayList()
    private lateinit var touchHelper: ItemTouchHelper

    companion object {
        const val ITEMS_PER_PAGE = 2
    }

    override fun onViewMoved(oldPosition: Int, newPosition: Int) {
        //Not needed
    }

    override fun onViewSwiped(position: Int) {
        //Not needed
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Half the parent's current width. For example, a 1080 px parent gives 540 px cards. A
        // parent that has not been laid out yet reports 0.
        val width = viewGroup.width / 2
        return when(viewType) {
            2 -> {
                DoubleViewHolder(LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.double_dash_card, viewGroup, false)
                        .apply {
                            // also assigns the edited params back to the view, so the new width
                            // takes effect.
                            layoutParams.apply {
                                this.width = width
                            }.also { layoutParams = it }
                        })
            }
            3 -> {
                // The two-line, progress and air purifier cards keep the width from their layout
                // files.
                TwoLineViewHolder(LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.dash_card_two_line, viewGroup, false))
            }
            4 -> {
                ProgressViewHolder(LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.dash_card_progress, viewGroup, false))
            }
            5 -> {
                Single2ViewHolder(LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.dash_card_2, viewGroup, false)
                        .apply {
                            layoutParams.apply {
                                this.width = width
                            }.also { layoutParams = it }
                        })
            }
            6 -> {
                AirPurifierViewHolder(LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.air_purifier_card, viewGroup, false))
            }
            else -> {
                 // Any viewType other than 2 to 6 gets the plain single card at half width.
                 SingleViewHolder(LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.dash_card, viewGroup, false)
                        .apply {
                            layoutParams.apply {
                                this.width = width
                            }.also { layoutParams = it }
                        })
            }
        }
    }

    override fun getItemCount(): Int {
        return if (productList.isNotEmpty()) productList.size else 0
    }

    fun setProductList(productList: List<Product>) {
        this.productList = productList
        // Redraws every row, because no item-level change is reported.
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Product {
        // Throws for a position outside the current list.
        return productList[position]
    }

    override fun getItemViewType(position: Int): Int {
        // A value with no case in onCreateViewHolder falls back to the plain single card.
        return productList[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = productList[position]
        Timber.d("SetView $position")
        // false hides the sort handles. touchHelper must already be set here.
        product.setDBView(context, holder, touchHelper, false)
    }

    fun setTouchHelper(touchHelper: ItemTouchHelper) {
        this.touchHelper = touchHelper
    }

}
