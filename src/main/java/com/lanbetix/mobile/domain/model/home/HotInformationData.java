package com.lanbetix.mobile.domain.model.home;

import java.util.List;

/**
 * One hot-news item as the home list shows it; the view data forwards to the source that supplies it.
 */
public interface HotInformationData {
    String getChannelName();

    String getTitle();

    String getTime();

    String getAuthor();

    List<String> getImages();

    boolean isOnePic();

    void onImpression(Object view);

    void handleClick(Object context);

    void showImage(Object impl, String imageUrl);
}
