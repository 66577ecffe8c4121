/*
 * Persists the selected room and the authorised room list as JSON in the disk cache, and keeps the
 * boolean flags in a preference file. Reads try the disk cache first and fall back to a JSON copy
 * that may still sit in the preference file. Each put removes that preference copy, so once
 * written, a value is only read from disk. Gson adapters are built once in the constructor and
 * reused for every read and write. Each put or get logs how many milliseconds it took.
 */
package com.lanbetix.mobile.data.room;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.lanbetix.mobile.data.DiskCacheUtils;
import com.lanbetix.mobile.data.ShareUtils;
import com.lanbetix.mobile.data.cache.ICacheInterface;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RoomServiceCacheImpl implements IRoomServiceCache {


    /**
     * Holds the flags, plus any older JSON copies of the room and list that a put has not yet
     * removed.
     */
    ShareUtils sp;

    Gson mGson;

    private ICacheInterface mDiskCache;

    /**
     * Taken from mGson, so the list adapter below resolves to RoomListTypeAdapter through the
     * registration in the constructor.
     */
    TypeAdapter<JalneLixRoom> mGsonAdapter;
    TypeAdapter<List<JalneLixRoom>> mListTypeAdapter;

    public RoomServiceCacheImpl(Context mContext) {
        sp = new ShareUtils(mContext, SP_FILE);
        // The adapter is registered for the exact List<JalneLixRoom> type, so getAdapter with the
        // same TypeToken returns it.
        mGson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<List<JalneLixRoom>>() {
                }.getType(), new RoomListTypeAdapter()).create();

        mDiskCache = DiskCacheUtils.get();
        mGsonAdapter = mGson.getAdapter(JalneLixRoom.class);
        mListTypeAdapter = mGson.getAdapter(new TypeToken<List<JalneLixRoom>>() {
        });
    }

    @Override
    public boolean isAuthRoom() {
        // Defaults to true when the flag has never been stored.
        return sp.getBoolean(SP_KEY_IS_AUTH_ROOM, true);
    }


    @Override
    public void setAuthRoom(boolean authRoom) {
        sp.put(SP_KEY_IS_AUTH_ROOM, authRoom);
    }


    @Override
    public void putSelectRoom(JalneLixRoom selectRoom) {

        // The start time is taken only to log the duration of serialising and storing.
        long t = SystemClock.elapsedRealtime();
        String room = mGsonAdapter.toJson(selectRoom);
        mDiskCache.put(SP_KEY_ROOM, room);

        //drop the older copy kept in the sp file once the disk cache holds the value
        if (sp.isContains(SP_KEY_ROOM)) {
            sp.remove(SP_KEY_ROOM);
        }
        Log.i("Bsh.RoomCache", "putNewSelect " + (SystemClock.elapsedRealtime() - t));
    }

    @Override
    public JalneLixRoom getSelectRoom() {

        boolean fromDisk = true;
        // An empty or missing disk entry sends the read to the preference file instead, and
        // fromDisk records which source was used.
        String room = mDiskCache.getString(SP_KEY_ROOM);

        long t = SystemClock.elapsedRealtime();

        if (TextUtils.isEmpty(room)) {
            fromDisk = false;
            room = sp.getString(SP_KEY_ROOM);
        }
        JalneLixRoom selectRoom = null;
        // Returns null when neither store holds a value or when parsing throws an IOException, so
        // callers must handle null.
        if (!TextUtils.isEmpty(room)) {
            try {
                selectRoom = mGsonAdapter.fromJson(room);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        LogUtils.e("Bsh.RoomCache", String.format("readSelect t[%s] fromDisk[%b]  empty[%b] ",
                SystemClock.elapsedRealtime() - t, fromDisk, selectRoom == null));

        return selectRoom;
    }

    @Override
    public void putAuthRoomList(List<JalneLixRoom> authRoomList) {

        long t = SystemClock.elapsedRealtime();
        // Serialised as a JSON array through RoomListTypeAdapter, one element per room in list
        // order.
        String list = mListTypeAdapter.toJson(authRoomList);
        mDiskCache.put(SP_KEY_AUTH_ROOM_LIST, list);
        //drop the older copy kept in the sp file once the disk cache holds the value
        if (sp.isContains(SP_KEY_AUTH_ROOM_LIST)) {
            sp.remove(SP_KEY_AUTH_ROOM_LIST);
        }

        Log.i("Bsh.RoomCache", "putNewList " + (SystemClock.elapsedRealtime() - t));
    }

    @Override
    public List<JalneLixRoom> getAuthRoomList() {

        long t = SystemClock.elapsedRealtime();

        boolean fromDisk = true;
        String roomList = mDiskCache.getString(SP_KEY_AUTH_ROOM_LIST);
        if (TextUtils.isEmpty(roomList)) {
            fromDisk = false;
            roomList = sp.getString(SP_KEY_AUTH_ROOM_LIST);
        }

        List<JalneLixRoom> authRoomList = null;
        // A stored empty array parses to an empty list, while no stored value gives null; callers
        // can tell these apart.
        if (!TextUtils.isEmpty(roomList)) {
            try {
                authRoomList = mListTypeAdapter.fromJson(roomList);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.i("Bsh.RoomCache", String.format("readList t[%s] disk[%b] ",
                SystemClock.elapsedRealtime() - t, fromDisk));

        return authRoomList;
    }


    @Override
    public boolean needUpdate() {
        // No default is passed here, unlike isAuthRoom, so the result for an unset key depends on
        // ShareUtils.
        return sp.getBoolean(SP_KEY_NEED_LIST);
    }

    @Override
    public void setNeedUpdate(boolean b) {
        sp.put(SP_KEY_NEED_LIST, b);
    }

    @Override
    public boolean needForcePickRoom() {
        return sp.getBoolean(SP_KEY_NEED_FORCE_PICK);
    }

    @Override
    public void setForcePickRoom(boolean b) {
        sp.put(SP_KEY_NEED_FORCE_PICK, b);
    }


    @Override
    public void clear() {
        if (sp != null) {
            // Wipes the whole preference file, including the three flags and any leftover JSON
            // copies.
            sp.clear();
            // Only the room and list keys are removed from the disk cache, so any other entries in
            // it remain.
            mDiskCache.remove(SP_KEY_ROOM);
            mDiskCache.remove(SP_KEY_AUTH_ROOM_LIST);
        }
    }


    /**
     * Serialises a list as a JSON array, each element through JalneLixRoom.Adapter. write needs a
     * non-null list, and read always returns a new ArrayList.
     */
    static class RoomListTypeAdapter extends TypeAdapter<List<JalneLixRoom>> {

        /**
         * One per-element adapter is reused for every element in both write and read.
         */
        JalneLixRoom.Adapter mAdapter = new JalneLixRoom.Adapter();

        @Override
        public void write(JsonWriter out, List<JalneLixRoom> value) throws IOException {
            out.beginArray();
            for (int i = 0; i < value.size(); i++) {
                mAdapter.write(out, value.get(i));
            }
            out.endArray();
        }

        @Override
        public List<JalneLixRoom> read(JsonReader in) throws IOException {
            // A new list is built on each read, so an empty JSON array yields an empty, modifiable
            // list.
            List<JalneLixRoom> rooms = new ArrayList<>();
            in.beginArray();
            while (in.hasNext()) {
                rooms.add(mAdapter.read(in));
            }
            in.endArray();
            return rooms;
        }
    }

}
