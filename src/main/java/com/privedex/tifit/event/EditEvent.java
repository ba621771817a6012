/*
 * Event carrying an edit action code plus flags for edit mode and visibility.
 */
package com.privedex.tifit.event;

/**
 * description：编辑事件
 *
 */
public class EditEvent {
    public static final int EDIT = 1;
    public static final int EDIT_TEXT_REFRESH = 2;

    public int action;
    public boolean isEdit = false;
    /**
     * Left at false when the two-argument constructor is used.
     */
    public boolean isShow;

    public EditEvent(int action, boolean isEdit) {
        this.action = action;
        this.isEdit = isEdit;
    }

    public EditEvent(int action, boolean isEdit, boolean isShow) {
        this.action = action;
        this.isEdit = isEdit;
        this.isShow = isShow;
    }
}
