/*
 * Read-only contract for a comment row: content, reply target, replier name and id, portrait and
 * time.
 */
package com.lanbetix.mobile.modules.cycle.bean;

public interface ICycleComment extends ViewData {

    CharSequence getContent();

    CharSequence getByReplyName();

    CharSequence getReplierName();

    String getReplierId();

    String getHeadPortrait();

    String getCreateTime();

    CharSequence getCommentContent();
}
