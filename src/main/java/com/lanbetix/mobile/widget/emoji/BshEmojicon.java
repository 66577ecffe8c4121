package com.lanbetix.mobile.widget.emoji;

/**
 * One emoji of the circle keyboard: the text code that stands for it in posts (identityCode) and
 * the name of its drawable (emimgid).
 */
public class BshEmojicon {
    public final String identityCode;
    public final String emimgid;

    public BshEmojicon(String identityCode, String emimgid) {
        this.identityCode = identityCode;
        this.emimgid = emimgid;
    }
}
