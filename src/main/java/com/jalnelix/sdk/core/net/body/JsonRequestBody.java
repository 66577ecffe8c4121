/*
 * Wraps a JSON string as an OkHttp request body that sends its UTF-8 bytes under a JSON content
 * type. The bytes are encoded once in the constructor, so the length OkHttp reads from
 * contentLength matches what writeTo sends.
 */
package com.jalnelix.sdk.core.net.body;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

// okhttp3 requestbody自定义
public class JsonRequestBody extends RequestBody {

    private String jsonString;
    private byte[] data;
    private static final String STRING_JSON = "application/json;charset=UTF-8";

    public JsonRequestBody(String jsonString) {
        this.jsonString = jsonString;
        // A null string throws here. The length counts bytes, not chars: a 9-char body that holds
        // one é is 10 bytes.
        data = jsonString.getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return jsonString;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(STRING_JSON);
    }

    @Override
    public long contentLength() throws IOException {
        return data.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        sink.write(data, 0, data.length);
    }
}
