/*
 * Room assignment record that holds department, building, unit, room and authorization details as
 * fifteen string fields. @JsonAdapter points Gson to the nested Adapter for this type. Its write
 * emits an object with only the fields that TextUtils.isEmpty does not flag, and its read fills a
 * fresh instance from the known keys, skipping JSON nulls and unknown keys. Any value that write
 * skips comes back null after read, so a round-tripped copy equals the original only if every
 * skipped field was null. equals and hashCode both compare all fifteen fields.
 */
package com.lanbetix.mobile.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lanbetix.mobile.utils.TextUtils;

import java.io.IOException;

/**
 * <p>
 * 门禁业务数据model
 */
@JsonAdapter(JalneLixRoom.Adapter.class)
public class JalneLixRoom {

    /**
     * 分配部门id
     */
    public String depId;

    /**
     * 分配部门名称
     */
    public String depName;

    /**
     * 楼号id
     */
    public String buildId;

    /**
     * 楼号
     */
    public String buildName;

    /**
     * 楼号编号
     */
    public String buildNo;

    /**
     * 户室id
     */
    public String roomId;

    /**
     * 户室名称
     */
    public String roomNumber;

    /**
     * 单元id
     */
    public String unitId;

    /**
     * 单元
     */
    public String unitName;

    /**
     * 单元编号
     */
    public String unitNo;

    /**
     * 授权类型
     */
    public String authType;

    /**
     * 授权编号
     */
    public String authorizationNumber;

    /**
     * Handled exactly like the other fields: written only when TextUtils.isEmpty does not flag it,
     * read as a string, and part of equals and hashCode.
     */
    public String openCardNumber;

    /**
     * 户室全名 (路径)
     */
    public String roomFullName;

    /**
     * 是否自行授权
     */
    public String isSelfAuth;
    /**
     * read starts from this no-argument constructor, so every key missing from the JSON leaves its
     * field null.
     */
    public JalneLixRoom() {

    }

    /**
     * 序列化/反序列化属性的适配器
     */
    public static class Adapter extends TypeAdapter<JalneLixRoom> {
        /**
         * Key order follows the if chain below, from depId first to isSelfAuth last, and each
         * value is written as a JSON string. For example, an instance with only roomId "12" and
         * unitName "A" set writes {"roomId":"12","unitName":"A"}.
         */
        @Override
        public void write(JsonWriter jsonWriter, JalneLixRoom met) throws IOException {
            jsonWriter.beginObject();
            // Each check drops a field that TextUtils.isEmpty flags, so that key is absent from
            // the output rather than written with its value.
            if (!TextUtils.isEmpty(met.depId)) {
                jsonWriter.name("depId").value(met.depId);
            }
            if (!TextUtils.isEmpty(met.depName)) {
                jsonWriter.name("depName").value(met.depName);
            }
            if (!TextUtils.isEmpty(met.buildId)) {
                jsonWriter.name("buildId").value(met.buildId);
            }
            if (!TextUtils.isEmpty(met.buildName)) {
                jsonWriter.name("buildName").value(met.buildName);
            }
            if (!TextUtils.isEmpty(met.buildNo)) {
                jsonWriter.name("buildNo").value(met.buildNo);
            }
            if (!TextUtils.isEmpty(met.roomId)) {
                jsonWriter.name("roomId").value(met.roomId);
            }
            if (!TextUtils.isEmpty(met.roomNumber)) {
                jsonWriter.name("roomNumber").value(met.roomNumber);
            }
            if (!TextUtils.isEmpty(met.unitId)) {
                jsonWriter.name("unitId").value(met.unitId);
            }
            if (!TextUtils.isEmpty(met.unitName)) {
                jsonWriter.name("unitName").value(met.unitName);
            }
            if (!TextUtils.isEmpty(met.unitNo)) {
                jsonWriter.name("unitNo").value(met.unitNo);
            }
            if (!TextUtils.isEmpty(met.authType)) {
                jsonWriter.name("authType").value(met.authType);
            }
            if (!TextUtils.isEmpty(met.authorizationNumber)) {
                jsonWriter.name("authorizationNumber").value(met.authorizationNumber);
            }
            if (!TextUtils.isEmpty(met.openCardNumber)) {
                jsonWriter.name("openCardNumber").value(met.openCardNumber);
            }
            if (!TextUtils.isEmpty(met.roomFullName)) {
                jsonWriter.name("roomFullName").value(met.roomFullName);
            }
            if (!TextUtils.isEmpty(met.isSelfAuth)) {
                jsonWriter.name("isSelfAuth").value(met.isSelfAuth);
            }
            // endObject closes the object opened by beginObject above; even when every field is
            // skipped, the output is still the empty object {}.
            jsonWriter.endObject();
        }

