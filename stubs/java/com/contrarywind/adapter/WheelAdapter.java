// Stand-in for WheelView (com.contrarywind.adapter.WheelAdapter), which no registry here serves: the rows of a WheelView.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
