// Stand-in for WheelView (com.contrarywind.listener.OnItemSelectedListener): told the row a WheelView settles on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
