/*
 * Wraps one connected appliance's cloud state for the dashboard. It classifies the device from a
 * type string, exposes attributes read through a per-product view model, binds the product into
 * several dashboard card layouts, and removes it through the cloud service that owns it.
 * Construction builds the view model from the product's id and hands it the initial state before
 * dependency injection runs. Most properties and the attribute getters and setters forward to that
 * view model, so the view model's copy of the state, not the currentState field, backs drs,
 * drsTokens and the creation time. Replacing currentState pushes the product id to a subject that
 * subscribeUpdates exposes, and sortOrder alone decides ordering between products.
 */
package com.sylenia.kscontrol.products

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.ApiBase
import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.Drs
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.DrsTokens
import com.sylenia.kscontrol.dashboard.AirPurifierViewHolder
import com.sylenia.kscontrol.dashboard.DoubleViewHolder
import com.sylenia.kscontrol.dashboard.ProgressViewHolder
import com.sylenia.kscontrol.dashboard.Single2ViewHolder
import com.sylenia.kscontrol.dashboard.SingleViewHolder
import com.sylenia.kscontrol.dashboard.TwoLineViewHolder
import com.sylenia.kscontrol.di.DaggerApiComponent

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.subjects.BehaviorSubject

import java.util.Collections

import kotlin.ReplaceWith
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.joda.time.DateTime

/**
 * Subclasses supply the icon, title, card layout and detail fragment by overriding the open
 * members. The constructor is protected, so instances come only from subclasses or code inside
 * this class.
 */
