/*
 * Holds one message source's texts, push date, flags and counters, and turns its string flag and
 * its read time into typed values.
 */
package com.lanbetix.mobile.domain.model.message;

import com.lanbetix.mobile.utils.TextUtil;

public class MessageAppData {
    public String type;
    public String title;
    public String desc;
    public String pushUserName;
    public String pushDate;
    public String newMsgFlag;
    public String readTime;
    public int status;
    public int unReadCount;

    /**
     * Only the exact lowercase text true counts; null, TRUE or 1 all give false.
     */
    public boolean isNewMessage() {
        return "true".equals(newMsgFlag);
    }

    /**
     * readTime as milliseconds, 0 when unset or not a number.
     */
    public long getReadTime() {
        return TextUtil.asLong(readTime, 0);
    }
}
