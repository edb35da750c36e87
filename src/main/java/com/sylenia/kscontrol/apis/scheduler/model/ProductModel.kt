package com.sylenia.kscontrol.apis.scheduler.model

import android.os.Parcel
import android.os.Parcelable

data class ProductModel(
    var products: Map<String, Product>,
    var warrantyArray: ArrayList<String>
) {
    data class Product(
        var merchCode: String,
        var brand: ArrayList<String>,
        var natureOfProblem: ArrayList<String>
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(merchCode)
            // Only Product is Parcelable. The enclosing ProductModel and its map and warranty
            // list are not parcelled.
            parcel.writeStringList(brand)
            parcel.writeStringList(natureOfProblem)
        }

        class Creator : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                // Fields are read back in the order writeToParcel wrote them: merchCode, brand,
                // natureOfProblem. Reordering either side corrupts the object.
                return Product(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * Android looks up a static field named CREATOR to rebuild parcelled objects, so
             * JvmField exposes it without a getter.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Product> = Creator()
        }
    }
}