open class Product protected constructor(currentState: CurrentState) : ApiBase(), Comparable<Product>, CoroutineScope {
    companion object {
        /**
         * Card layout codes returned by viewType. setDBView does not read them; it picks its
         * branch from the holder's runtime class instead.
         */
        const val SINGLE_VIEW = 1
        const val DOUBLE_VIEW = 2
        const val TWO_LINE_VIEW = 3
        const val PROGRESS_VIEW = 4
        const val SINGLE2_VIEW = 5
        const val AIR_PURIFIER_VIEW = 6

        /**
         * Raw gCycleName values that cycleNameId treats as download or custom cycles. All three
         * are compared as exact strings.
         */
        const val CYCLE_NAME_DOWNLOAD = "DOWNLOAD_CYCLE"
        const val CYCLE_NAME_DOWNLOAD1 = "MY_CYCLE"
        const val CYCLE_NAME_MY_CYCLE1 = "DOWNLOAD_CYLCE"
        const val CYCLE_NAME_NOCYCLE = "NO_CYCLE"
        const val CYCLE_NAME_INVALID = "INVALID"

        /**
         * Numeric device classes. deviceType yields DEVICE_TYPE_UNKNOWN for strings the map lacks,
         * and nothing in this class returns DEVICE_TYPE_INVALID.
         */
        const val DEVICE_TYPE_INVALID = -1
        const val DEVICE_TYPE_UNKNOWN = 0
        const val DEVICE_TYPE_WATER_HEATER = 1
        const val DEVICE_TYPE_WATER_SOFTENER = 2
        const val DEVICE_TYPE_WASHER = 3
        const val DEVICE_TYPE_DRYER = 4
        const val DEVICE_TYPE_REFRIGERATOR = 5
        const val DEVICE_TYPE_RAC = 6
        const val DEVICE_TYPE_DISHWASHER = 8
        const val DEVICE_TYPE_MICROWAVE = 9
        const val DEVICE_TYPE_TL_WASHER = 10
        const val DEVICE_TYPE_WALL_OVEN = 12
        const val DEVICE_TYPE_GRILL_THERMOMETER = 13
        const val DEVICE_TYPE_AIR_PURIFIER = 14

        /**
         * Keys are matched exactly and case-sensitively, which is why both -DEV and -Dev spellings
         * appear for some refrigerators. Washer-3 is the one washer string mapped to
         * DEVICE_TYPE_TL_WASHER. The map is wrapped unmodifiable, so lookups are its only use.
         */
        private val deviceTypeMap: Map<String, Int> = Collections.unmodifiableMap(hashMapOf(
            "Washer-1" to DEVICE_TYPE_WASHER,
            "Dryer-1" to DEVICE_TYPE_DRYER,
            "Refrigerator-1" to DEVICE_TYPE_REFRIGERATOR,
            "Refrigerator-2" to DEVICE_TYPE_REFRIGERATOR,
            "Refrigerator-4" to DEVICE_TYPE_REFRIGERATOR,
            "Refrigerator-5" to DEVICE_TYPE_REFRIGERATOR,
            "Refrigerator-10" to DEVICE_TYPE_REFRIGERATOR,
            "Refrigerator-11" to DEVICE_TYPE_REFRIGERATOR,
            "Refrigerator-12" to DEVICE_TYPE_REFRIGERATOR,
            "Refrigerator-13" to DEVICE_TYPE_REFRIGERATOR,
            "Refrigerator-14" to DEVICE_TYPE_REFRIGERATOR,
            "Washer-2" to DEVICE_TYPE_WASHER,
            "Washer-3" to DEVICE_TYPE_TL_WASHER,
            "Washer-4" to DEVICE_TYPE_WASHER,
            "Washer-5" to DEVICE_TYPE_WASHER,
            "Washer-6" to DEVICE_TYPE_WASHER,
            "Washer-7" to DEVICE_TYPE_WASHER,
            "Washer-9" to DEVICE_TYPE_WASHER,
            "Dryer-2" to DEVICE_TYPE_DRYER,
            "Dryer-3" to DEVICE_TYPE_DRYER,
            "Dryer-4" to DEVICE_TYPE_DRYER,
            "Dryer-5" to DEVICE_TYPE_DRYER,
            "Dryer-6" to DEVICE_TYPE_DRYER,
            "Dryer-7" to DEVICE_TYPE_DRYER,
            "Dryer-8" to DEVICE_TYPE_DRYER,
            "WaterHeater-1" to DEVICE_TYPE_WATER_HEATER,
            "WaterSoftener-1" to DEVICE_TYPE_WATER_SOFTENER,
            "RAC-1" to DEVICE_TYPE_RAC,
            "RAC-2" to DEVICE_TYPE_RAC,
            "Dishwasher-1" to DEVICE_TYPE_DISHWASHER,
            "Dishwasher-2" to DEVICE_TYPE_DISHWASHER,
            "Dishwasher-2" to DEVICE_TYPE_DISHWASHER,
            "Dishwasher-3" to DEVICE_TYPE_DISHWASHER,
            "Dishwasher-4" to DEVICE_TYPE_DISHWASHER,
            "WallOven-1" to DEVICE_TYPE_WALL_OVEN,
            "Thermometer-1" to DEVICE_TYPE_GRILL_THERMOMETER,
            "AirPurifier-1" to DEVICE_TYPE_AIR_PURIFIER,
            "Dryer-4-Dev" to DEVICE_TYPE_DRYER,
            "Dryer-5-Dev" to DEVICE_TYPE_DRYER,
            "Dryer-6-Dev" to DEVICE_TYPE_DRYER,
            "Dryer-7-Dev" to DEVICE_TYPE_DRYER,
            "Dryer-8-Dev" to DEVICE_TYPE_DRYER,
            "Washer-4-Dev" to DEVICE_TYPE_WASHER,
            "Washer-5-Dev" to DEVICE_TYPE_WASHER,
            "Washer-6-Dev" to DEVICE_TYPE_WASHER,
            "Washer-7-Dev" to DEVICE_TYPE_WASHER,
            "Washer-9-Dev" to DEVICE_TYPE_WASHER,
            "Refrigerator-4-DEV" to DEVICE_TYPE_REFRIGERATOR,
            "Refrigerator-5-DEV" to DEVICE_TYPE_REFRIGERATOR,
            "Refrigerator-4-Dev" to DEVICE_TYPE_REFRIGERATOR,
            "Refrigerator-5-Dev" to DEVICE_TYPE_REFRIGERATOR,
            "Refrigerator-10-Dev" to DEVICE_TYPE_REFRIGERATOR,
            "Refrigerator-11-Dev" to DEVICE_TYPE_REFRIGERATOR,
            "Refrigerator-12-Dev" to DEVICE_TYPE_REFRIGERATOR,
            "Refrigerator-13-Dev" to DEVICE_TYPE_REFRIGERATOR,
            "Refrigerator-14-Dev" to DEVICE_TYPE_REFRIGERATOR,
            "Dishwasher-2-Dev" to DEVICE_TYPE_DISHWASHER,
            "Dishwasher-3-Dev" to DEVICE_TYPE_DISHWASHER,
            "Dishwasher-4-Dev" to DEVICE_TYPE_DISHWASHER
        ))

        /**
         * Returns null when the string is null or unlisted, unlike deviceType, which substitutes
         * DEVICE_TYPE_UNKNOWN. For example, Dryer-5-Dev gives 4 and Dryer-9 gives null.
         */
        fun getDeviceTypeForDeviceTypeString(deviceTypeString: String?): Int? = deviceTypeMap[deviceTypeString]
    }

