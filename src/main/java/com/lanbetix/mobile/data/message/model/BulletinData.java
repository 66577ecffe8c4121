/*
 * Pairs an SDK NoticeInfo with a locally kept readTime, and provides a Gson TypeAdapter that
 * stores selected notice fields under camelCase JSON names. DiscoveryPageCacheHelp registers the
 * adapter, so every cached bulletin string goes through write here and is rebuilt by read into a
 * new BulletinData with a fresh NoticeInfo. Reading accepts a few more keys than writing produces,
 * and it skips unknown keys and null values.
 */
package com.lanbetix.mobile.data.message.model;

import com.jalnelix.sdk.model.NoticeInfo;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BulletinData {
    public NoticeInfo mData;
    public String readTime;

    public static class Adapter extends TypeAdapter<BulletinData> {

        @Override
        public void write(JsonWriter writer, BulletinData bulletinData) throws IOException {
            // When mData is null, only readTime is written, inside an otherwise empty object.
            writer.beginObject();
            if (bulletinData.mData != null) {
                writer.name("noticeId").value(bulletinData.mData.getNotice_id());
                writer.name("title").value(bulletinData.mData.getTitle());
                writer.name("addTime").value(bulletinData.mData.getAdd_time());
                writer.name("isTop").value(bulletinData.mData.getIs_top());
                writer.name("isUrgent").value(bulletinData.mData.getIs_urgent());
                writer.name("depName").value(bulletinData.mData.getDep_name());
            }
            writer.name("readTime").value(bulletinData.readTime);
            writer.endObject();
        }

        @Override
        public BulletinData read(JsonReader reader) throws IOException {
            BulletinData bulletinData = new BulletinData();
            // mData is created before parsing, so it is non-null even when read from "{}".
            bulletinData.mData = new NoticeInfo();
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                String value;
                // A JSON null is consumed and skipped, so that field keeps its default.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    continue;
                } else {
                    // nextString also returns a number as its text; a boolean, object or array
                    // value makes it throw an exception, which fails the whole read.
                    value = reader.nextString();
                }
                // The value has already been consumed, so an unknown key is ignored. contentRemark
                // and content are accepted even though write never produces them.
                switch (key) {
                    case "noticeId":
                        bulletinData.mData.setNotice_id(value);
                        break;
                    case "title":
                        bulletinData.mData.setTitle(value);
                        break;
                    case "addTime":
                        bulletinData.mData.setAdd_time(value);
                        break;
                    case "isTop":
                        bulletinData.mData.setIs_top(value);
                        break;
                    case "isUrgent":
                        bulletinData.mData.setIs_urgent(value);
                        break;
                    case "contentRemark":
                        bulletinData.mData.setContent_remark(value);
                        break;
                    case "content":
                        bulletinData.mData.setContent(value);
                        break;
                    case "depName":
                        bulletinData.mData.setDep_name(value);
                        break;
                    case "readTime":
                        bulletinData.readTime = value;
                        break;

                }
            }
            reader.endObject();
            return bulletinData;
        }
    }
}
