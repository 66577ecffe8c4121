// Stand-in for imageviewer (com.github.iielse.imageviewer.core.Transformer): the on-screen view an item was opened
// from, by item id.
package com.github.iielse.imageviewer.core;

import android.widget.ImageView;

public interface Transformer {
    ImageView getView(long key);
}