    /**
     * Created in init from the product id. It supplies nearly every property below, so it must
     * exist before any of them is read.
     */
    protected val viewModel: ProductViewModel
    /**
     * Holds the last product id pushed by the currentState setter and replays it to each new
     * subscriber. It starts empty because the constructor's initial state is stored without going
     * through the setter.
     */
    private val stateSubject: BehaviorSubject<String> = BehaviorSubject.create()
    /**
     * Assigning here updates only this field and the subject. The view model keeps the state
     * posted in init, and that copy is what drs, drsTokens and createdTime read.
     */
    var currentState: CurrentState = currentState
        set(value) {
            field = value
            stateSubject.onNext(value.mtoMId)
        }
    /**
     * Default rank for compareTo. Products left at 100 compare equal, so their relative order
     * depends on the sort that is used.
     */
    var sortOrder = 100
    /**
     * Looks up the view model's type string. A null or unlisted string gives DEVICE_TYPE_UNKNOWN,
     * which is 0.
     */
    val deviceType: Int
        get() = deviceTypeMap[deviceTypeString] ?: DEVICE_TYPE_UNKNOWN
    val deviceTypeString: String?
        get() = viewModel.getDeviceTypeString()

    open val iconResource: Int = 0
    open fun getPDPFragment(subid: Int): BaseFragment? = null
    val pdpActivity: Class<*>?
        get() = null
    open val title: String
        get() = ""
    open val viewType = SINGLE_VIEW

    open val showsWeather: Boolean = false

    val provider: String?
        get() = viewModel.getProvider()
    /**
     * Read from the currentState field, so it follows later reassignments, while the view model
     * stays keyed by the id given at construction.
     */
    val productId: String
        get() = currentState.mtoMId
    val isLocalProduct: Boolean
        get() = viewModel.isLocalProduct
    val isDrarinoProduct: Boolean
        get() = viewModel.isDrarinoProduct()
    val isAylaProduct: Boolean
        get() = viewModel.isAylaProduct()
    val isATTProduct: Boolean
        get() = viewModel.isATTProduct()
    /**
     * True only when all four checks pass, evaluated left to right and stopping at the first
     * failure: gErrorCode equals NO_ERROR, Wi-Fi is configured, the stored appOpens count is at
     * least 8, and the creation time plus one month is already past. A product created five weeks
     * ago with 8 opens qualifies; one with seven opens, or one only three weeks old, does not.
     */
    open val isReviewEligible: Boolean
        get() = getAttributeValueAsString("gErrorCode") == "NO_ERROR" && isWiFiConfigured && SecSharedPrefs.getInt("appOpens", 0) >= 8 && createdTime.plusMonths(1).isBeforeNow

    /**
     * Null when the attribute is missing, which cycleNameId turns into CYCLE_NAME_NOCYCLE.
     */
    val downloadCycleId: String?
        get() = getAttributeValueAsString("gDownloadCycleName")

