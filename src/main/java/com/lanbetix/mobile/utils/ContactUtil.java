/*
 * Keeps one address-book contact, whose display name is the app_call_name string, in step with a
 * list of phone numbers supplied by the caller. checkBshContactNumber reads that contact's
 * raw_contact_id and phone rows through getBshContactGroupNumbers and getAllNumbers, then compares
 * them with the list. It either fills in the missing contact or deletes and rebuilds it using
 * addContact, getContactNameId and addContacts. The other helpers look up, delete or update rows
 * by display name or raw contact id through the ContentResolver. Cursors are closed in finally
 * blocks, and most methods print and swallow exceptions, but addContact passes them to its caller.
 */
package com.lanbetix.mobile.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.lanbetix.mobile.base.R;

import java.util.ArrayList;
import java.util.List;

public class ContactUtil {
    private static final String TAG = "Bsh.ConU";

    /**
     * Builds three inserts and applies them as one batch: a raw contact with a null account, then
     * a name row and a phone row. The name row and phone row both take their raw_contact_id from
     * the result of the first insert.
     */
    public static void addContact(Context context, String tel, String name) throws Exception {
        Uri rawContactUri = Uri.parse("content://com.android.contacts/raw_contacts");
        ContentResolver resolver = context.getContentResolver();

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        operations.add(ContentProviderOperation.newInsert(rawContactUri)
                // 插入空账户,在raw_contacts中产生新的id,后面的姓名和电话数据关联到该id
                .withValue("account_name", null)
                .build());

        Uri dataUri = Uri.parse("content://com.android.contacts/data");
        operations.add(ContentProviderOperation.newInsert(dataUri)
                // 引用上面第一条insert操作生成的raw_contact_id
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.GIVEN_NAME, name)
                .build());

        operations.add(ContentProviderOperation.newInsert(dataUri)
                // 引用上面第一条insert操作生成的raw_contact_id
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                .withValue(Phone.NUMBER, tel)
                .withValue(Phone.TYPE, "2")
                .build());

