/*
 * Backs a two-row dropdown for a profile: row 0 reports, and row 1 blocks or unblocks according to
 * the flag given at construction. getTypeOnSelectedRow is static, so callers can turn a selected
 * position into an action without an adapter instance. getView applies the same mapping to choose
 * each row's label.
 */
package com.valridor.ui.pages.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valridor.R;

public class VinerProfileMoreAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Set only in the constructor; a changed block status needs a new adapter before the row 1
     * label changes.
     */
    private boolean isBlocked;

    public VinerProfileMoreAdapter(Context context, boolean blocked) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        isBlocked = blocked;
    }

    @Override
    public int getCount() {
        // Always two rows, whatever the blocked state.
        return 2;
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
        // A recycled row is reused; every branch below resets its text, so no stale label remains.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dropdown_newsfeed_more_adapter, parent, false);
        }
        TextView text;
        switch (getTypeOnSelectedRow(position)) {
            case REPORT_THIS_VINER:
                text = (TextView) convertView.findViewById(R.id.text_content);
                text.setText(mContext.getString(R.string.report_this_viner));
                break;

            case BLOCK_THIS_VINER:
            default:
                // The blocked flag only chooses the label; the row still maps to BLOCK_THIS_VINER.
                if (isBlocked) {
                    text = (TextView) convertView.findViewById(R.id.text_content);
                    text.setText(mContext.getString(R.string.unblock_this_viner));
                } else {
                    text = (TextView) convertView.findViewById(R.id.text_content);
                    text.setText(mContext.getString(R.string.block_this_viner));
                }
        }
        return convertView;
    }

    /**
     * Any position other than 1, including 0 and out-of-range values, maps to REPORT_THIS_VINER.
     */
    public static ActionType getTypeOnSelectedRow(int position) {
        switch (position) {
            case 1:
                return ActionType.BLOCK_THIS_VINER;
            default:
                return ActionType.REPORT_THIS_VINER;
        }


    }

    public enum ActionType {
        REPORT_THIS_VINER,
        BLOCK_THIS_VINER
    }
}