    // Download and custom cycles carry their real name in gDownloadCycleName
    val cycleNameId: String
        get() = when (val cycle = getAttributeValueAsString("gCycleName")) {
            // Example: gCycleName MY_CYCLE with gDownloadCycleName absent yields NO_CYCLE. Any
            // gCycleName outside the three constants is returned unchanged, and a missing
            // gCycleName yields INVALID.
            CYCLE_NAME_DOWNLOAD, CYCLE_NAME_DOWNLOAD1, CYCLE_NAME_MY_CYCLE1 -> downloadCycleId ?: CYCLE_NAME_NOCYCLE
            else -> cycle ?: CYCLE_NAME_INVALID
        }

    /**
     * Model number, serial number, name and Wi-Fi name are held by the view model; these accessors
     * keep no copy of their own.
     */
    var productModelNumber: String?
        get() {
            return viewModel.getProductModelNumber()
        }
        set(value) {
            viewModel.setProductModelNumber(value)
        }

    var productSerialNumber: String?
        get() {
            return viewModel.productSerialNumber
        }
        set(value) {
            viewModel.productSerialNumber = value
        }

    var name: String?
        get() {
            return viewModel.name
        }
        set(value) {
            viewModel.name = value
        }

    val isWiFiConfigured: Boolean
        get() {
            return viewModel.isWiFiConfigured()
        }

    var wifiName: String
        get() {
            return viewModel.getWifiName()
        }
        set(value) {
            viewModel.setWifiName(value)
        }

    /**
     * Read from the view model's LiveData value, which stays null until the value posted in init
     * has been delivered. Both drs and drsTokens can therefore be null right after construction.
     */
    val drs: Drs?
        get() = viewModel.currentState.value?.drs
    val drsTokens: DrsTokens?
        get() = viewModel.currentState.value?.drsTokens
    /**
     * Wraps the view model's creation timestamp in a Joda DateTime; only isReviewEligible reads
     * it.
     */
    private val createdTime: DateTime
        get() = DateTime(viewModel.currentState.value?.createdTimestamp)

    init {
        // The factory receives the id from the constructor argument, which is the same state the
        // next line posts.
        viewModel = ProductViewModelFactory(currentState.mtoMId).create(ProductViewModel::class.java)
        // The view model knows the state at once, not only once a card loads it or a push comes.
        viewModel.currentState.postValue(currentState)
        // Injection runs last, once the view model is already in place.
        DaggerApiComponent.create().inject(this)
    }

    /**
     * Reads gCycleOptions and looks up the option in its booleanByNameMap member when that member
     * exists, otherwise in the object itself. A missing gCycleOptions, a missing option or a JSON
     * null all give false. For example, {"booleanByNameMap":{"steam":true}} gives true for steam
     * and false for dry.
     */
    fun getCycleOption(option: String): Boolean {
        val options = getAttributeValueAsObject("gCycleOptions")?.let {
            it.getAsJsonObject("booleanByNameMap") ?: it
        }
        return options?.let {
            it.get(option)?.takeUnless { value -> value.isJsonNull }?.asBoolean
        } ?: false
    }

