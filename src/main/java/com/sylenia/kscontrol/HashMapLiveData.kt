/*
 * Wraps a HashMap in LiveData: put, putAll, remove and clear change the held map in place and then
 * set that same map again, so observers are notified. The read helpers fall back to empty
 * collections or zero when no map is held.
 */
package com.sylenia.kscontrol

import androidx.lifecycle.LiveData

class HashMapLiveData<K, V> :LiveData<HashMap<K, V>>() {

    public override fun setValue(value: HashMap<K, V>?) = super.setValue(value)
    override fun getValue(): HashMap<K, V>? = super.getValue()

    fun put(k:K,v:V){
        var map = value
        if(map == null) map = hashMapOf<K,V>(k to v)
        else map[k] = v
        setValue(map)
    }
    fun putAll(newData:HashMap<K,V>){
        // When no map is held, the caller's map itself becomes the value, so later changes made
        // through this object also change that map.
        var map = value?.also {
            it.putAll(newData)
        } ?: newData
        setValue(map)
    }
    fun remove(key:K){
        value?.run {
            this.remove(key)
            setValue(this)
        }
    }
    fun clear(){
        value?.run {
            this.clear()
            setValue(this)
        }

    }
    operator fun get(k:K): V? {
        return value?.get(k)
    }
    val keys get() = value?.keys?: setOf()
    val values get() = value?.values?: hashSetOf()
    val size get() = value?.size?:0
}
