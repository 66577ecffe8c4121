/*
 * Carries the outcome of one call: an int state code, an untyped body, an error message and an id.
 */
package com.jalnelix.sdk.modelv2;

public class ResultInfo {

    public int stateCode;

    /**
     * body starts null and erroMsg starts empty, so a fresh result reads as no payload and no
     * error text.
     */
    public Object body = null;
    public String erroMsg = "";
    public int id;

    public ResultInfo() {
    }

    public ResultInfo(int id) {
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public <T> T getBody() {
        return (T) body;
    }

    @Override
    public String toString() {

        return "ResultInfo{"
                + "stateCode=" + stateCode
                + ", body=" + body
                + ", erroMsg='" + erroMsg + '\''
                + ", id=" + id
                + '}';
    }
}
