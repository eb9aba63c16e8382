/*
 * Three states of the comments view: no results, comments shown, loading.
 */
package com.valridor.ui.comments.enums;

public enum CommentsViewStateEnum {
    NO_RESULTS,
    COMMENTS_FOUND,
    IN_PROGRESS
}