        /**
         * Consumes exactly one JSON object and assigns only keys that are present with non-null
         * values; beginObject throws if the next token is not an object.
         */
        @Override
        public JalneLixRoom read(JsonReader jsonReader) throws IOException {
            JalneLixRoom met = new JalneLixRoom();

            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // A JSON null must be consumed with nextNull before the loop moves on, or
                // nextString would throw on the null token; the field keeps its null default.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }

                // nextString also accepts JSON numbers and returns their text, so a numeric roomId
                // 12 is stored as "12", while a boolean, array or object under a known key throws.
                // A key that appears twice keeps its last value.
                switch (name) {
                    case "depId":
                        met.depId = jsonReader.nextString();
                        break;
                    case "depName":
                        met.depName = jsonReader.nextString();
                        break;
                    case "buildId":
                        met.buildId = jsonReader.nextString();
                        break;
                    case "buildName":
                        met.buildName = jsonReader.nextString();
                        break;
                    case "buildNo":
                        met.buildNo = jsonReader.nextString();
                        break;
                    case "roomId":
                        met.roomId = jsonReader.nextString();
                        break;
                    case "roomNumber":
                        met.roomNumber = jsonReader.nextString();
                        break;
                    case "unitId":
                        met.unitId = jsonReader.nextString();
                        break;
                    case "unitName":
                        met.unitName = jsonReader.nextString();
                        break;
                    case "unitNo":
                        met.unitNo = jsonReader.nextString();
                        break;
                    case "authType":
                        met.authType = jsonReader.nextString();
                        break;
                    case "authorizationNumber":
                        met.authorizationNumber = jsonReader.nextString();
                        break;
                    case "openCardNumber":
                        met.openCardNumber = jsonReader.nextString();
                        break;
                    case "roomFullName":
                        met.roomFullName = jsonReader.nextString();
                        break;
                    case "isSelfAuth":
                        met.isSelfAuth = jsonReader.nextString();
                        break;
                    // An unknown key has its whole value skipped, nested structures included, so
                    // extra keys do not break parsing.
                    default:
                        jsonReader.skipValue();
                        break;
                }

            }
            // endObject checks that the object was fully consumed and leaves the reader just past
            // it for the caller.
            jsonReader.endObject();
            return met;
        }
    }

    /**
     * Same null-aware comparison as the other models, field by field over all fifteen fields;
     * getClass keeps subclass instances unequal, and the first mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        JalneLixRoom room = (JalneLixRoom) o;

        if (depId != null ? !depId.equals(room.depId) : room.depId != null)
            return false;
        if (depName != null ? !depName.equals(room.depName) : room.depName != null)
            return false;
        if (buildId != null ? !buildId.equals(room.buildId) : room.buildId != null)
            return false;
        if (buildName != null ? !buildName.equals(room.buildName) : room.buildName != null)
            return false;
        if (buildNo != null ? !buildNo.equals(room.buildNo) : room.buildNo != null)
            return false;
        if (roomId != null ? !roomId.equals(room.roomId) : room.roomId != null)
            return false;
        if (roomNumber != null ? !roomNumber.equals(room.roomNumber) : room.roomNumber != null)
            return false;
        if (unitId != null ? !unitId.equals(room.unitId) : room.unitId != null)
            return false;
        if (unitName != null ? !unitName.equals(room.unitName) : room.unitName != null)
            return false;
        if (unitNo != null ? !unitNo.equals(room.unitNo) : room.unitNo != null)
            return false;
        if (authType != null ? !authType.equals(room.authType) : room.authType != null)
            return false;
        if (authorizationNumber != null ? !authorizationNumber.equals(room.authorizationNumber) : room.authorizationNumber != null)
            return false;
        if (openCardNumber != null ? !openCardNumber.equals(room.openCardNumber) : room.openCardNumber != null)
            return false;
        if (roomFullName != null ? !roomFullName.equals(room.roomFullName) : room.roomFullName != null)
            return false;
        // The final field's comparison is returned directly, and null on both sides counts as
        // equal.
        return isSelfAuth != null ? isSelfAuth.equals(room.isSelfAuth) : room.isSelfAuth == null;
    }

    /**
     * A 31-multiplier fold that matches equals field for field, with nulls counted as 0. For
     * instance, depId "1" alone (hash 49) yields 49 multiplied by 31 fourteen times, wrapped to
     * int.
     */
    @Override
    public int hashCode() {
        int result = depId != null ? depId.hashCode() : 0;
        result = 31 * result + (depName != null ? depName.hashCode() : 0);
        result = 31 * result + (buildId != null ? buildId.hashCode() : 0);
        result = 31 * result + (buildName != null ? buildName.hashCode() : 0);
        result = 31 * result + (buildNo != null ? buildNo.hashCode() : 0);
        result = 31 * result + (roomId != null ? roomId.hashCode() : 0);
        result = 31 * result + (roomNumber != null ? roomNumber.hashCode() : 0);
        result = 31 * result + (unitId != null ? unitId.hashCode() : 0);
        result = 31 * result + (unitName != null ? unitName.hashCode() : 0);
        result = 31 * result + (unitNo != null ? unitNo.hashCode() : 0);
        result = 31 * result + (authType != null ? authType.hashCode() : 0);
        result = 31 * result + (authorizationNumber != null ? authorizationNumber.hashCode() : 0);
        result = 31 * result + (openCardNumber != null ? openCardNumber.hashCode() : 0);
        result = 31 * result + (roomFullName != null ? roomFullName.hashCode() : 0);
        result = 31 * result + (isSelfAuth != null ? isSelfAuth.hashCode() : 0);
        return result;
    }
}
