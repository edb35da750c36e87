/*
 * Carries a scheduler availability response across an Android Parcel, as a tree from the top-level
 * model through Data, Availability and Offer down to Slot. Each level's writeToParcel writes its
 * own fields and then hands the same parcel to its children. Each CREATOR reads them back in
 * exactly the same order, so a writer and its reader must always change together. Every list goes
 * out as a count followed by that many elements. Reading throws a NullPointerException if any
 * non-nullable string comes back null.
 */
package com.sylenia.kscontrol.apis.scheduler.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Both fields are nullable, and ResponseMessage is mutable after construction, so a model can hold
 * only a message with no data.
 */
data class SchedulerAvailabilityModel(
    val data: Data?,
    var ResponseMessage: String?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0/1 marker tells the reader whether data follows.
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        }
        // The message is written after the data block, so the reader can only reach it once the
        // whole nested Data has been consumed; a null message is carried as null and read without
        // a non-null check.
        dest.writeString(ResponseMessage)
    }

    override fun describeContents(): Int {
        // Zero means none of these models carry special objects such as file descriptors.
        return 0
    }

    data class Data(
        val availability: List<Availability>
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writing the size first lets the reader know when to stop; an empty list writes just
            // 0 and comes back as an empty list.
            parcel.writeInt(availability.size)
            for (n in availability) {
                n.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                val availabilityList = ArrayList<Availability>()
                // For example, two availabilities are written as 2 followed by two records, so
                // this reads 2 and calls the Availability reader twice.
                val count = parcel.readInt()
                for (i in 0 until count) {
                    val mCar: Availability = Availability.CREATOR.createFromParcel(parcel)
                    availabilityList.add(mCar)
                }

                return Data(availabilityList)
            }

            override fun newArray(size: Int): Array<Data?> {
                // Used by the framework for typed arrays; every slot starts null.
                return arrayOfNulls(size)
            }
        }

        /**
         * One capacity entry: scalar fields, then its nested offers, then three more strings.
         */
        data class Availability(
            val capacityArea: String,
            val diagnosticFee: Int,
            val earliestDate: String,
            val earliestEndTime: String,
            val earliestStartTime: String,
            val offerId: String,
            val offers: List<Offer>,
            val serviceUnitNumber: String,
            val serviceDuration: String,
            val wrkAreaCd: String
        ) : Parcelable {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(capacityArea)
                // The fee is read back with readInt at the matching position, so changing its type
                // means changing both sides.
                parcel.writeInt(diagnosticFee)
                parcel.writeString(earliestDate)
                parcel.writeString(earliestEndTime)
                parcel.writeString(earliestStartTime)
                parcel.writeString(offerId)
                // Offers sit between offerId and serviceUnitNumber, so the reader must consume
                // every offer and slot before it reads serviceUnitNumber.
                parcel.writeInt(offers.size)
                for (n in offers) {
                    n.writeToParcel(parcel, flags)
                }
                parcel.writeString(serviceUnitNumber)
                parcel.writeString(serviceDuration)
                parcel.writeString(wrkAreaCd)
            }

            override fun describeContents(): Int {
                return 0;
            }

            companion object CREATOR : Parcelable.Creator<Availability> {
                override fun createFromParcel(parcel: Parcel): Availability {
                    // The non-null assertion fails on a null string. Writing a null never fails,
                    // but reading it back does, so these fields must hold real values before
                    // parceling.
                    val capacityArea = parcel.readString()!!
                    val diagnosticFee = parcel.readInt()
                    val earliestDate = parcel.readString()!!
                    val earliestEndTime = parcel.readString()!!
                    val earliestStartTime = parcel.readString()!!
                    val offerId = parcel.readString()!!
                    val offers = mutableListOf<Offer>()
                    // This count comes from the writer's offers.size; a count that does not match
                    // would shift every field read after it.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        val actors = Offer.CREATOR.createFromParcel(parcel)
                        offers.add(actors)
                    }
                    val serviceUnitNumber = parcel.readString()!!
                    val serviceDuration = parcel.readString()!!
                    val wrkAreaCd = parcel.readString()!!
                    return Availability(
                        capacityArea,
                        diagnosticFee,
                        earliestDate,
                        earliestEndTime,
                        earliestStartTime,
                        offerId,
                        offers,
                        serviceUnitNumber,
                        serviceDuration,
                        wrkAreaCd
                    )
                }

                override fun newArray(size: Int): Array<Availability?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * One date and the slots offered on it.
             */
            data class Offer(
                val availDate: String,
                val slots: List<Slot>
            ) : Parcelable {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(availDate)

                    parcel.writeInt(slots.size)
                    for (n in slots) {
                        n.writeToParcel(parcel, flags)
                    }
                }

                override fun describeContents(): Int {
                    return 0;
                }

                companion object CREATOR : Parcelable.Creator<Offer> {
                    override fun createFromParcel(parcel: Parcel): Offer {
                        val availDate = parcel.readString()!!
                        // The slot list is built only from what the parcel holds, so zero slots
                        // yields an empty list.
                        val slots = mutableListOf<Slot>()
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            val actors = Slot.CREATOR.createFromParcel(parcel)
                            slots.add(actors)
                        }

                        return Offer(availDate, slots)
                    }

                    override fun newArray(size: Int): Array<Offer?> {
                        return arrayOfNulls(size)
                    }
                }

                /**
                 * A single bookable window with its provider and technician.
                 */
                data class Slot(
                    val provider: String,
                    val techId: String,
                    val timeWindowEnd: String,
                    val timeWindowStart: String
                ) : Parcelable {
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(provider)
                        parcel.writeString(techId)
                        // The end is written before the start, and the reader follows the same
                        // order; swapping only one side would silently exchange the two times.
                        parcel.writeString(timeWindowEnd)
                        parcel.writeString(timeWindowStart)
                    }

                    override fun describeContents(): Int {
                        return 0;
                    }

                    companion object CREATOR : Parcelable.Creator<Slot> {
                        override fun createFromParcel(parcel: Parcel): Slot {
                            val provider = parcel.readString()!!
                            val techId = parcel.readString()!!
                            val timeWindowEnd = parcel.readString()!!
                            val timeWindowStart = parcel.readString()!!

                            return Slot(provider, techId, timeWindowEnd, timeWindowStart)
                        }

                        override fun newArray(size: Int): Array<Slot?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SchedulerAvailabilityModel> {
        override fun createFromParcel(parcel: Parcel): SchedulerAvailabilityModel {
            // Reads the presence marker. Only 0 gives null; any other value parses Data from the
            // bytes that follow.
            val data = if (parcel.readInt() == 0)
                null
            else
                Data.createFromParcel(parcel)
            // The message is read last, matching its position after the data block in
            // writeToParcel.
            return SchedulerAvailabilityModel(
                data,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SchedulerAvailabilityModel?> {
            return arrayOfNulls(size)
        }
    }
}
