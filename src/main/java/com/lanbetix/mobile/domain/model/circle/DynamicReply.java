/*
 * Models one reply entry on a topic and serializes it through its own Gson adapter, named by the
 * class annotation. Reading takes an instance from the shared static factory when one is installed
 * and assigns only the keys present and non-null. Writing emits the non-null strings and both int
 * codes. The copy constructor, copyTo and release cover all eleven fields, including nickName.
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

@JsonAdapter(DynamicReply.Adapter.class)
public class DynamicReply {


    /**
     * Consulted on every adapter read; when it is null the adapter falls back to the no-argument
     * constructor.
     */
    public static ModelFactory<DynamicReply> sModelFactory;

    @SerializedName("content") public String content;

    @SerializedName("createTime") public String  createTime;

    @SerializedName("createUsernick") public String  createUserNick;

    @SerializedName("createUserno") public String  createUserNo;

    @SerializedName("portraitUrl") public String  portraitUrl;

    @SerializedName("replyId") public int  replyId;

    @SerializedName("replyType") public int  replyType;

    @SerializedName("replyUsernick") public String  replyUserNick;

    @SerializedName("replyUserno") public String  replyUserNo;

    @SerializedName("topicSn") public String  topicSn;

    @SerializedName("nickName") public String  nickName;

    public DynamicReply() {

    }

    /**
     * Copies all eleven field values from the given reply into the new object.
     */
    public DynamicReply(DynamicReply reply) {
        this.content = reply.content;
        this.createTime = reply.createTime;
        this.createUserNick = reply.createUserNick;
        this.createUserNo = reply.createUserNo;
        this.portraitUrl = reply.portraitUrl;
        this.replyId = reply.replyId;
        this.replyType = reply.replyType;
        this.replyUserNick = reply.replyUserNick;
        this.replyUserNo = reply.replyUserNo;
        this.topicSn = reply.topicSn;
        this.nickName = reply.nickName;
    }

    /**
     * Copies from the argument into this instance: the argument is the source despite the method
     * name.
     */
    public void copyTo(DynamicReply reply) {
        this.content = reply.content;
        this.createTime = reply.createTime;
        this.createUserNick = reply.createUserNick;
        this.createUserNo = reply.createUserNo;
        this.portraitUrl = reply.portraitUrl;
        this.replyId = reply.replyId;
        this.replyType = reply.replyType;
        this.replyUserNick = reply.replyUserNick;
        this.replyUserNo = reply.replyUserNo;
        this.topicSn = reply.topicSn;
        this.nickName = reply.nickName;
    }

    /**
     * Returns every field to null or 0, the same state a freshly constructed instance has.
     */
    public void release() {
        this.createUserNo = null;
        this.createUserNick = null;
        this.createTime = null;
        this.content = null;
        this.replyUserNick = null;
        this.replyUserNo = null;
        this.replyType = 0;
        this.replyId = 0;
        this.topicSn = null;
        this.portraitUrl = null;
        this.nickName = null;
    }

    public static class Adapter extends TypeAdapter<DynamicReply> {
        /**
         * Writes a name/value pair only when the value is non-null, so absent strings never appear
         * as explicit JSON nulls.
         */
        void addNameValue(JsonWriter out, String name, String value) throws IOException {
            if (value != null) {
                out.name(name).value(value);
            }
        }

        @Override
        public void write(JsonWriter out, DynamicReply value) throws IOException {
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
            out.name("replyId").value(value.replyId);
            out.name("replyType").value(value.replyType);
            out.endObject();
        }

        @Override
        public DynamicReply read(JsonReader in) throws IOException {
            return readReply(in);
        }

        /**
         * Fields missing from the JSON keep whatever the created instance already holds, so an
         * instance supplied by the factory is not cleared here.
         */
        private DynamicReply readReply(JsonReader in) throws IOException {
            DynamicReply reply = null;
            if (sModelFactory != null) {
                reply = sModelFactory.create();
            } else {
                reply = new DynamicReply();
            }
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                // Nulls are consumed without assignment; calling nextString on a null token would
                // throw.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (name) {
                    case "content":
                        reply.content = in.nextString();
                        break;
                    case "createTime":
                        reply.createTime = in.nextString();
                        break;
                    case "createUsernick":
                        reply.createUserNick = in.nextString();
                        break;
                    case "createUserno":
                        reply.createUserNo = in.nextString();
                        break;
                    case "portraitUrl":
                        reply.portraitUrl = in.nextString();
                        break;
                    case "replyId":
                        // nextInt parses numbers or numeric strings, so "replyId":"12" and
                        // "replyId":12 both give 12, while a fractional value throws.
                        reply.replyId = in.nextInt();
                        break;
                    case "replyType":
                        reply.replyType = in.nextInt();
                        break;
                    case "replyUsernick":
                        reply.replyUserNick = in.nextString();
                        break;
                    case "replyUserno":
                        reply.replyUserNo = in.nextString();
                        break;
                    case "topicSn":
                        reply.topicSn = in.nextString();
                        break;
                    case "nickName":
                        reply.nickName = in.nextString();
                        break;
                    default:
                        // Unrecognized keys are skipped whole, including nested structures.
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            return reply;
        }
    }
}
