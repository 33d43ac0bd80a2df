/*
 * Holds one booked appointment's account, member, instructor, slot and payment values and lets
 * Android pass it between components inside a Parcel. writeToParcel flattens the fields into the
 * Parcel in constructor order. The nested Creator, published as the static CREATOR field, rebuilds
 * an instance by reading the same values back in the same order. Dates travel as serialized
 * objects and booleans as integers.
 */
package com.elrafen.gomotion.booking.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

// <editor-fold defaultstate="collapsed" desc="Appointment Detail Class">
data class AppointmentDetail(
    val accountId:Int,
    val accountEmail:String?,
    val accountName:String?,
    val memberId:Int,
    val memberFirstName:String?,
    val memberLastName:String,
    val memberName:String?,
    val age:Int,
    val gender:String?,
    val sex:Int,
    val memberDoB:Date,
    val instructorId:Int,
    val instructorName:String,
    val id:Int,
    val bookingId:Int,
    val bookedAt:Date,
    val bookedBy:Int,
    val bookingDeleted:Int,
    val bookingEndDate:Date,
    val bookingName:String?,
    val startTime:Date,
    val bookingSlotId:Int,
    val canceled:Boolean,
    val displayStatus:String,
    val paymentPlanId:Int,
    val paid:Boolean,
    val paymentType:String?,
    val progId:Int,
    val subProgId:Int,
    val totalAmount:Double,
    val totalBookingAmount:Double):Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes every field in constructor order. createFromParcel reads by position, so adding,
     * removing or reordering a write here without the same change there shifts every later value
     * onto the wrong field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.accountId)
        out.writeString(this.accountEmail)
        out.writeString(this.accountName)
        out.writeInt(this.memberId)
        out.writeString(this.memberFirstName)
        out.writeString(this.memberLastName)
        out.writeString(this.memberName)
        out.writeInt(this.age)
        out.writeString(this.gender)
        out.writeInt(this.sex)
        // Dates are written with Java serialization rather than as a timestamp, so the reader
        // casts readSerializable back to Date.
        out.writeSerializable(this.memberDoB)
        out.writeInt(this.instructorId)
        out.writeString(this.instructorName)
        out.writeInt(this.id)
        out.writeInt(this.bookingId)
        out.writeSerializable(this.bookedAt)
        out.writeInt(this.bookedBy)
        out.writeInt(this.bookingDeleted)
        out.writeSerializable(this.bookingEndDate)
        out.writeString(this.bookingName)
        out.writeSerializable(this.startTime)
        out.writeInt(this.bookingSlotId)
        // Booleans are stored as ints: true becomes 1 and false becomes 0.
        out.writeInt(if (this.canceled) 1 else 0)
        out.writeString(this.displayStatus)
        out.writeInt(this.paymentPlanId)
        out.writeInt(if (this.paid) 1 else 0)
        out.writeString(this.paymentType)
        out.writeInt(this.progId)
        out.writeInt(this.subProgId)
        out.writeDouble(this.totalAmount)
        out.writeDouble(this.totalBookingAmount)
    }

    class Creator: Parcelable.Creator<AppointmentDetail> {

        override fun createFromParcel(parcel: Parcel): AppointmentDetail {
            // Arguments are read in the exact order they were written. Any nonzero int decodes as
            // true, so a stored 1 gives canceled = true and 0 gives false.
            return AppointmentDetail(parcel.readInt(),parcel.readString(),parcel.readString(),parcel.readInt(),parcel.readString(),parcel.readString(),parcel.readString(),
                parcel.readInt(),parcel.readString(),parcel.readInt(),parcel.readSerializable() as Date,parcel.readInt(),parcel.readString(),parcel.readInt(),parcel.readInt(),
                parcel.readSerializable() as Date,parcel.readInt(),parcel.readInt(),parcel.readSerializable() as Date,parcel.readString(),parcel.readSerializable() as Date,
                parcel.readInt(),(parcel.readInt() != 0),parcel.readString(),parcel.readInt(),(parcel.readInt() != 0),parcel.readString(),parcel.readInt(),parcel.readInt(),
                parcel.readDouble(),parcel.readDouble()
            )
        }

        /**
         * Returns a null-filled array of the requested size, so size 3 gives [null, null, null].
         */
        override fun newArray(size: Int): Array<AppointmentDetail?>? {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AppointmentDetail> = Creator()
    }
}
// </editor-fold>
