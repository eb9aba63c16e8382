package com.valridor.ui.my_vine.tag_suggest.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valridor.R;
import com.valridor.model.tag.TagReason;

import java.util.List;

/**
 * A single-choice list of the kinds a suggested tag can be. A tap selects the row and tells the
 * listener, which reads the selection back.
 */
public class TagReasonsAdapter extends RecyclerView.Adapter<TagReasonsAdapter.ReasonViewHolder> {

    private List<TagReason> mReasons;
    private OnSelectionChangeListener mListener;

    /**
     * The selected row, or -1 when none is selected.
     */
    public int mSelectedPosition = -1;

    public TagReasonsAdapter(List<TagReason> reasons, OnSelectionChangeListener listener) {
        mReasons = reasons;
        mListener = listener;
    }

    /**
     * Selects the row at pos without telling the listener; a position outside the list clears the
     * selection.
     */
    public void setReasonSelected(int pos) {
        mSelectedPosition = pos >= 0 && pos < mReasons.size() ? pos : -1;
        notifyDataSetChanged();
    }

    public boolean isPersonSelected() {
        return mSelectedPosition != -1 && mReasons.get(mSelectedPosition).isPerson();
    }

    /**
     * The id of the selected reason, or -1 when none is selected.
     */
    public int getSelectedItemId() {
        return mSelectedPosition != -1 ? mReasons.get(mSelectedPosition).getId() : -1;
    }

    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tag_reason, parent, false);
        return new ReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReasonViewHolder holder, int position) {
        boolean selected = position == mSelectedPosition;
        holder.mReasonTV.setText(mReasons.get(position).getReason());
        holder.mReasonTV.setSelected(selected);
        holder.mReasonTV.setTextColor(ContextCompat.getColor(holder.mReasonTV.getContext(),
                selected ? R.color.colorTextAccent : R.color.colorPrimary));
    }

    @Override
    public int getItemCount() {
        return mReasons.size();
    }

    class ReasonViewHolder extends RecyclerView.ViewHolder {

        TextView mReasonTV;

        ReasonViewHolder(View itemView) {
            super(itemView);
            mReasonTV = itemView.findViewById(R.id.tag_reason_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || position == mSelectedPosition) {
                        return;
                    }
                    // The selection is updated before the listener reads it.
                    mSelectedPosition = position;
                    notifyDataSetChanged();
                    mListener.onSelectionChange();
                }
            });
        }
    }

    public interface OnSelectionChangeListener {
        void onSelectionChange();
    }
}
