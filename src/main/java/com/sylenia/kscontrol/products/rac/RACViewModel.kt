/*
 * Keeps a product's weekly schedule as a map from slot attribute names to ScheduleEntry objects,
 * held in LiveData so observers see changes. Each update of the product state, through update or
 * loadData, rebuilds the map by parsing up to 42 slot properties. Because the rebuild creates a
 * fresh map, local edits not reflected in the product properties are dropped. The add, remove and
 * query methods all read and change that one map, and sortedEntries groups it by day for display.
 * The companion also maps Fahrenheit strings to Celsius strings in both directions.
 */
package com.sylenia.kscontrol.products.rac

import androidx.lifecycle.MutableLiveData
import com.google.common.collect.ImmutableBiMap
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.products.ProductViewModel
import timber.log.Timber

@Suppress("UNCHECKED_CAST")
class RACViewModel(productId: String) : ProductViewModel(productId) {

    /**
     * Keys are slot names formed from atrPrefix and a number 1 to 42, and each entry's attId holds
     * its own key. Methods below change the map in place and then set the value again where
     * observers must see the change.
     */
    val allEntries = MutableLiveData<HashMap<String, ScheduleEntry>>()

    private fun loadScheduleData() {
        val entries = HashMap<String, ScheduleEntry>()
        // A slot missing from the state becomes "00", and any value of two characters or fewer
        // counts as an empty slot. Only longer hex strings are parsed, with conversion to local
        // time.
        for (i in 1..42) {
            var atrTime = getPropertyAsString(atrPrefix + i)
            if(atrTime == null) atrTime = "00"
            if(atrTime.length > 2){
                val entry = ScheduleEntry(atrTime,true)
                entry.attId = (atrPrefix + i)
                entries[atrPrefix + i] = entry
                Timber.d("Sched entry $entry")
            }
        }
        Timber.d("Sched adding: $entries")
        // A new map replaces the old one, so entries added or removed locally are dropped on each
        // reload.
        allEntries.value = entries
        allEntries.value?.let {
            for(s in it.keys){
                Timber.d("Sched Adding after " + it.get(s))
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // Re-runs update on the current state, if one is loaded, so the schedule map is rebuilt
        // alongside the base data.
        currentState.value?.let { update(it) }
    }

    override fun update(currentState: CurrentState) {
        super.update(currentState)
        loadScheduleData()
    }

    /**
     * Returns the lowest-numbered slot not in the map; for example, with slots 1 and 2 used it
     * returns slot 3. It returns null when all 42 slots are taken or the map has not been loaded
     * yet.
     */
    private fun getNextAvailableId(): String? {
        val usedIds = allEntries.value?.keys
        var id: String? = null
        Timber.d("Used Id's %s",usedIds)
        for (i in 1..42) {
            if (usedIds != null) {
                if (!usedIds.contains(atrPrefix + i)) {
                    id = atrPrefix + i
                    break
                }
            }
        }
        return id
    }

    fun getEntryById(attId: String?): ScheduleEntry? {
        Timber.d("Get entry $attId")
        return allEntries.value?.get(attId)
    }

    /**
     * Returns the slot id used, "MAX_DAY" when the day already has MAX_PER_DAY entries, null when
     * no slot is free, or "MAX_EVENT" for a null entry.
     */
    fun addEntry(entry: ScheduleEntry?):String? {
        if (entry != null) {
            Timber.d("Scheduler save event")
            val eventDay = entry.dayOfWeek
            var entryCount = 0
            allEntries.value?.let {
                // An existing entry on the same day at the same hour and minute is overwritten
                // under its slot id, which ends the count early.
                for (e in it.values) {
                    if (e.dayOfWeek == eventDay) {
                        //Count the events of same day and check to to replace
                        entryCount++
                        if (entry.hour == e.hour && entry.minute == e.minute) {
                            val attId = e.attId ?: error("Null attr")
                            entry.attId = attId
                            it[attId] = entry
                            Timber.d("Scheduler replace event %s", attId)
                            return attId
                        }
                    }
                }
            }

            // Only an exact count of 6 entries on that day blocks the add; with five, for example,
            // the new entry goes to a free slot.
            if (entryCount == MAX_PER_DAY) {
                Timber.d("Scheduler save event MAX REACHED")
                return "MAX_DAY"
            }

            val aidNext = getNextAvailableId()
            if (aidNext!= null) {
                entry.attId =aidNext
                allEntries.value?.put(aidNext,entry)
                // Setting the same map again makes LiveData notify its observers of the insertion.
                allEntries.value = allEntries.value!!
            }
            Timber.d("Scheduler save event " + aidNext)
            return aidNext
        }
        return "MAX_EVENT"
    }

    /**
     * The result shares keys and entry objects with allEntries, so changes made to its entries
     * also show in the main map.
     */
    fun getEntriesForDay(day: Byte): HashMap<String,ScheduleEntry> {
        val ret = HashMap<String, ScheduleEntry>()
        allEntries.value?.let {
            for (k in it.keys) {
                val e = it[k]
                if (e!!.dayOfWeek == day) {
                    ret[k] = e
                }
            }
        }
        return ret
    }

    /**
     * Groups entries into seven buckets indexed by dayOfWeek minus one, so every day must be 1 to
     * 7. Empty days are left out, so a list's position does not give its day.
     */
    val sortedEntries: ArrayList<ArrayList<ScheduleEntry>>
        get() {
            val ret = ArrayList<ArrayList<ScheduleEntry>>()
            val temp = ArrayList<ArrayList<ScheduleEntry>>()
            Timber.d("Scheduler Number of entries %s",allEntries.value?.keys?.size)
            for (i in 0..6) {
                temp.add(ArrayList<ScheduleEntry>())
            }
            allEntries.value?.let {
                for (e in it.values) {
                    Timber.d("Scheduler Adding to %d: %s", e.dayOfWeek - 1, e)
                    temp[e.dayOfWeek - 1].add(e)
                }
            }
            for (l in temp) {
                if (l.size > 0) {
                    // Sorting uses compareTo, which here orders by hour and then minute because
                    // every entry in a bucket shares a day.
                    l.sort()
                    ret.add(l)
                }
            }
            return ret
        }

    /**
     * Stores under the given slot, overwriting any entry there, without the same-time or per-day
     * checks of the other addEntry.
     */
    fun addEntry(attrId: String, entry: ScheduleEntry) {
        entry.attId=attrId
            allEntries.value?.put(attrId, entry)
            allEntries.value = allEntries.value!!

    }

    /**
     * Removes the entry and reassigns the LiveData value, so observers are told of the
     * removal.
     */
    fun removeEntry(attrId: String?) {

        allEntries.value?.let {
            it.remove(attrId)
            allEntries.value = it
        }
    }

    companion object {
        private const val MAX_PER_DAY = 6
        private const val atrPrefix = "gOfflineScheduleEvent_"

        const val MODE_COOL = "COOL"
        const val MODE_DRY = "DRY"
        const val MODE_FAN = "FAN"
        const val MODE_ECO = "ENERGY_SAVER"
        const val MODE_EXTRA_OFF = "EXTRA_OFF"
        const val MODE_INVALID = "INVALID"
        /**
         * The map must be bidirectional so that ctof can look values up in reverse. ImmutableBiMap
         * therefore refuses duplicate values, and each Celsius string appears only once.
         */
        private val F_TO_C = ImmutableBiMap.Builder<String, String>()
                .put("60", "16")
                .put("61", "16.5")
                .put("62", "17")
                .put("63", "17.5")
                .put("64", "18")
                .put("65", "18.5")
                .put("66", "19")
                .put("67", "19.5")
                .put("68", "20")
                .put("69", "20.5")
                .put("70", "21")
                .put("71", "21.5")
                .put("72", "22")
                .put("73", "22.5")
                .put("74", "23")
                .put("75", "23.5")
                .put("76", "24")
                .put("77", "25")
                .put("78", "26")
                .put("79", "26.5")
                .put("80", "27")
                .put("81", "27.5")
                .put("82", "28")
                .put("83", "28.5")
                .put("84", "29")
                .put("85", "29.5")
                .put("86", "30")
                .build()
        const val MIN_TEMP = 60
        const val MAX_TEMP = 86
        const val FAN_LOW = "LOW"
        const val FAN_MED = "MEDIUM"
        const val FAN_HIGH = "HIGH"
        const val FAN_INVALID = "INVALID"

        fun ftoc(fTemp:String): String? {
            return F_TO_C.get(fTemp)
        }
        /**
         * A Celsius value containing ".0" is cut to its first two characters, so "21.0" becomes
         * "21" and maps to "70". "20.5" is looked up as is and gives "69", and values not in the
         * table give null.
         */
        fun ctof(cTemp:String): String? {
            var cTemp = cTemp
            if(cTemp.contains(".0"))
                cTemp = cTemp.substring(0,2);
            Timber.d("cTemp $cTemp")
            return F_TO_C.inverse().get(cTemp)
        }
    }
}
