/*
 * Holds a call request's input: a wait time, a P2plicenseBean, the source device's code and image
 * string, and a title and content text. MessageCallBean carries it as its input field. Every field
 * has a getter and setter, and toString prints them all.
 */
package com.cytebex.smarthome.bean;

public class MakeCallBean {
    /**
     * Plain int with no unit given here. It stays 0 until setWaitTimeOut is called.
     */
    private int waitTimeOut;
    private P2plicenseBean p2plicense;
    private String sourceDeviceCode;
    private String sourceImg;
    private String title;
    private String content;

    public P2plicenseBean getP2plicense() {
        return p2plicense;
    }

    public void setP2plicense(P2plicenseBean p2plicense) {
        this.p2plicense = p2plicense;
    }

    public int getWaitTimeOut() {
        return waitTimeOut;
    }

    @Override
    public String toString() {
        // p2plicense is printed through P2plicenseBean.toString, so that object's fields appear
        // nested in this output. It prints 'null' when unset.
        return "MakeCallBean{" +
                "p2plicense=" + p2plicense +
                ", waitTimeOut=" + waitTimeOut +
                ", sourceDeviceCode='" + sourceDeviceCode + '\'' +
                ", sourceImg='" + sourceImg + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    public void setWaitTimeOut(int waitTimeOut) {
        this.waitTimeOut = waitTimeOut;
    }

    public String getSourceDeviceCode() {
        return sourceDeviceCode;
    }

    public void setSourceDeviceCode(String sourceDeviceCode) {
        this.sourceDeviceCode = sourceDeviceCode;
    }

    public String getSourceImg() {
        return sourceImg;
    }

    public void setSourceImg(String sourceImg) {
        this.sourceImg = sourceImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
