/*
 * Hosts a two-tab pager of people lists under a toolbar with a search field. Each change to the
 * query, and each submit, is posted on the default EventBus as a SearchToolbarItemEvent carrying
 * the current query text, and the page fragments subscribe to that event to filter their lists.
 * The chosen person is sent back to the caller by the page fragment, which sets this activity's
 * result and finishes it.
 */
package com.valridor.ui.write_edit_post.tag_people;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;
import com.valridor.R;
import com.valridor.eventbus.SearchToolbarItemEvent;

import org.greenrobot.eventbus.EventBus;

public class TagPeopleActivity extends AppCompatActivity {

    /**
     * Request code for starting this activity for a result; the result itself is set by the
     * fragment's returnViner.
     */
    public static final int TAG_PEOPLE_REQUEST_CODE = 6435;

    private TagPeopleAdapter mAdapter;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.search_src_text)
    EditText mSearchEditText;
    @BindView(R.id.search_plate)
    View mSearchPlateView;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_people);
        ButterKnife.bind(this);

        // The pages are attached to this activity's support fragment manager, but the adapter
        // receives the context from SecurePrefManagerInit rather than this activity.
        mViewPager.setAdapter(mAdapter = new TagPeopleAdapter(SecurePrefManagerInit.getContext(), getSupportFragmentManager()));
        // ViewPager raises any limit below 1 to 1, so with only two tabs both pages are created
        // and stay alive together.
        mViewPager.setOffscreenPageLimit(0);
        mTabLayout.setupWithViewPager(mViewPager);

        setToolbarTitle(getString(R.string.tag_people));
        mSearchEditText.setTextColor(getResources().getColor(
                R.color.colorText));
        mSearchEditText.setHintTextColor(getResources().getColor(
                R.color.colorTextAccent));
        mSearchCloseBtn.setColorFilter(getResources().getColor(R.color.colorAccent));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Posts the search view's whole current query, not the argument. Returning false
                // lets SearchView carry out its default handling as well.
                EventBus.getDefault().post(new SearchToolbarItemEvent(searchView.getQuery().toString()));
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Fires on every keystroke, including when the text is cleared, which yields an
                // empty query string.
                EventBus.getDefault().post(new SearchToolbarItemEvent(searchView.getQuery().toString()));
                return false;
            }
        });
        // Keeps the search field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
    }


    public void setToolbarTitle(String toolbarTitle) {
        mToolbarTitle.setText(toolbarTitle);
    }

    @OnClick(R.id.back_arrow)
    public void onBackArrowClick() {
        onBackPressed();
    }

    @OnClick(R.id.search_icon)
    public void searchClicked() {
        // Expands the search field and gives it focus when the toolbar search icon is tapped.
        searchView.setIconified(false);
    }
}
