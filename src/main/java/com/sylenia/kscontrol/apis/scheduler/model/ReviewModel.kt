/*
 * Packs product, time slot, customer contact and address, fee and instruction strings into one
 * Parcelable value so it can travel in an Android Bundle or Intent. The Parcelize plugin generates
 * the parcel read and write code for both classes, and the nested Availability record is carried
 * inside the outer one.
 */
package com.sylenia.kscontrol.apis.scheduler.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * The twenty String properties are var and can be changed after creation, while availability is
 * val; data-class equality and copy cover all twenty-one properties.
 */
@Parcelize
data class ReviewModel(          var productName:String,
                                 var productService:String,
                                 var slots:String,
                                 var dateTime:String,
                                 var brandName:String,
                                 var issue:String,
                                 var firstName:String,
                                 var lastName:String,
                                 var phoneNum:String,
                                 var email:String,
                                 var address:String,
                                 var appartment:String,
                                 var state:String,
                                 var zipCode:String,
                                 var city:String,
                                 var diagnosticFee:String,
                                 var specialInstruction:String,
                                 var productMerchCode:String,
                                 var serviceTypeNeeded:String,
                                 var providerOfSlot: String,
                                 // Parcelable, and written with writeValue()
                                 val availability : @RawValue Availability
): Parcelable {

    @Parcelize
    data class Availability(val offerId :String,
                            val serviceUnitNumber:String,
                            val capacityArea:String,
                            val wrkAreaCd:String,
                            val serviceDuration:String) : Parcelable
}
