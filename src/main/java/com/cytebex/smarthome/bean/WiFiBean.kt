/*
 * Parcelable holder for a Wi-Fi network's name, signal strength, security value and password, so
 * it can be passed between Android components.
 */
package com.cytebex.smarthome.bean

import android.os.Parcel
import android.os.Parcelable

class WiFiBean(
    var wifiName: String? = null,
    var rssi: Int = 0,
    var security: Int = 0,
    var password: String? = null
) :
    Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),//wifiName
        parcel.readInt(),//rssi
        parcel.readInt(),//security
        parcel.readString()//password
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(wifiName);
        dest.writeInt(rssi);
        dest.writeInt(security);
        dest.writeString(password);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WiFiBean> {
        override fun createFromParcel(parcel: Parcel): WiFiBean {
            return WiFiBean(parcel)
        }

        override fun newArray(size: Int): Array<WiFiBean?> {
            return arrayOfNulls(size)
        }
    }
}
