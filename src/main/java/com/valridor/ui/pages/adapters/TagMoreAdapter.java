/*
 * Backs a dropdown of tag actions: a single report row, plus an improve row at position 1 when the
 * tag can be improved. getTypeOnSelectedRow is static, so callers can turn a selected position
 * into an action without an adapter instance. getView uses the same mapping to choose each row's
 * label.
 */
package com.valridor.ui.pages.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valridor.R;

public class TagMoreAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private boolean canBeImproved;

    public TagMoreAdapter(boolean _canBeImproved, Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.canBeImproved = _canBeImproved;
    }

    @Override
    public int getCount() {
        // Two rows when the tag can be improved, otherwise only the report row at position 0.
        return canBeImproved ? 2 : 1;
    }

    @Override
    public Object getItem(int position) {
        // The position serves as both item and id, since the rows carry no data of their own.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and its text is always overwritten below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dropdown_newsfeed_more_adapter, parent, false);
        }
        TextView text;
        switch (getTypeOnSelectedRow(position)) {
            case REPORT_THIS_TAG:
                text = (TextView) convertView.findViewById(R.id.text_content);
                text.setText(mContext.getString(R.string.report_a_tag));
                break;

            case IMPROVE_THIS_TAG:
            default:
                text = (TextView) convertView.findViewById(R.id.text_content);
                text.setText(mContext.getString(R.string.improve_a_tag));
        }
        return convertView;
    }

    /**
     * Any position other than 1, including 0 and out-of-range values, maps to REPORT_THIS_TAG.
     */
    public static ActionType getTypeOnSelectedRow(int position) {
        switch (position) {
            case 1:
                return ActionType.IMPROVE_THIS_TAG;
            default:
                return ActionType.REPORT_THIS_TAG;
        }


    }

    public enum ActionType {
        REPORT_THIS_TAG,
        IMPROVE_THIS_TAG
    }
}
