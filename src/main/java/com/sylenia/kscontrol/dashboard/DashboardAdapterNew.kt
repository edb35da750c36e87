/*
 * A RecyclerView adapter that shows an editable, user-ordered list of Product cards and saves that
 * order in SecSharedPrefs. When the adapter is built, it loads each product's stored position into
 * sortOrder and then sorts the list with Product's natural ordering. Each card's view type comes
 * from Product.viewType, which picks both the layout and the holder class. Binding is handed to
 * the product's own setDBView, which gets the touch helper and the current handle flag. Drag moves
 * rewrite every stored index, so the next adapter built picks up the new order.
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

import timber.log.Timber

class DashboardAdapterNew(val context: Context, var deviceList:MutableList<Product>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), SwipeAndDragHelper.ActionCompletionContract{

    /**
     * Must be set through setTouchHelper before the first bind, or onBindViewHolder throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var touchHelper: ItemTouchHelper

    /**
     * This flag is passed unchanged to every product's setDBView on each bind.
     */
    var showHandles = false

    init {
        Timber.d("DashboardAdaptor")
        for(item in deviceList) {
            // The preference key is the productId followed by "Index", and a product with no
            // stored value gets 100.
            item.sortOrder = SecSharedPrefs.getInt(item.productId + "Index", 100)
        }
        // This sorts the caller's list in place, because deviceList is the same reference that was
        // passed in.
        deviceList.sort()
    }

    fun setShowSortHandle(s: Boolean) {
        showHandles = s
        // Every visible card must rebind to pick up the new handle state, so the whole list is
        // refreshed.
        notifyDataSetChanged()
    }

    fun toggleSort() {
        showHandles = !showHandles
        // The value is already flipped; this call is only made to trigger the refresh.
        setShowSortHandle(showHandles)
    }

    fun setProductList(productList:MutableList<Product>){
        // A list passed in here is not read from prefs or sorted; only init does that.
        deviceList = productList
        notifyDataSetChanged()
    }

    fun setTouchHelper(touchHelper: ItemTouchHelper) {
        this.touchHelper = touchHelper
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Timber.d("onCreateViewHolder $viewType")
        // View types come from Product.viewType; anything unknown gets the single card
        return when (viewType) {
            2 -> {
                val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.double_dash_card, viewGroup, false)
                DoubleViewHolder(v)
            }
            5 -> {
                val v2 = LayoutInflater.from(viewGroup.context).inflate(R.layout.dash_card_2_new, viewGroup, false)
                Single2ViewHolder(v2)
            }
            3 -> {
                val v3 = LayoutInflater.from(viewGroup.context).inflate(R.layout.dash_card_two_line_new, viewGroup, false)
                TwoLineViewHolder(v3)
            }
            4 -> {
                val v4 = LayoutInflater.from(viewGroup.context).inflate(R.layout.dash_card_progress_new, viewGroup, false)
                ProgressViewHolder(v4)
            }
            6 -> {
                val v5 = LayoutInflater.from(viewGroup.context).inflate(R.layout.air_purifier_small_card, viewGroup, false)
                AirPurifierViewHolder(v5)
            }
            else -> {
                val v0 = LayoutInflater.from(viewGroup.context).inflate(R.layout.dash_card_new, viewGroup, false)
                SingleViewHolder(v0)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This must match one of the cases in onCreateViewHolder, or the card falls back to the
        // single layout.
        return deviceList[position].viewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val product:Product = deviceList[position]
        Timber.d("SetView $position")
        product.setDBView(context, viewHolder, touchHelper, showHandles)
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    override fun onViewMoved(oldPosition: Int, newPosition: Int) {
        // For example, moving from 0 to 2 in [A,B,C] removes A, giving [B,C], then inserts it to
        // give [B,C,A].
        val target = deviceList[oldPosition]
        deviceList.removeAt(oldPosition)
        deviceList.add(newPosition, target)
        for (item in deviceList) {
            // This stores every product's new position; after the example A gets 2, B gets 0 and C
            // gets 1, and init reads these back.
            SecSharedPrefs.putInt(item.productId + "Index", deviceList.indexOf(item))
        }
        // The list must already be updated here, because RecyclerView rebinds from deviceList
        // after the notification.
        notifyItemMoved(oldPosition, newPosition)
    }

    override fun onViewSwiped(position: Int) {
       // The card is dropped only from the in-memory list, and the stored indices are left
       // unchanged.
       deviceList.removeAt(position)
        notifyItemRemoved(position)

    }


}
