/*
 * Holds one lock event as four nullable strings and implements Parcelable, so an event can travel
 * in an Intent or Bundle between Android components.
 */
package com.cytebex.smarthome.bean

import android.os.Parcel
import android.os.Parcelable

data class LockEventBean(
    var eventJson: String? = "",
    var eventLevel: String? = "",
    var eventTime: String? = "",
    var eventType: String? = ""
) : Parcelable {
    /**
     * Reads the strings in the same order writeToParcel writes them; if either order changes,
     * values land in the wrong fields on the receiving side.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventJson)
        parcel.writeString(eventLevel)
        parcel.writeString(eventTime)
        parcel.writeString(eventType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LockEventBean> {
        override fun createFromParcel(parcel: Parcel): LockEventBean {
            return LockEventBean(parcel)
        }

        override fun newArray(size: Int): Array<LockEventBean?> {
            return arrayOfNulls(size)
        }
    }
}
