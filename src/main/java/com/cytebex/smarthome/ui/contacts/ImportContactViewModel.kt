/*
 * Reads the device's contacts on an IO coroutine, keeps one phone number per display name, sorts
 * the result and saves it as JSON under "contact_key". Observers of contactListMutableLiveData
 * learn whether any contact was saved. readCacheContactData reads that same key back and posts the
 * decoded list, so it reflects the latest completed readContacts run.
 */
package com.cytebex.smarthome.ui.contacts

import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts.CONTENT_URI
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lanbetix.mobile.base.BaseApplication
import com.lanbetix.mobile.utils.GsonUtils
import com.lanbetix.mobile.utils.LogUtils
import com.lanbetix.mobile.utils.MMKVHelper
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.bean.ContactInfo
import com.cytebex.smarthome.utils.SortComparator
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImportContactViewModel : BaseViewModel() {

    /**
     * Posts true when at least one contact was saved and false when the saved list is empty;
     * nothing is posted when the query returns no rows.
     */
    val contactListMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val cacheContactListMutableLiveData: MutableLiveData<List<ContactInfo>> =
        MutableLiveData()

    fun readContacts() {
        CoroutineScope(Dispatchers.IO).launch {
            val dataList = ArrayList<ContactInfo>()
            val cursor =
                BaseApplication.getApplication()?.contentResolver?.query(
                    CONTENT_URI,
                    null,
                    null,
                    null,
                    null
                )
            try {
            if (cursor != null && cursor.count > 0) {
                val nameList = arrayListOf<String>()
                while (cursor.moveToNext()) {
                    val contactId =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                    val name =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

                    val count =
                        cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                    // Only contacts flagged as having a number trigger a second query, on the
                    // phone table filtered by this CONTACT_ID.
                    if (count > 0) {
                        val phonesCursor =
                            BaseApplication.getApplication()?.contentResolver?.query(
                                Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=" + contactId, null,
                                null
                            )
                        while (phonesCursor != null && phonesCursor.moveToNext()) {
                            var phoneNumber =
                                phonesCursor.getString(phonesCursor.getColumnIndex(Phone.NUMBER))
                            // Normalisation strips only whitespace at the ends, inner spaces and
                            // hyphens: " 555-123 4567 " becomes "5551234567", while characters
                            // such as "+" or parentheses stay.
                            phoneNumber = phoneNumber.trim()
                            if (phoneNumber.contains(" ")) {
                                phoneNumber = phoneNumber.replace(" ", "")
                            }
                            if (phoneNumber.contains("-")) {
                                phoneNumber = phoneNumber.replace("-", "")
                            }
                            // Deduplication is by display name: only the first number of the first
                            // contact with a given name is kept, and later numbers or same-named
                            // contacts are dropped.
                            if (!nameList.contains(name)) {
                                nameList.add(name)
                                dataList.add(ContactInfo(name, phoneNumber))
                            }

                        }
                        phonesCursor?.close()
                    }
                }
                LogUtils.d("thread name:" + Thread.currentThread().name)
                cursor.close()

                // The cached list is stored in SortComparator order, so cache readers get it
                // already sorted.
                Collections.sort(dataList, SortComparator())
                val contactListStr: String = GsonUtils.toJson(dataList)
                // Each run with rows overwrites the previous cache, but a run with no contacts
                // leaves the old cache in place.
                MMKVHelper.put("contact_key", contactListStr)
                contactListMutableLiveData.postValue(dataList.size > 0)
            }
            } finally {
                // Closes the cursor even when reading a row throws.
                cursor?.close()
            }
        }


    }


    fun readCacheContactData() {
        CoroutineScope(Dispatchers.IO).launch {
            val str: String? = MMKVHelper.getString("contact_key")
            // The TypeToken carries the List<ContactInfo> element type that generic erasure would
            // otherwise hide from Gson.
            val cacheContactList: List<ContactInfo>? = GsonUtils.fromJson(
                str,
                object : TypeToken<List<ContactInfo>>() {
                }
            )
            cacheContactListMutableLiveData.postValue(cacheContactList)
        }
    }

}
