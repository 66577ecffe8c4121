/*
 * Holds a list of channels and a link for more; Channel itself has no fields.
 */
package com.lanbetix.mobile.domain.model.home;

import java.util.List;

public class HotInformationConfig {
    public List<Channel> channelIds;
    public String moreUrl;

    public static class Channel {
    }
}