        // Failures from the provider are not caught here and reach the caller through the throws
        // clause.
        resolver.applyBatch("com.android.contacts", operations);
    }

    /**
     * Matches on display name only, never on a number. It returns true when at least one data row
     * has the app_call_name name, and false when nothing matches, the cursor is null or the query
     * throws.
     */
    public static boolean haveContactNameByNumber(Context context) {
        String name = context.getString(R.string.app_call_name);
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // 通过姓名进行查询
            cursor = resolver.query(ContactsContract.Data.CONTENT_URI,// 固定 (raw_contact_id namw_id mimetype_id)
                    new String[]{ContactsContract.Data.RAW_CONTACT_ID},
                    ContactsContract.Data.DISPLAY_NAME + "=?",// 条件
                    new String[]{name}, // 参数
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 通过姓名查询raw_contact_id （相当于 联系人id）
     */
    public static String getContactNameId(Context context, String name) {
        // Returns the raw_contact_id of the first data row with the given display name. It returns
        // null when there is no row, the id is empty or the query fails.
        Cursor cursor = null;
        try {
            // 获取ContentResolver对象
            ContentResolver resolver = context.getContentResolver();
            /**
             * 参数:
             * 1,Uri
             * 2,String[] projection,要查询的列(字段)(注意raw_contact_id 只存在于 data表和mimetype表)
             * 3,String selection 查询条件, where子句(联系人姓名)
             * 4,String[] selectionArgs 查询条件的参数要替换到查询条件的顺序
             * 5,String sortOrder 排序
             */
            // 通过姓名进行查询
            cursor = resolver.query(ContactsContract.Data.CONTENT_URI,// 固定 (raw_contact_id namw_id mimetype_id)
                    new String[]{ContactsContract.Data.RAW_CONTACT_ID},
                    ContactsContract.Data.DISPLAY_NAME + "=?",// 条件
                    new String[]{name}, // 参数
                    null);

            // 取第一条数据
            if (cursor != null && cursor.moveToFirst()) {
                // 取出id
                String contactNameId = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                if (!TextUtils.isEmpty(contactNameId)) {
                    return contactNameId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 按姓名删除联系人
     */
    public static void deletMobile(Context context, String name) {
        Cursor cursor = null;
        try {
            Uri rawContactUri = Uri.parse("content://com.android.contacts/raw_contacts");
            ContentResolver resolver = context.getContentResolver();
            // Queries the raw_contacts table by display name and reads only the _ID column.
            cursor = resolver.query(rawContactUri, new String[]{ContactsContract.Data._ID}, ContactsContract.Data.DISPLAY_NAME + "=?", new String[]{name}, null);

            // Only the first matching raw contact's id is used for the data-table delete below,
            // while the raw_contacts delete removes every row with the name.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(0);

                // 删除raw_contact表中的数据
                resolver.delete(rawContactUri,
                        ContactsContract.Data.DISPLAY_NAME + "=?",
                        new String[]{name});

                // 删除data表中的数据
                Uri dataUri = Uri.parse("content://com.android.contacts/data");
                // Removes the data rows (name, phones) that belong to that first id.
                resolver.delete(dataUri, ContactsContract.Data.RAW_CONTACT_ID + "=?", new String[]{id + ""});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 通过contactId修改某个联系人的电话
     */
    public static boolean update(Context context, String contactId, String newPhone) {
        // Sets DATA1, the column behind Phone.NUMBER, and marks the type as mobile on every phone
        // row of the raw contact. It returns true when at least one row changed.
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.DATA1, newPhone);
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        String where = ContactsContract.Data.RAW_CONTACT_ID + " = ? AND "
                + Phone.MIMETYPE + " = ?";
        String[] whereParams = new String[]{contactId,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
        return context.getContentResolver().update(ContactsContract.Data.CONTENT_URI, values,
                where, whereParams) > 0;
    }

    /**
     * 添加一个电话并关联到某个联系人
     */
    private static void addOneMobile(Context context, String contactNameId, ContentValues values, String mobile) {
        // Fills the caller's ContentValues and clears it after the insert, so addContacts can
        // reuse one instance across its loop. Numbers added here get TYPE_OTHER.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, contactNameId);
        values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, mobile);
        values.put(Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();
    }

    /**
     * 特殊联系人 用传入的号码做对比，号码有变化时重建联系人
     */
    public static void checkBshContactNumber(Context context, String[] nums) {
        // A contact is written only if nums is non-null and holds at least one entry, because
        // nums[0] is read in both branches.
        String name = context.getString(R.string.app_call_name);
        long start = System.currentTimeMillis();
        Pair<String, List<String>> contactGroup = getBshContactGroupNumbers(context);
        Log.d(TAG, "readTime: " + (System.currentTimeMillis() - start) + " " + (nums == null ? "" : nums.length));
        String contactNameID = null;
        // A null pair means no data row has the name, or the lookup failed.
        if (contactGroup != null) {
            contactNameID = contactGroup.first;
        }
        // When the contact exists but has no phone rows, addContact is skipped; nums[0] is added
        // to the existing id and then addContacts runs for it.
        if (contactGroup == null || contactGroup.second == null || contactGroup.second.size() == 0) {
            // 未找到BSH联系人
            try {
                if (contactNameID == null) {
                    addContact(context, nums[0], name);
                    // The new raw contact id is looked up by name because addContact does not
                    // return it.
                    contactNameID = getContactNameId(context, name);
                } else {
                    addOneMobile(context, contactNameID, new ContentValues(), nums[0]);
                }
                Log.d(TAG, "newTime: " + (System.currentTimeMillis() - start));
                // Adds a further name row and the numbers from index 1 onward, because nums[0] was
                // already stored just above.
                addContacts(context, name, contactNameID, nums);
                Log.d(TAG, "addTime: " + (System.currentTimeMillis() - start));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 找到联系人，开始比对，删除旧地电话号码
            List<String> oldNums = contactGroup.second;
            int oldSize = oldNums.size();
            List<String> newNums = new ArrayList<>();
            // Matches numbers one for one, so counts matter and order does not. Example: old
            // [A,B,A] with nums [A,C] removes one A, so old becomes [B,A] and new is [C], which
            // leads to a rebuild. Old [A,B] with nums [B,A] leaves both lists empty, so nothing
            // changes. Old [A] with nums [A,A] gives new [A], which also leads to a rebuild.
            for (String tel : nums) {
                if (!hasPhoneAndRemoveIndex(oldNums, tel)) {
                    newNums.add(tel);
                }
            }

            Log.d(TAG, "compareTime: " + (System.currentTimeMillis() - start) + ", old " + oldSize);

            // 号码没有变化
            if (oldNums.isEmpty() && newNums.isEmpty()) {
                Log.i(TAG, "sample contact");
                return;
            }
            try {

                // Any difference rebuilds the whole contact: the old rows are deleted by name, and
                // the contact is then recreated with every number in nums, not just the changed
                // ones.
                if (haveContactNameByNumber(context)) {
                    deletMobile(context, name);
                }

                Log.d(TAG, "delTime: " + (System.currentTimeMillis() - start));
                addContact(context, nums[0], name);
                contactNameID = getContactNameId(context, name);
                addContacts(context, name, contactNameID, nums);
                Log.d(TAG, "addTime: " + (System.currentTimeMillis() - start));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts one name row for contactNameID, then one TYPE_OTHER phone row for each number after
     * index 0.
     */
    private static void addContacts(Context context, String name, String contactNameID, String[] nums) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, contactNameID);
        values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.GIVEN_NAME, name);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();
        for (int i = 1; i < nums.length; i++) {
            addOneMobile(context, contactNameID, values, nums[i]);
        }
    }

    /**
     * Removes a single occurrence so that duplicates pair up one for one. The comparison uses
     * String equality, so the same number written with different formatting does not match.
     */
    private static boolean hasPhoneAndRemoveIndex(List<String> oldNums, String tel) {

        int index = oldNums.indexOf(tel);
        if (index >= 0) {
            oldNums.remove(index);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取当前特殊联系人下的所有电话号码
     */
    private static Pair<String, List<String>> getBshContactGroupNumbers(Context context) {
        // Takes the id from the first data row with the name and pairs it with that raw contact's
        // phone numbers. It returns null when no row matches or the query throws.
        String name = context.getString(R.string.app_call_name);
        Cursor cursor = null;
        try {
            // 通过姓名进行查询
            cursor = context.getContentResolver().query(Data.CONTENT_URI,// 固定 (raw_contact_id namw_id mimetype_id)
                    new String[]{Data.RAW_CONTACT_ID},
                    Data.DISPLAY_NAME + "=?",// 条件
                    new String[]{name}, // 参数
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                String id = cursor.getString(0);
                List<String> numbers = getAllNumbers(context, id);
                return new Pair<>(id, numbers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Reads every data row of the raw contact and keeps only the numbers from phone rows. It
     * returns an empty list, never null, when there are none or the query fails. An error partway
     * through returns the numbers read so far.
     */
    private static List<String> getAllNumbers(Context context, String id) {
        Cursor cursor = null;
        List<String> numbers = new ArrayList<>();
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data.MIMETYPE, Phone.NUMBER},
                    Data.RAW_CONTACT_ID + "=?",
                    new String[]{id}, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String mimetype = cursor.getString(0);
                    String number = cursor.getString(1);
                    // 只保留电话类型的数据
                    if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
                        numbers.add(number);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return numbers;
    }
}
