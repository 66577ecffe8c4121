// Stand-in for imageviewer (com.github.iielse.imageviewer.core.Photo), which no registry here serves: an item of the
// viewer; itemType 1 = picture, 2 = large picture (subsampled), 3 = video.
package com.github.iielse.imageviewer.core;

public interface Photo {
    long id();

    int itemType();
}