    /**
     * Binds this product into a recycled dashboard card. It asks the view model to load data
     * first, then takes the first branch whose holder class matches. Each branch clears the texts
     * and error views a previous product may have left, shows the name or falls back to title, and
     * wires navigation and dragging. A holder that matches no branch gets only the load call.
     */
    open fun setDBView(context: Context?, holder: RecyclerView.ViewHolder, touchHelper: ItemTouchHelper, showDragHandle: Boolean) {
        viewModel.loadData()
        when (holder) {
            is ProgressViewHolder -> {
                holder.error1.visibility = View.GONE
                holder.error2.visibility = View.GONE
                holder.error3.visibility = View.GONE
                holder.topView.text = ""
                // Example: the name Kitchen shows as Kitchen. A null or blank name, or one equal
                // to productId, shows title instead, which is empty unless a subclass overrides
                // it.
                holder.name.text = name?.takeIf { it.isNotBlank() && it != productId } ?: title
                holder.offlineViewText.text = name?.takeIf { it.isNotBlank() && it != productId } ?: title
                holder.icon.setImageResource(iconResource)
                // Opens pdpActivity when one is given; otherwise opens ShowPDPActivity with this
                // productId and subid 1. With a null context the intent is still built, but
                // startActivity is skipped.
                holder.container.setOnClickListener {
                    pdpActivity?.let { pdpActivity ->
                        val intent = Intent(context, pdpActivity)
                        context?.startActivity(intent)
                    } ?: run {
                        val intent = Intent(context, ShowPDPActivity::class.java)
                        intent.putExtra("productId", productId)
                        intent.putExtra("subid", 1)
                        context?.startActivity(intent)
                    }
                }
                // Long press starts a drag and returns true, so the press is consumed and no click
                // follows it.
                holder.container.setOnLongClickListener {
                    touchHelper.startDrag(holder)
                    true
                }
                // Starts the drag as soon as the handle is touched, with no long press needed.
                // Returning false leaves the event to the handle's other handling.
                holder.dragHandle.setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        touchHelper.startDrag(holder)
                    }
                    false
                }
                // Visibility is set on every bind because a recycled holder keeps the previous
                // product's setting.
                holder.dragHandle.visibility = if (showDragHandle) View.VISIBLE else View.GONE
            }
            is SingleViewHolder -> {
                // This layout also hides the calendar, weather and logo views. A subclass whose
                // setDBView shows them must do so after calling this one, since this resets them
                // to GONE.
                holder.iconCal.visibility = View.GONE
                holder.weatherIcon.visibility = View.GONE
                holder.bottomView.text = ""
                holder.topView.text = ""
                holder.subTopView.text = ""
                holder.centerLarge.text = ""
                holder.centerSmall.text = ""
                holder.scale.text = ""
                holder.name.text = name?.takeIf { it.isNotBlank() && it != productId } ?: title
                holder.offlineViewText.text = name?.takeIf { it.isNotBlank() && it != productId } ?: title
                holder.bottomLeft.text = ""
                holder.awLogo.visibility = View.GONE
                holder.icon.setImageResource(iconResource)
                holder.error1.visibility = View.GONE
                holder.error2.visibility = View.GONE
                holder.error3.visibility = View.GONE
                holder.container.setOnClickListener {
                    pdpActivity?.let { pdpActivity ->
                        val intent = Intent(context, pdpActivity)
                        context?.startActivity(intent)
                    } ?: run {
                        val intent = Intent(context, ShowPDPActivity::class.java)
                        intent.putExtra("productId", productId)
                        intent.putExtra("subid", 1)
                        context?.startActivity(intent)
                    }
                }
                holder.container.setOnLongClickListener {
                    touchHelper.startDrag(holder)
                    true
                }
                holder.dragHandle.setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        touchHelper.startDrag(holder)
                    }
                    false
                }
                holder.dragHandle.visibility = if (showDragHandle) View.VISIBLE else View.GONE
            }
            is Single2ViewHolder -> {
                holder.bottomView.text = ""
                holder.centerLarge.text = ""
                holder.centerSmall.text = ""
                holder.scale.text = ""
                holder.name.text = name?.takeIf { it.isNotBlank() && it != productId } ?: title
                holder.offlineViewText.text = name?.takeIf { it.isNotBlank() && it != productId } ?: title
                holder.bottomLeft.text = ""
                holder.bottomRight.text = ""
                holder.bottomLeft2.text = ""
                holder.bottomRight2.text = ""
                holder.icon.setImageResource(iconResource)
                holder.error1.visibility = View.GONE
                holder.error2.visibility = View.GONE
                holder.error3.visibility = View.GONE
                // The battery indicator starts hidden on each bind.
                holder.battery.visibility = View.GONE
                holder.container.setOnClickListener {
                    pdpActivity?.let { pdpActivity ->
                        val intent = Intent(context, pdpActivity)
                        context?.startActivity(intent)
                    } ?: run {
                        val intent = Intent(context, ShowPDPActivity::class.java)
                        intent.putExtra("productId", productId)
                        intent.putExtra("subid", 1)
                        context?.startActivity(intent)
                    }
                }
                holder.container.setOnLongClickListener {
                    touchHelper.startDrag(holder)
                    true
                }
                holder.dragHandle.setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        touchHelper.startDrag(holder)
                    }
                    false
                }
                holder.dragHandle.visibility = if (showDragHandle) View.VISIBLE else View.GONE
            }
            is AirPurifierViewHolder -> {
                holder.name.text = name?.takeIf { it.isNotBlank() && it != productId } ?: title
                holder.offlineViewText.text = name?.takeIf { it.isNotBlank() && it != productId } ?: title
                holder.icon.setImageResource(iconResource)
                holder.error1.visibility = View.GONE
                holder.error2.visibility = View.GONE
                holder.error3.visibility = View.GONE
                holder.container.setOnClickListener {
                    pdpActivity?.let { pdpActivity ->
                        val intent = Intent(context, pdpActivity)
                        context?.startActivity(intent)
                    } ?: run {
                        val intent = Intent(context, ShowPDPActivity::class.java)
                        intent.putExtra("productId", productId)
                        intent.putExtra("subid", 1)
                        context?.startActivity(intent)
                    }
                }
                holder.container.setOnLongClickListener {
                    touchHelper.startDrag(holder)
                    true
                }
            }
            is TwoLineViewHolder -> {
                holder.secondLine.text = ""
                holder.topView.text = ""
                holder.bottomLeft.text = ""
                holder.bottomRight.text = ""
                holder.centerSmall.text = ""
                holder.name.text = name?.takeIf { it.isNotBlank() && it != productId } ?: title
                holder.offlineViewText.text = name?.takeIf { it.isNotBlank() && it != productId } ?: title
                holder.icon.setImageResource(iconResource)
                holder.error1.visibility = View.GONE
                holder.error2.visibility = View.GONE
                holder.error3.visibility = View.GONE
                // errorIcon belongs only to this layout and is reset along with the three error
                // views.
                holder.errorIcon.visibility = View.GONE
                holder.container.setOnClickListener {
                    pdpActivity?.let { pdpActivity ->
                        val intent = Intent(context, pdpActivity)
                        context?.startActivity(intent)
                    } ?: run {
                        val intent = Intent(context, ShowPDPActivity::class.java)
                        intent.putExtra("productId", productId)
                        intent.putExtra("subid", 1)
                        context?.startActivity(intent)
                    }
                }
                holder.container.setOnLongClickListener {
                    touchHelper.startDrag(holder)
                    true
                }
                holder.dragHandle.setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        touchHelper.startDrag(holder)
                    }
                    false
                }
                holder.dragHandle.visibility = if (showDragHandle) View.VISIBLE else View.GONE
            }
            is DoubleViewHolder -> {
                holder.error1.visibility = View.GONE
                holder.error2.visibility = View.GONE
                holder.error3.visibility = View.GONE
                holder.name.text = name?.takeIf { it.isNotBlank() && it != productId } ?: title
                holder.topContainer.setOnClickListener {
                    val defaultSubid = 2
                    pdpActivity?.let { pdpActivity ->
                        val intent = Intent(context, pdpActivity)
                        intent.putExtra("subid", defaultSubid)
                        context?.startActivity(intent)
                    } ?: run {
                        val intent = Intent(context, ShowPDPActivity::class.java)
                        intent.putExtra("productId", productId)
                        intent.putExtra("subid", defaultSubid)
                        context?.startActivity(intent)
                    }
                }

                holder.nameBottom.text = name?.takeIf { it.isNotBlank() && it != productId } ?: title
                holder.bottomContainer.setOnClickListener {
                    val defaultSubid = 3
                    pdpActivity?.let { pdpActivity ->
                        val intent = Intent(context, pdpActivity)
                        intent.putExtra("subid", defaultSubid)
                        context?.startActivity(intent)
                    } ?: run {
                        val intent = Intent(context, ShowPDPActivity::class.java)
                        intent.putExtra("productId", productId)
                        intent.putExtra("subid", defaultSubid)
                        context?.startActivity(intent)
                    }
                }
                // Both halves start a drag on long press, so either one can reorder the card.
                holder.bottomContainer.setOnLongClickListener {
                    touchHelper.startDrag(holder)
                    true
                }
                holder.topContainer.setOnLongClickListener {
                    touchHelper.startDrag(holder)
                    true
                }
                holder.dragHandle.setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        touchHelper.startDrag(holder)
                    }
                    false
                }
                holder.dragHandle.visibility = if (showDragHandle) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Drops the product from ProductCollection immediately when remove is called, not when the
     * returned Completable is subscribed. The local list therefore changes even if the cloud call
     * later fails or the product is not removable. Ayla is checked before Drarino, and an Ayla
     * product sends its id attribute, or 0 when that attribute is missing.
     */
    fun remove(): Completable {
        ProductCollection.removeProduct(productId)
        return when {
            isAylaProduct -> aylaApi.removeDevice(getAttributeValueAsInteger("id") ?: 0)
            // Drarino disassociation sends the stored accountId together with this product's id.
            isDrarinoProduct -> drarinoApi.deviceDisassociate(SecSharedPrefs.getString("accountId", ""), productId)
            else -> Completable.error(RuntimeException("Not Removable"))
        }
    }

    /**
     * Each assignment to currentState emits productId here. A subscriber that joins later gets the
     * latest id first, but receives nothing until the first assignment after construction.
     */
    fun subscribeUpdates(): Observable<String> {
        return stateSubject
    }

    /**
     * Includes the whole currentState text, and reads provider, deviceTypeString and name through
     * the view model.
     */
    override fun toString(): String {
        return "Product{" +
                "productId='" + productId + '\'' +
                ", provider='" + provider + '\'' +
                ", stateSubject=" + stateSubject +
                ", cs=" + currentState +
                ", deviceType=" + deviceType +
                ", deviceTypeString='" + deviceTypeString + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Orders by sortOrder alone, ascending. For example, 10 sorts before the default 100, and two
     * products both at 100 return 0.
     */
    override fun compareTo(other: Product): Int {
        return sortOrder.compareTo(other.sortOrder)
    }


    /**
     * These wrappers forward unchanged to the view model, so each one returns whatever the view
     * model returns, null included.
     */
    @Deprecated("Use viewModel.getPropertyAsString(attribute)", ReplaceWith("viewModel.getPropertyAsString(attribute)"))
    fun getAttributeValueAsString(attribute: String): String? {
        return viewModel.getPropertyAsString(attribute)
    }

    @Deprecated("Use viewModel.getPropertyAsFloat(attribute)")
    fun getAttributeValueAsFloat(attribute: String): Float? {
        return viewModel.getPropertyAsFloat(attribute)
    }

    @Deprecated("Use viewModel.getPropertyAsInteger(attribute)")
    fun getAttributeValueAsInteger(attribute: String): Int? {
        return viewModel.getPropertyAsInteger(attribute)
    }

    @Deprecated("Use viewModel.getPropertyAsBoolean(attribute)")
    fun getAttributeValueAsBoolean(attribute: String): Boolean? {
        return viewModel.getPropertyAsBoolean(attribute)
    }

    @Deprecated("Use viewModel.getPropertyTimestamp(attribute)")
    fun getAttributeTimestamp(attribute: String): DateTime? {
        return viewModel.getPropertyTimestamp(attribute)
    }

    @Deprecated("Use viewModel.getPropertyAsObject(attribute)")
    fun getAttributeValueAsObject(attribute: String): JsonObject? {
        return viewModel.getPropertyAsObject(attribute)
    }

    /**
     * A caller that drops the returned Completable is flagged by tools that honour
     * CheckReturnValue. The optional errorBlock, expectedValue and getter default to null and are
     * passed through untouched.
     */
    @CheckReturnValue
    @Deprecated("Use viewModel.setProperty(attribute, value, errorBlock, expectedValue, getter)")
    fun setProperty(attribute: String, value: Any, errorBlock: (() -> Unit)? = null, expectedValue: Any? = null, getter: ((String) -> Any?)? = null): Completable {
        return viewModel.setProperty(attribute, value, errorBlock, expectedValue, getter)
    }

    /**
     * Sends a list of Property values to the view model in one call.
     */
    @Deprecated("Use viewModel.setProperty(attrs)")
    fun setProperties(attrs: List<Property>): Completable {
        return viewModel.setProperties(attrs)
    }

    /**
     * Coroutines launched from a Product run on Dispatchers.Default. The context carries no Job,
     * so this scope cannot cancel them as a group.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

}
