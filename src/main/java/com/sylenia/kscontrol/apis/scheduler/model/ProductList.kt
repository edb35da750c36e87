package com.sylenia.kscontrol.apis.scheduler.model

import android.os.Parcel
import android.os.Parcelable

data class ProductList(
    var products: Map<String, RepairProduct>,
    var warrantyArray: ArrayList<String>
) {
    data class RepairProduct(
        var merchCode: String,
        var brand: ArrayList<String>,
        var natureOfProblems: ArrayList<String>
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(merchCode)
            // Only RepairProduct is Parcelable. The enclosing ProductList and its map and warranty
            // list are not parcelled.
            parcel.writeStringList(brand)
            parcel.writeStringList(natureOfProblems)
        }

        class Creator : Parcelable.Creator<RepairProduct> {
            override fun createFromParcel(parcel: Parcel): RepairProduct {
                // Fields are read back in the order writeToParcel wrote them: merchCode, brand,
                // natureOfProblems. Reordering either side corrupts the object.
                return RepairProduct(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<RepairProduct?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * Android looks up a static field named CREATOR to rebuild parcelled objects, so
             * JvmField exposes it without a getter.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<RepairProduct> = Creator()
        }
    }
}
