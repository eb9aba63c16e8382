package com.valridor.ui.todo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valridor.R;

/**
 * "Coming soon" placeholder page of a pager (feed tabs, the poll page of the write screen). It
 * shows the title it was made with and a notice.
 */
public class ToDoFragment extends Fragment {

    public static final String TITLE_BUNDLE = "ToDoTitleBundle";

    @BindView(R.id.todo_title_tv)
    TextView mTitleTV;

    public static ToDoFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(TITLE_BUNDLE, title);
        ToDoFragment fragment = new ToDoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_todo, container, false);
        ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            mTitleTV.setText(getArguments().getString(TITLE_BUNDLE));
        }
        return rootView;
    }
}
