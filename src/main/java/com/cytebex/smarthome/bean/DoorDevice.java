/*
 * Implements MultiItemEntity with a fixed item type of 0 and no data.
 */
package com.cytebex.smarthome.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DoorDevice implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }
}
