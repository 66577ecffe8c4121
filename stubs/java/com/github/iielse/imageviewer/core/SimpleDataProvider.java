// Stand-in for imageviewer (com.github.iielse.imageviewer.core.SimpleDataProvider): a fixed list of items (the
// clicked one among them).
package com.github.iielse.imageviewer.core;

import java.util.ArrayList;
import java.util.List;

public class SimpleDataProvider implements DataProvider {
    private final List<Photo> mData;

    public SimpleDataProvider(Photo clickedData, List<? extends Photo> list) {
        mData = new ArrayList<>(list);
        if (!mData.contains(clickedData)) {
            mData.add(0, clickedData);
        }
    }

    @Override
    public List<Photo> loadInitial() {
        return mData;
    }
}
