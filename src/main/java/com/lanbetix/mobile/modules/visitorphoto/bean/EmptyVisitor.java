/*
 * Blank padding cell of item type 2, shared as the single EMPTY_VISITOR instance because the
 * constructor is private.
 */
package com.lanbetix.mobile.modules.visitorphoto.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description: 空白
 * <p>
 */
public final class EmptyVisitor implements MultiItemEntity {
    public static final EmptyVisitor EMPTY_VISITOR = new EmptyVisitor();

    private EmptyVisitor() {
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
