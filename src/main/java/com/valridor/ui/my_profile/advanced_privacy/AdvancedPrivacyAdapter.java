/*
 * Shows one row per AdvancedPrivacyTrichoiceModel from a list that setData hands over and
 * returnTrichoices hands back as the same instance. Each row has a title and three option views.
 * Option i stands for Choice.values()[i], and binding highlights the option that matches the
 * model's selection. A tap writes the new Choice into the model in place, rebinds that row and
 * then passes the row's title to AdvancedPrivacyActions.
 */
package com.valridor.ui.my_profile.advanced_privacy;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valridor.R;
import com.valridor.model.adv_privacy.AdvancedPrivacyTrichoiceModel;

import java.util.ArrayList;

/**
 * Lists the advanced privacy questions, each with its three answers. A tap on an answer selects it
 * in the row's model and lets the screen check whether a warning belongs to that question.
 */
public class AdvancedPrivacyAdapter extends RecyclerView.Adapter<AdvancedPrivacyAdapter.TrichoiceViewHolder> {

    /**
     * Receives the title of a row each time one of its options is tapped.
     */
    private AdvancedPrivacyActions mActions;
    /**
     * Starts empty, so getItemCount is 0 until setData runs.
     */
    private ArrayList<AdvancedPrivacyTrichoiceModel> mTrichoices = new ArrayList<>();

    public AdvancedPrivacyAdapter(AdvancedPrivacyActions actions) {
        mActions = actions;
    }

    /**
     * The list is kept by reference, so the selections made here are the ones returnTrichoices
     * hands back.
     */
    public void setData(ArrayList<AdvancedPrivacyTrichoiceModel> trichoices) {
        mTrichoices = trichoices;
        notifyDataSetChanged();
    }

    public ArrayList<AdvancedPrivacyTrichoiceModel> returnTrichoices() {
        return mTrichoices;
    }

    @Override
    public TrichoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_advanced_privacy, parent, false);
        return new TrichoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrichoiceViewHolder holder, int position) {
        AdvancedPrivacyTrichoiceModel model = mTrichoices.get(position);
        holder.mTitleTV.setText(model.getTitle());
        // labels needs at least three entries, one per option view, or labels[i] throws.
        String[] labels = model.getOptionLabels();
        for (int i = 0; i < holder.mOptionTVs.length; i++) {
            TextView optionTV = holder.mOptionTVs[i];
            optionTV.setText(labels[i]);
            // Option i stands for the i-th Choice, so the selected one is the one whose ordinal
            // matches.
            boolean selected = model.getSelection().ordinal() == i;
            // Selected state and colour are set for every option on each bind, because a recycled
            // row still carries the state of the row it last showed.
            optionTV.setSelected(selected);
            optionTV.setTextColor(ContextCompat.getColor(optionTV.getContext(),
                    selected ? R.color.colorTextAccent : R.color.colorPrimary));
        }
    }

    @Override
    public int getItemCount() {
        return mTrichoices.size();
    }

    class TrichoiceViewHolder extends RecyclerView.ViewHolder {

        TextView mTitleTV;
        TextView[] mOptionTVs;

        TrichoiceViewHolder(View itemView) {
            super(itemView);
            mTitleTV = itemView.findViewById(R.id.adv_privacy_title_tv);
            mOptionTVs = new TextView[]{
                    itemView.findViewById(R.id.adv_privacy_first_choice),
                    itemView.findViewById(R.id.adv_privacy_second_choice),
                    itemView.findViewById(R.id.adv_privacy_third_choice)};
            for (int i = 0; i < mOptionTVs.length; i++) {
                // Captured once per holder. For example, the second option view always maps to
                // Choice.values()[1], so Choice must have at least three values.
                final AdvancedPrivacyTrichoiceModel.Choice choice = AdvancedPrivacyTrichoiceModel.Choice.values()[i];
                mOptionTVs[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChoiceClicked(choice);
                    }
                });
            }
        }

        private void onChoiceClicked(AdvancedPrivacyTrichoiceModel.Choice choice) {
            int position = getAdapterPosition();
            // A tap that lands while the row has no adapter position, such as during a removal, is
            // ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            AdvancedPrivacyTrichoiceModel model = mTrichoices.get(position);
            model.setSelection(choice);
            // Rebinds only this row, which moves the highlight to the new choice.
            notifyItemChanged(position);
            mActions.checkTitleAndShowAlert(model.getTitle());
        }
    }
}
