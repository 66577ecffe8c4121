/*
 * Response envelope variant whose code arrives as text and whose payload sits in object, adapted
 * to IHttpResponse.
 */
package com.lanbetix.mobile.model;

public class BshHttpResponse2<T> implements IHttpResponse<T> {
    public String code;
    public String message;
    public String msg;
    public T object;

    @Override
    public boolean isSuccessful() {
        // Only the exact string "0" counts as success, so null or "00" do not.
        return "0".equals(code);
    }

    @Override
    public int getCode() {
        try {
            // A null or non-numeric code such as "E1" makes parseInt throw, and getCode then
            // returns -1.
            return Integer.parseInt(code);
        }catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }

    }

    @Override
    public T getData() {
        return object;
    }

    @Override
    public String getMessage() {
        return message == null ? msg : message;
    }

    @Override
    public String getMemo() {
        return null;
    }
}
