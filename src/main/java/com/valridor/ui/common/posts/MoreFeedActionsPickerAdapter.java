/*
 * Supplies the rows of a dropdown of actions on a feed post. getCount and the static
 * getTypeOnSelectedRow have to agree. An owner gets one DELETE_POST row. A non-owner gets
 * REPORT_THIS_POST and REPORT_THIS_VINER, plus BLOCK_THIS_VINER when the post is not anonymous.
 * The owner and anonymous flags are static, so each new adapter changes the row mapping for every
 * instance and for static callers. getView turns each position's action type into a label.
 */
package com.valridor.ui.common.posts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valridor.R;

public class MoreFeedActionsPickerAdapter extends BaseAdapter {
    /**
     * These two flags are static and are overwritten by every constructor call.
     */
    private static boolean isCurrentUserOwner = false;
    private static boolean isPostAnonymous = false;
    /**
     * This flag belongs to the instance and changes only the label of the block row.
     */
    private boolean isVinerBlocked = false;
    private LayoutInflater mInflater;
    private Context mContext;

    public enum ActionType {
        REPORT_THIS_POST, REPORT_THIS_VINER, BLOCK_THIS_VINER, SEE_NO_MORE_POSTS_ON_FIRST_TAG, WRITE_SIMILAR_POST, DELETE_POST
    }

    public MoreFeedActionsPickerAdapter(Context context, boolean isCurrentUserOwner, boolean isVinerBlocked, boolean isPostAnonymous) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.isVinerBlocked = isVinerBlocked;
        // Updates the shared static flags that getCount and getTypeOnSelectedRow read.
        setOwnerAndAnonymous(isCurrentUserOwner, isPostAnonymous);
    }

    /**
     * Works without an instance, which lets callers turn a picked position into an action. For a
     * non-anonymous post seen by a non-owner, 0 maps to REPORT_THIS_POST, 1 to REPORT_THIS_VINER
     * and 2 to BLOCK_THIS_VINER.
     */
    public static ActionType getTypeOnSelectedRow(int position) {
        if (!isCurrentUserOwner) {
            switch (position) {
                case 1:
                    return ActionType.REPORT_THIS_VINER;

                case 2:
                    if (!isPostAnonymous) {
                        return ActionType.BLOCK_THIS_VINER;
                    }
                    // For an anonymous post, position 2 falls out of the switch to DELETE_POST,
                    // and the row count of 2 keeps that position out of the list.
                    break;
                default:
                    // Covers position 0 and any other position besides 1 and 2.
                    return ActionType.REPORT_THIS_POST;
            }
        }
        // Reached for every position when the user owns the post.
        return ActionType.DELETE_POST;
    }

    private static void setOwnerAndAnonymous(boolean owner, boolean anonymous) {
        isCurrentUserOwner = owner;
        isPostAnonymous = anonymous;
    }

    @Override
    public int getCount() {
        // The owner check comes first, so an owner sees one row even on an anonymous post.
        if (isCurrentUserOwner) {
            return 1;
        } else if (isPostAnonymous) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public Object getItem(int position) {
        // Both the item and its id are just the position itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // A recycled row view is reused, and every branch below overwrites its text.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dropdown_newsfeed_more_adapter, parent, false);
        }

        //dynamic text depending on which row on picker is selected
        switch (getTypeOnSelectedRow(position)) {
            case SEE_NO_MORE_POSTS_ON_FIRST_TAG:
                final TextView tvLabel2 = (TextView) convertView.findViewById(R.id.text_content);
                tvLabel2.setText(mContext.getString(R.string.see_no_more_posts_on));
                // The label starts at two lines and drops to one after layout if the text fits.
                tvLabel2.setLines(2);

                ViewTreeObserver vto = tvLabel2.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        ViewTreeObserver obs = tvLabel2.getViewTreeObserver();
                        // The listener removes itself on its first call, so it adjusts the label
                        // only once.
                        obs.removeGlobalOnLayoutListener(this);
                        if (tvLabel2.getLineCount() == 1) {
                            tvLabel2.setLines(1);
                        }
                    }
                });
                break;

            case WRITE_SIMILAR_POST:
                TextView tvLabel3 = ((TextView) convertView.findViewById(R.id.text_content));
                tvLabel3.setText(mContext.getString(R.string.write_similar_post));
                break;

            case REPORT_THIS_VINER:
                TextView tvLabel4 = ((TextView) convertView.findViewById(R.id.text_content));
                tvLabel4.setText(mContext.getString(R.string.report_this_viner));

                break;

            // The row's label toggles between unblock and block depending on isVinerBlocked.
            case BLOCK_THIS_VINER:
                ((TextView) convertView.findViewById(R.id.text_content)).setText(isVinerBlocked ? mContext.getString(R.string.unblock_this_viner) : mContext.getString(R.string.block_this_viner));
                break;

            case DELETE_POST:
                ((TextView) convertView.findViewById(R.id.text_content)).setText(mContext.getString(R.string.delete_post));

                break;

            default:
                ((TextView) convertView.findViewById(R.id.text_content)).setText(mContext.getString(R.string.report_this_post));
                break;
        }
        return convertView;
    }
}
