/*
 * Models one circle post, made of its topic, its replies and its praises, serialized by a
 * hand-written Gson adapter that @JsonAdapter attaches to the class. write emits a nested topic
 * object followed by reply and praise arrays produced by the reply and praise adapters. read walks
 * the same keys back and hands the topic to readTopic. When the static sModelFactory fields are
 * set, they supply the instances that read and readTopic fill; these fields are global and shared
 * by every adapter.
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
import java.util.ArrayList;
import java.util.List;

@JsonAdapter(CircleDynamic.Adapter.class)
public class CircleDynamic {

  @SerializedName("topic")
  public DynamicTopic topic;

  @SerializedName("reply")
  public List<DynamicReply> reply;

  @SerializedName("praise")
  public List<DynamicPraise> praise;

  /**
   * Global hook: when non-null, read fills and returns the object it creates instead of a plain
   * new CircleDynamic.
   */
  public static ModelFactory<CircleDynamic> sModelFactory;

  public static class Adapter extends TypeAdapter<CircleDynamic> {

    /**
     * Created once per Adapter and reused for every array element.
     */
    DynamicReply.Adapter replyAdapter = new DynamicReply.Adapter();
    DynamicPraise.Adapter praiseAdapter = new DynamicPraise.Adapter();

    /**
     * Skips null values entirely, so absent fields are left out rather than written as JSON null.
     */
    void addNameValue(JsonWriter writer, String name, String value) throws IOException {
      if (value != null) {
        writer.name(name).value(value);
      }
    }

    @Override
    public void write(JsonWriter out, CircleDynamic value) throws IOException {
      out.beginObject();

      DynamicTopic topic = value.topic;
      if (topic != null) {
        out.name("topic");
        out.beginObject();

        addNameValue(out, "addTime", topic.addTime);
        addNameValue(out, "authorNo", topic.authorNo);
        addNameValue(out, "circleNo", topic.circleNo);
        addNameValue(out, "content", topic.content);
        addNameValue(out, "nickName", topic.nickName);
        addNameValue(out, "portraitUrl", topic.portraitUrl);
        addNameValue(out, "topicType", topic.topicType);
        addNameValue(out, "pubType", topic.pubType);
        addNameValue(out, "pubContentTitle", topic.pubContentTitle);
        addNameValue(out, "pubContentUrl", topic.pubContentUrl);
        addNameValue(out, "topicSn", topic.topicSn);
        addNameValue(out, "auditState", topic.auditState);
        addNameValue(out, "topicId", topic.topicId);
        addNameValue(out, "orderField", topic.orderField);
        addNameValue(out, "pubId", topic.pubId);
        addNameValue(out, "activityId", topic.activityId);
        addNameValue(out, "activityTitle", topic.activityTitle);

        // Each extension is written inline with the same three keys that readTopic parses.
        List<CircleTopicExtension> extensions = topic.extension;
        if (!isEmpty(extensions)) {
          out.name("extension");
          out.beginArray();

          for (int i = 0; i < extensions.size(); i++) {
            CircleTopicExtension ext = extensions.get(i);
            out.beginObject();
            addNameValue(out, "picture", ext.picture);
            addNameValue(out, "thumb", ext.thumb);
            addNameValue(out, "size", ext.size);
            out.endObject();
          }

          out.endArray();
        }

        out.endObject();
      }

      List<DynamicReply> replies = value.reply;
      if (!isEmpty(replies)) {
        out.name("reply");
        out.beginArray();

        for (int i = 0; i < replies.size(); i++) {
          DynamicReply reply = replies.get(i);
          replyAdapter.write(out, reply);
        }

        out.endArray();
      }

      List<DynamicPraise> praises = value.praise;
      if (!isEmpty(praises)) {
        out.name("praise");
        out.beginArray();

        for (int i = 0; i < praises.size(); i++) {
          DynamicPraise praise = praises.get(i);
          praiseAdapter.write(out, praise);
        }

        out.endArray();
      }

      out.endObject();
    }

    @Override
    public CircleDynamic read(JsonReader in) throws IOException {
      CircleDynamic dynamic;
      if (sModelFactory == null) {
        dynamic = new CircleDynamic();
      } else {
        dynamic = sModelFactory.create();
      }
      in.beginObject();
      while (in.hasNext()) {
        switch (in.nextName()) {
          case "topic":
            dynamic.topic = readTopic(in);
            break;
          case "reply":
            // A fresh list is built for each key, so an empty array yields an empty list rather
            // than null, and a repeated key replaces the earlier list.
            List<DynamicReply> replies = new ArrayList<>();
            in.beginArray();
            while (in.hasNext()) {
              replies.add(replyAdapter.read(in));
            }
            in.endArray();
            dynamic.reply = replies;
            break;
          case "praise":
            List<DynamicPraise> praises = new ArrayList<>();
            in.beginArray();
            while (in.hasNext()) {
              praises.add(praiseAdapter.read(in));
            }
            in.endArray();
            dynamic.praise = praises;
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return dynamic;
    }

    /**
     * Reads one topic object. A key whose value is JSON null is consumed and skipped, leaving that
     * field untouched. Numeric values are accepted as well, because JsonReader.nextString returns
     * their text form.
     */
    public DynamicTopic readTopic(JsonReader in) throws IOException {
      DynamicTopic topic;
      if (DynamicTopic.sModelFactory != null) {
        topic = DynamicTopic.sModelFactory.create();
      } else {
        topic = new DynamicTopic();
      }
      in.beginObject();
      while (in.hasNext()) {
        String name = in.nextName();

        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }

        switch (name) {
          case "circleNo":
            topic.circleNo = in.nextString();
            break;
          case "addTime":
            topic.addTime = in.nextString();
            break;
          case "topicId":
            topic.topicId = in.nextString();
            break;
          case "topicSn":
            topic.topicSn = in.nextString();
            break;
          case "activityTitle":
            topic.activityTitle = in.nextString();
            break;
          case "extension":
            in.beginArray();
            while (in.hasNext()) {
              // The list is created on the first element, so an empty extension array leaves
              // extension null. A second extension key appends to the same list.
              if (topic.extension == null) {
                topic.extension = new ArrayList<>();
              }
              CircleTopicExtension ext = new CircleTopicExtension();
              topic.extension.add(ext);
              in.beginObject();
              while (in.hasNext()) {
                String extName = in.nextName();
                switch (extName) {
                  case "picture":
                    ext.picture = in.nextString();
                    break;
                  case "thumb":
                    ext.thumb = in.nextString();
                    break;
                  case "size":
                    ext.size = in.nextString();
                    break;
                  default:
                    in.skipValue();
                }
              }
              in.endObject();
            }
            in.endArray();
            break;
          case "pubType":
            topic.pubType = in.nextString();
            break;
          case "nickName":
            topic.nickName = in.nextString();
            break;
          case "pubId":
            topic.pubId = in.nextString();
            break;
          case "pubContentTitle":
            topic.pubContentTitle = in.nextString();
            break;
          case "topicType":
            topic.topicType = in.nextString();
            break;
          case "orderField":
            topic.orderField = in.nextString();
            break;
          case "content":
            topic.content = in.nextString();
            break;
          case "authorNo":
            topic.authorNo = in.nextString();
            break;
          case "portraitUrl":
            topic.portraitUrl = in.nextString();
            break;
          case "pubContentUrl":
            topic.pubContentUrl = in.nextString();
            break;
          case "auditState":
            topic.auditState = in.nextString();
            break;
          case "activityId":
            topic.activityId = in.nextString();
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return topic;
    }

    /**
     * Treats null and empty alike, so write never emits an empty array.
     */
    private static boolean isEmpty(List list) {
      return list == null || list.isEmpty();
    }
  }
}
