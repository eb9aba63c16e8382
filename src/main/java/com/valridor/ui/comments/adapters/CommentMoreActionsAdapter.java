/*
 * Supplies the rows of the more-actions dropdown for a comment: one delete row when the current
 * user owns it, otherwise report-comment, report-user and block rows. The constructor stores the
 * ownership and blocked flags in static fields, so every instance and the static
 * getTypeOnSelectedRow read whatever the most recently constructed adapter set. getView and click
 * handlers can both map a row position to an ActionType through getTypeOnSelectedRow, which keeps
 * the label shown and the action chosen in step.
 */
package com.valridor.ui.comments.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valridor.R;

public class CommentMoreActionsAdapter extends BaseAdapter {

    /**
     * Static, so shared by all instances; getCount and getTypeOnSelectedRow both switch between
     * the one-row and three-row layouts on it.
     */
    private static boolean isCurrentUserOwner = false;
    /**
     * Only selects the label of the block row: true shows the unblock text, false the block text.
     */
    private static boolean isCurrentBlocked = false;

    public enum ActionType {
        REPORT_THIS_COMMENT,
        REPORT_THIS_VINER,
        BLOCK_THIS_VINER,
        DELETE_COMMENT
    }

    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * For an owner every position yields DELETE_COMMENT; otherwise 1 and 2 map to the report-user
     * and block actions, and any other position, including an out-of-range one such as 5, falls
     * through to REPORT_THIS_COMMENT.
     */
    public static ActionType getTypeOnSelectedRow(int position) {
        ActionType actionType = ActionType.DELETE_COMMENT;

        if (!isCurrentUserOwner) {
            switch (position) {
                case 1:
                    // 1 : Show "Report this viner"
                    actionType = ActionType.REPORT_THIS_VINER;
                    break;
                case 2:
                    // 2 : Show "Block this viner"
                    actionType = ActionType.BLOCK_THIS_VINER;
                    break;
                default:
                    // 0 : Show "Report this comment"
                    actionType = ActionType.REPORT_THIS_COMMENT;
                    break;
            }
        }

        return actionType;
    }

    public CommentMoreActionsAdapter(Context context, boolean isCurrentUserOwner, boolean isCurrentBlocked) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        setOwner(isCurrentUserOwner);
        setBlocked(isCurrentBlocked);
    }

    private static void setOwner(boolean isOwner) {
        isCurrentUserOwner = isOwner;
    }

    private static void setBlocked(boolean isBlocked) {
        isCurrentBlocked = isBlocked;
    }


    @Override
    public int getCount() {
        return isCurrentUserOwner ? 1 : 3;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dropdown_newsfeed_more_adapter, parent, false);
        }

        switch (getTypeOnSelectedRow(position)) {
            case REPORT_THIS_VINER:
                ((TextView)convertView.findViewById(R.id.text_content)).setText(mContext.getString(R.string.comments_report_viner));
                break;
            case BLOCK_THIS_VINER:
                // The row's action type stays BLOCK_THIS_VINER in both branches; only its label
                // changes with the blocked flag.
                if (isCurrentBlocked) {
                    ((TextView)convertView.findViewById(R.id.text_content)).setText(mContext.getString(R.string.comments_unblock_viner));
                } else {
                    ((TextView)convertView.findViewById(R.id.text_content)).setText(mContext.getString(R.string.comments_block_viner));
                }
                break;
            case DELETE_COMMENT:
                ((TextView)convertView.findViewById(R.id.text_content)).setText(mContext.getString(R.string.comments_delete_comment));
                break;
            // Reached only for REPORT_THIS_COMMENT, since the other three types have their own
            // cases.
            default:
                ((TextView)convertView.findViewById(R.id.text_content)).setText(mContext.getString(R.string.comments_report_comment));
                break;
        }

        return convertView;
    }
}
