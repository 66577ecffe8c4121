/*
 * Holds one door device's record and lets it cross Android component boundaries by writing its
 * fields into a Parcel and rebuilding it from one. writeToParcel and the Parcel constructor must
 * stay in step, writing and reading values in the same sequence. Strings go through writeString,
 * and nullable Boolean, Long and Int values go through writeValue. The CREATOR companion sends
 * unparceling to that constructor, and getItemType tags the object for a multi-item list adapter.
 */
package com.cytebex.smarthome.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

class DoorBean(
    var name: String? = "",
    var content: String? = "",
    var type: String? = "",
    var deviceName: String? = "",
    var createTime: String? = "",
    var deviceStatus: String? = "",
    var deviceCode: String? = "",
    var manageable: Boolean? = false,
    var deviceId: Long? = 0,
    var userCode: String? = "",
    var deviceSipNo: String? = "",
    var secretStr: String? = "",
    var isOnline: Boolean? = false,
    var iapiLicense: String? = "",
    var idid: String? = "",
    var iinitString: String? = "",
    var iKey: String? = "",
    var sn: String? = "",
    var isVideocall: Boolean? = false,
    var battery: Int?  = -1,
    var isCreataByMe: Int? = 0,
    var videoCallSnapshot : String? = "",
    var waitTimeOut : Int? = 20,
    var alarmType: String = ""
) : MultiItemEntity, Parcelable {

    /**
     * Reads the 23 values in exactly the order writeToParcel wrote them, so a shifted or skipped
     * read misaligns every later field. Boxed values come back through as?, so a written null
     * yields null rather than the declared default. alarmType is not read, so it takes its
     * default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    /**
     * writeValue tags each boxed Boolean, Long or Int with its type, which lets nulls survive the
     * round trip. Any field added here needs a matching read at the same position in the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(content)
        parcel.writeString(type)
        parcel.writeString(deviceName)
        parcel.writeString(createTime)
        parcel.writeString(deviceStatus)
        parcel.writeString(deviceCode)
        parcel.writeValue(manageable)
        parcel.writeValue(deviceId)
        parcel.writeString(userCode)
        parcel.writeString(deviceSipNo)
        parcel.writeString(secretStr)
        parcel.writeValue(isOnline)
        parcel.writeString(iapiLicense)
        parcel.writeString(idid)
        parcel.writeString(iinitString)
        parcel.writeString(iKey)
        parcel.writeString(sn)
        parcel.writeValue(isVideocall)
        parcel.writeValue(battery)
        parcel.writeValue(isCreataByMe)
        parcel.writeString(videoCallSnapshot)
        parcel.writeValue(waitTimeOut)
    }

    /**
     * Zero, since no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "DoorBean(name=$name, content=$content, type=$type, deviceName=$deviceName, createTime=$createTime, deviceStatus=$deviceStatus, deviceCode=$deviceCode, manageable=$manageable, deviceId=$deviceId, userCode=$userCode, deviceSipNo=$deviceSipNo, secretStr=$secretStr, isOnline=$isOnline, iapiLicense=$iapiLicense, idid=$idid, iinitString=$iinitString, iKey=$iKey)"
    }

    /**
     * Named CREATOR so the Android framework finds the static CREATOR field it needs to rebuild a
     * DoorBean from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DoorBean> {
        override fun createFromParcel(parcel: Parcel): DoorBean {
            return DoorBean(parcel)
        }

        override fun newArray(size: Int): Array<DoorBean?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * View type 2 lets the multi-item adapter tell door rows apart from EmptyData rows, which
     * report 0.
     */
    override fun getItemType(): Int {
        return 2
    }
}
