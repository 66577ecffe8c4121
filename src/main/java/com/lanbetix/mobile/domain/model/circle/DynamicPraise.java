/*
 * Holds one praise or reply entry of a circle post and converts it to and from JSON through a Gson
 * TypeAdapter bound by the class annotation. Reading takes an instance from the shared static
 * sModelFactory when one is set, else builds one, then fills fields key by key. Null values and
 * unknown keys are skipped. Writing omits null strings but always emits replyId and replyType. The
 * copy constructor, copyTo and release fill or reset all eleven fields.
 */
package com.lanbetix.mobile.domain.model.circle;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lanbetix.mobile.domain.factory.ModelFactory;

import java.io.IOException;

/**
 * 帖子附属模型
 */
@JsonAdapter(DynamicPraise.Adapter.class)
public class DynamicPraise {
    /**
     * Because the class-level JsonAdapter replaces Gson's reflective mapping, these names only
     * matter as far as the adapter's own string literals match them, for example "createUsernick"
     * for createUserNick.
     */
    @SerializedName("content")
    public String content;

    @SerializedName("createTime")
    public String  createTime;

    @SerializedName("createUsernick")
    public String  createUserNick;

    @SerializedName("createUserno")
    public String  createUserNo;

    @SerializedName("portraitUrl")
    public String               portraitUrl;
    /**
     * Stays 0 when the key is absent or null in the JSON.
     */
    @SerializedName("replyId")
    public int                  replyId;
    @SerializedName("replyType")
    public int                  replyType;
    @SerializedName("replyUsernick")
    public String               replyUserNick;
    @SerializedName("replyUserno")
    public String               replyUserNo;
    @SerializedName("topicSn")
    public String               topicSn;
    @SerializedName("nickName")
    public String nickName;

    /**
     * Shared by every read; when null, reads fall back to the no-argument constructor.
     */
    public static ModelFactory<DynamicPraise> sModelFactory;

    /**
     * item must be non-null; String fields end up referring to the same immutable objects.
     */
    public DynamicPraise(DynamicPraise item) {
        this.content = item.content;
        this.createTime = item.createTime;
        this.createUserNick = item.createUserNick;
        this.createUserNo = item.createUserNo;
        this.portraitUrl = item.portraitUrl;
        this.replyId = item.replyId;
        this.replyType = item.replyType;
        this.replyUserNick = item.replyUserNick;
        this.replyUserNo = item.replyUserNo;
        this.topicSn = item.topicSn;
        this.nickName = item.nickName;
    }

    /**
     * Copies from the argument into this object, overwriting every field.
     */
    public void copyTo(DynamicPraise item) {
        this.content = item.content;
        this.createTime = item.createTime;
        this.createUserNick = item.createUserNick;
        this.createUserNo = item.createUserNo;
        this.portraitUrl = item.portraitUrl;
        this.replyId = item.replyId;
        this.replyType = item.replyType;
        this.replyUserNick = item.replyUserNick;
        this.replyUserNo = item.replyUserNo;
        this.topicSn = item.topicSn;
        this.nickName = item.nickName;
    }

    public DynamicPraise() {

    }

    /**
     * Resets every field to null or 0, the same state the no-argument constructor gives.
     */
    public void release() {
        this.content = null;
        this.createTime = null;
        this.createUserNick = null;
        this.createUserNo = null;
        this.portraitUrl = null;
        this.replyId = 0;
        this.replyType = 0;
        this.replyUserNick = null;
        this.replyUserNo = null;
        this.topicSn = null;
        this.nickName = null;
    }

    public static class Adapter extends TypeAdapter<DynamicPraise> {
        @Override
        public void write(JsonWriter out, DynamicPraise value) throws IOException {
            // value must be non-null, since its fields are read directly.
            out.beginObject();
            addNameValue(out, "content", value.content);
            addNameValue(out, "createTime", value.createTime);
            addNameValue(out, "createUsernick", value.createUserNick);
            addNameValue(out, "createUserno", value.createUserNo);
            addNameValue(out, "portraitUrl", value.portraitUrl);
            addNameValue(out, "replyUsernick", value.replyUserNick);
            addNameValue(out, "replyUserno", value.replyUserNo);
            addNameValue(out, "topicSn", value.topicSn);
            addNameValue(out, "nickName", value.nickName);
            // The int fields are always written, so a round trip keeps 0 as 0 rather than dropping
            // the key.
            out.name("replyId").value(value.replyId);
            out.name("replyType").value(value.replyType);
            out.endObject();
        }

        /**
         * A null string leaves the key out entirely. Reading then leaves that field null, so null
         * survives a round trip.
         */
        void addNameValue(JsonWriter out, String name, String value) throws IOException {
            if (value != null) {
                out.name(name).value(value);
            }
        }

        @Override
        public DynamicPraise read(JsonReader in) throws IOException {
            return readPraise(in);
        }

        private DynamicPraise readPraise(JsonReader in) throws IOException {
            // With a factory set, read(...) returns whatever create() supplies, and only keys
            // present in the JSON are assigned on it.
            DynamicPraise dynamic = null;
            if (sModelFactory != null) {
                dynamic = sModelFactory.create();
            } else {
                dynamic = new DynamicPraise();
            }
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                // An explicit JSON null is consumed and the field is left as the instance already
                // holds it.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (name) {
                    case "content":
                        dynamic.content = in.nextString();
                        break;
                    case "createTime":
                        dynamic.createTime = in.nextString();
                        break;
                    case "createUsernick":
                        dynamic.createUserNick = in.nextString();
                        break;
                    case "createUserno":
                        dynamic.createUserNo = in.nextString();
                        break;
                    case "portraitUrl":
                        dynamic.portraitUrl = in.nextString();
                        break;
                    case "replyId":
                        // JsonReader.nextInt also accepts a quoted number, so "replyId":"7" gives
                        // 7. A value like 1.5 throws NumberFormatException.
                        dynamic.replyId = in.nextInt();
                        break;
                    case "replyType":
                        dynamic.replyType = in.nextInt();
                        break;
                    case "replyUsernick":
                        dynamic.replyUserNick = in.nextString();
                        break;
                    case "replyUserno":
                        dynamic.replyUserNo = in.nextString();
                        break;
                    case "topicSn":
                        dynamic.topicSn = in.nextString();
                        break;
                    case "nickName":
                        dynamic.nickName = in.nextString();
                        break;
                    default:
                        // Unknown keys are skipped whole, including nested objects or arrays, so
                        // new server fields do not break parsing.
                        in.skipValue();
                        break;
                }
            }
            // This is reached only after every name/value pair is consumed. It closes the object
            // so the enclosing reader can continue.
            in.endObject();
            return dynamic;
        }
    }

}
