/*
 * Feeds an expandable RecyclerView list of profile sections. Each ExpandableGroup becomes a header
 * row made by CategoryViewHolder. Its children become inbox message rows, an inbox footer or fixed
 * action rows, chosen by getChildViewType and inflated by onCreateChildViewHolder. Those view-type
 * codes must agree with isGroup and isChild so the base adapter sends each row down the group or
 * child path. Clicking a header opens its group, and expand() closes any other open group and
 * records the header's flat position for bind(). Action rows check connectivity and report through
 * the callback given to the constructor.
 */
package com.valridor.ui.home.profile_details.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;
import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.StatusResponse;
import com.valridor.api.signing.SigningApiInterface;
import com.valridor.helpers.DateFormatHelper;
import com.valridor.helpers.InternetConnectionHelper;
import com.valridor.model.UserMessage;
import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class representation of
 * Profile details adapter with expandable list
 */

public class ProfileDetailsAdapter extends MultiTypeExpandableRecyclerViewAdapter<GroupViewHolder, ChildViewHolder> {

    /**
     * Header view type. The child types below add it to a MYPROFILE_ value, and since it is 0 the
     * sum is just that value.
     */
    private static final int EXPANDABLE_CHANNELS_CONFIG_TYPE = 0;
    private static final int EXPANDABLE_INBOX_CONFIG_TYPE = 1;

    /**
     * With the 0 offset, the child types in use are 1 for inbox message rows, 2 and 3 for the two
     * action sections, and 6 for the inbox footer.
     */
    private static final int MYPROFILE_CHANNEL_VIEW_TYPE = 0;
    private static final int MYPROFILE_INBOX_VIEW_TYPE = 1;
    private static final int MYPROFILE_MY_VINE_VIEW_TYPE = 2;
    private static final int MYPROFILE_MY_PROFILE_VIEW_TYPE = 3;
    private static final int MYPROFILE_INBOX_FOOTER_VIEW_TYPE = 6;
    /**
     * May be null; every click handler below then does nothing.
     */
    private ProfileDetailsAdapterActions mCallback;
    /**
     * Used for the inflater, the connectivity checks and reading ANDROID_ID during logout.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Flat adapter position of the most recently expanded group. bind() draws only that header's
     * arrow rotated; it starts at the first header, which the host expands by default.
     */
    private int mExpandedItem = 0;


    /**
     * groups goes to the base adapter, which tracks each group's open state in expandableList; the
     * inflater is fetched once and reused for every row.
     */
    public ProfileDetailsAdapter(Context context, @NonNull List<ExpandableGroup> groups, ProfileDetailsAdapterActions callback) {
        super(groups);
        mCallback = callback;
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Every group uses the same header layout, so viewType is not consulted.
        View view = mInflater.inflate(R.layout.list_item_parent_configuration_dark, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getChildViewType: 1 is an inbox message, 2 and 3 are the action
        // sections, and 6 is the inbox footer.
        ChildViewHolder holder;
        switch (viewType) {
            case (EXPANDABLE_CHANNELS_CONFIG_TYPE + MYPROFILE_INBOX_VIEW_TYPE):
                View inboxView = mInflater.inflate(R.layout.list_item_profile_details_inbox, parent, false);
                holder = new InboxViewHolder(inboxView);
                mInboxViewHolder = (InboxViewHolder) holder;
                break;
            case (EXPANDABLE_CHANNELS_CONFIG_TYPE + MYPROFILE_MY_VINE_VIEW_TYPE):
                View myVineView = mInflater.inflate(R.layout.list_item_profile_details_my_vine, parent, false);
                holder = new MyVineViewHolder(myVineView);
                break;
            case (EXPANDABLE_CHANNELS_CONFIG_TYPE + MYPROFILE_MY_PROFILE_VIEW_TYPE):
                View myProfileView = mInflater.inflate(R.layout.list_item_profile_details_my_profile, parent, false);
                holder = new MyProfileViewHolder(myProfileView);
                break;
            case (EXPANDABLE_CHANNELS_CONFIG_TYPE + MYPROFILE_INBOX_FOOTER_VIEW_TYPE):
                View footerInboxView = mInflater.inflate(R.layout.list_item_footer_profile_details_inbox, parent, false);
                holder = new InboxFooterViewHolder(footerInboxView);

                break;
            // Any other child type, including what the base getChildViewType returns for unmatched
            // positions, gets an inbox message row.
            default:
                View defaultView = mInflater.inflate(R.layout.list_item_profile_details_inbox, parent, false);
                holder = new InboxViewHolder(defaultView);
                mInboxViewHolder = (InboxViewHolder) holder;
                break;
        }
        return holder;
    }

    private InboxViewHolder mInboxViewHolder;


    /**
     * Only inbox message rows take data here; the action rows are fixed layouts whose behavior
     * comes from their click handlers.
     */
    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {

        // The size check keeps get(childIndex) in range. Items of an inbox section are cast to
        // UserMessage, so that section must hold only UserMessage objects. The row being bound is
        // filled, and the section's footer row has no message views.
        if (group instanceof ProfileDetailsInboxSection && holder instanceof InboxViewHolder && group.getItems().size() > childIndex) {

            InboxViewHolder inboxViewHolder = (InboxViewHolder) holder;
            UserMessage inboxItem = (UserMessage) group.getItems().get(childIndex);
            inboxViewHolder.mDisplayName.setText(inboxItem.getDisplay_name());
            inboxViewHolder.mTextMessageContainer.setText(inboxItem.getMessage());
            inboxViewHolder.mUserLogin.setText(inboxItem.getLogin());
            // DateFormatHelper renders 12-hour time with an AM/PM marker, followed by
            // month.day.year.
            inboxViewHolder.mTimeContainer.setText(DateFormatHelper.getDateWithFormat("hh:mm a MM.dd.yyyy", inboxItem.getDate()));
        }

    }

    /**
     * The cast holds because onCreateGroupViewHolder only makes CategoryViewHolder; flatPosition
     * is passed on so that bind() can compare it with mExpandedItem.
     */
    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        categoryViewHolder.bind(group.getTitle(), flatPosition);
    }

    /**
     * Child types are 1, 2, 3 and 6, matching what getChildViewType produces; type 1 is spelled
     * here through EXPANDABLE_INBOX_CONFIG_TYPE.
     */
    @Override
    public boolean isChild(int viewType) {
        return (viewType == EXPANDABLE_INBOX_CONFIG_TYPE) || (viewType == MYPROFILE_MY_VINE_VIEW_TYPE) || (viewType == MYPROFILE_MY_PROFILE_VIEW_TYPE) || (viewType == MYPROFILE_INBOX_FOOTER_VIEW_TYPE);
    }


    @Override
    public boolean isGroup(int viewType) {
        return viewType == EXPANDABLE_CHANNELS_CONFIG_TYPE;
    }

    /**
     * Every header shares type 0, which isGroup accepts.
     */
    @Override
    public int getGroupViewType(int position, ExpandableGroup group) {
        return EXPANDABLE_CHANNELS_CONFIG_TYPE;
    }

    /**
     * An inbox section treats its last item as the footer. With getItemCount() of 4, childIndex 0
     * to 2 give type 1, and childIndex 3 meets 4 == 3 + 1 and gives type 6. Other groups are typed
     * by position instead: 1 gives 2, 2 gives 3, and anything else falls back to the base
     * adapter's type.
     */
    @Override
    public int getChildViewType(int position, ExpandableGroup group, int childIndex) {
        int viewType = EXPANDABLE_CHANNELS_CONFIG_TYPE;
        if ((group instanceof ProfileDetailsInboxSection)) {
            if (group.getItemCount() == childIndex + 1) {
                viewType = EXPANDABLE_CHANNELS_CONFIG_TYPE + MYPROFILE_INBOX_FOOTER_VIEW_TYPE;
            } else {
                viewType = EXPANDABLE_CHANNELS_CONFIG_TYPE + MYPROFILE_INBOX_VIEW_TYPE;
            }
        } else {
            // The switch tests position rather than childIndex; case 1 reuses
            // EXPANDABLE_INBOX_CONFIG_TYPE as the plain number 1.
            switch (position) {
                case EXPANDABLE_INBOX_CONFIG_TYPE:
                    viewType = EXPANDABLE_CHANNELS_CONFIG_TYPE + MYPROFILE_MY_VINE_VIEW_TYPE;
                    break;
                case 2:
                    viewType = EXPANDABLE_CHANNELS_CONFIG_TYPE + MYPROFILE_MY_PROFILE_VIEW_TYPE;
                    break;
                default:
                    viewType = super.getChildViewType(position, group, childIndex);
                    break;
            }
        }
        return viewType;
    }

    /**
     * The click handlers here and in the holders below share one pattern: nothing happens without
     * a callback, a connected device forwards the click to the callback, and an offline one gets
     * showNoInternetMessage.
     */
    class ChannelsViewHolder extends ChildViewHolder {

        @OnClick(R.id.create_channel)
        void onCreateChannelClicked() {
            if (mCallback != null) {
                if (InternetConnectionHelper.isConnected(mContext)) {
                    mCallback.onCreateChannelClicked();
                } else {
                    mCallback.showNoInternetMessage();
                }
            }
        }

        @OnClick(R.id.channels_list)
        void onChannelsListClicked() {
            if (mCallback != null) {
                if (InternetConnectionHelper.isConnected(mContext)) {
                    mCallback.onChannelsListClicked();
                } else {
                    mCallback.showNoInternetMessage();
                }
            }
        }

        public ChannelsViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching ProfileDetailsAdapter$..._ViewBinding class,
            // which sets this holder's fields or click listeners from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds a message row's views, which ButterKnife.bind fills and onBindChildViewHolder writes
     * to; mUserAvatar is bound but not set there.
     */
    class InboxViewHolder extends ChildViewHolder {

        @BindView(R.id.time_container)
        TextView mTimeContainer;

        @BindView(R.id.user_avatar)
        ImageView mUserAvatar;

        @BindView(R.id.text_message_container)
        TextView mTextMessageContainer;

        @BindView(R.id.display_name)
        TextView mDisplayName;
        @BindView(R.id.user_login)
        TextView mUserLogin;

        public InboxViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Action section for friends, tags and contact, following the shared click pattern.
     */
    class MyVineViewHolder extends ChildViewHolder {

        @OnClick(R.id.invite_friends)
        void onInviteFriendsClicked() {
            if (mCallback != null) {
                if (InternetConnectionHelper.isConnected(mContext)) {
                    mCallback.onInviteFriendsClicked();
                } else {
                    mCallback.showNoInternetMessage();
                }
            }
        }

        @OnClick(R.id.suggest_a_tag)
        void onSuggestTagClicked() {
            if (mCallback != null) {
                if (InternetConnectionHelper.isConnected(mContext)) {
                    mCallback.onSuggestATagClicked();
                } else {
                    mCallback.showNoInternetMessage();
                }
            }
        }

        @OnClick(R.id.contact_us)
        void onContactUsClicked() {
            if (mCallback != null) {
                if (InternetConnectionHelper.isConnected(mContext)) {
                    mCallback.onContactUsClicked();
                } else {
                    mCallback.showNoInternetMessage();
                }
            }
        }

        public MyVineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Settings, following and followers follow the shared click pattern; logout does its own work
     * before it reports.
     */
    class MyProfileViewHolder extends ChildViewHolder {
        @OnClick(R.id.my_profile_settings)
        void onMyProfileSettingsClicked() {
            if (mCallback != null) {
                if (InternetConnectionHelper.isConnected(mContext)) {
                    mCallback.onMyProfileSettingsClicked();
                } else {
                    mCallback.showNoInternetMessage();
                }
            }
        }

        @OnClick(R.id.my_profile_following)
        void onMyProfileFollowingClicked() {
            if (mCallback != null) {
                if (InternetConnectionHelper.isConnected(mContext)) {
                    mCallback.onMyProfileFollowingClicked();
                } else {
                    mCallback.showNoInternetMessage();
                }
            }
        }

        @OnClick(R.id.my_profile_followers)
        void onMyProfileFollowersClicked() {
            if (mCallback != null) {
                if (InternetConnectionHelper.isConnected(mContext)) {
                    mCallback.onMyProfileFollowersClicked();
                } else {
                    mCallback.showNoInternetMessage();
                }
            }
        }

        /**
         * Offline, only the no-internet message appears and the stored token is kept. Online,
         * every row of the UserToken table in the UserToken database is deleted (flag 0 opens it
         * in private mode) before any request. The device's ANDROID_ID is then sent to the server
         * as the device id.
         */
        @OnClick(R.id.my_profile_logout)
        void onMyProfileLogoutClicked() {
            if (mCallback != null) {
                if (InternetConnectionHelper.isConnected(mContext)) {
                    SQLiteDatabase store =
                            SecurePrefManagerInit.getContext().openOrCreateDatabase("UserToken", 0, null);
                    store.execSQL("DELETE FROM UserToken;");
                    store.close();
                    String androidId = Settings.Secure.getString(mContext.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    sendLogoutRequest(androidId);
                } else {
                    mCallback.showNoInternetMessage();
                }
            }
        }

        public MyProfileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each logout builds a new ApiManager and service proxy. enqueue runs the request
         * asynchronously, and Retrofit on Android delivers the callbacks on the main thread.
         */
        private void sendLogoutRequest(String deviceID) {
            ApiManager apiManager = new ApiManager();
            SigningApiInterface api = apiManager.getRetrofit().create(SigningApiInterface.class);
            Call<StatusResponse> call = api.logout(deviceID);

            // Retrofit calls onResponse for any HTTP reply, error statuses included, so the status
            // code decides between logging out and the unable-to-logout message.
            call.enqueue(new Callback<StatusResponse>() {
                @Override
                public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                    if (response.isSuccessful()) {
                        mCallback.onMyProfileLogoutClicked();
                    } else {
                        mCallback.showUnableToLogoutMessage();
                    }
                }

                // Network failures show the unable-to-logout message, and the token rows are already
                // deleted by this point.
                @Override
                public void onFailure(Call<StatusResponse> call, Throwable t) {
                    mCallback.showUnableToLogoutMessage();
                }
            });
        }
    }

    /**
     * Footer of the inbox section, typed 6 because it takes the last item slot; both buttons
     * follow the shared click pattern.
     */
    class InboxFooterViewHolder extends ChildViewHolder {
        @OnClick(R.id.write_new)
        void onNewClicked() {
            if (mCallback != null) {
                if (InternetConnectionHelper.isConnected(mContext)) {
                    mCallback.onWriteNewClicked();
                } else {
                    mCallback.showNoInternetMessage();
                }
            }
        }


        @OnClick(R.id.see_all_messages)
        void onSeeAllMessagesClicked() {
            if (mCallback != null) {
                if (InternetConnectionHelper.isConnected(mContext)) {
                    mCallback.onSeeAllMessagesClicked();
                } else {
                    mCallback.showNoInternetMessage();
                }
            }
        }

        public InboxFooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Header row: shows the group title and an arrow that sits at 180 degrees for the open group
     * and 0 for the others.
     */
    class CategoryViewHolder extends GroupViewHolder {

        @BindView(R.id.parentNameTV)
        TextView mParentNameTV;
        @BindView(R.id.rightArrow)
        ImageView mRightArrow;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //expand first item by default
            if (getLayoutPosition() == 0) {
                expand();
            }
        }

        /**
         * A click on an open header is ignored, so an open group stays open until expand() on
         * another header closes it.
         */
        @Override
        public void onClick(View view) {
            if (!isGroupExpanded(getAdapterPosition())) {
                super.onClick(view);
                // expandablerecyclerview 1.0 calls collapse() after a group opens (and expand()
                // after one closes), so expand() is called here, where the group has opened.
                expand();
            }
        }

        @Override
        public void expand() {
            animateArrow(0, 180);
            // collapse every other expanded group so only one stays open
            List<? extends ExpandableGroup> list = getGroups();
            // toggle is each group's flat header position, recomputed on every pass because
            // closing an earlier group shortens the list and moves later headers.
            // notifyItemChanged rebinds a closed header so that bind() resets its arrow.
            for (int pos = 0; pos < list.size(); pos++) {
                int toggle = getFlattenedGroupPosition(pos);
                if (pos != getAdapterPosition() && isGroupExpanded(toggle)) {
                    toggleGroup(toggle);
                    notifyItemChanged(toggle);
                }
            }

            // Read by bind(): only the header at this flat position draws its arrow rotated.
            mExpandedItem = getAdapterPosition();
        }

        /**
         * Only turns the arrow back; mExpandedItem is left unchanged.
         */
        @Override
        public void collapse() {
            animateArrow(180, 0);
        }

        /**
         * Example: with mExpandedItem at 0, the header at flat position 0 is drawn at 180 degrees
         * and a header at position 4 at 0.
         */
        public void bind(String title, int flatPosition) {
            mParentNameTV.setText(title);

            if (flatPosition == mExpandedItem) {
                mRightArrow.setRotation(180);
            } else {
                mRightArrow.setRotation(0);
            }
        }

        /**
         * Rotates about the arrow's centre (0.5 of its own size on each axis) over 300 ms at
         * constant speed; setFillAfter keeps the end angle once the animation finishes.
         */
        private void animateArrow(int startAngle, int endAngle) {

            RotateAnimation an = new RotateAnimation(startAngle, endAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            an.setDuration(300);
            an.setInterpolator(new LinearInterpolator());
            an.setFillAfter(true);
            mRightArrow.startAnimation(an);
        }
    }

    /**
     * Turns a group index into its header's flat position by adding up the rows that every earlier
     * group shows. Example: group 0 open with 3 items takes 4 rows and group 1 closed takes 1, so
     * group 2's header is at 5; index 0 always gives 0.
     */
    private int getFlattenedGroupPosition(int index) {
        int sum = 0;

        for (int pos = 0; pos < index; pos++) {
            sum += numberOfVisibleItemsInGroup(pos);
        }

        return sum;
    }

    /**
     * An open group shows its header plus its items and a closed one only its header; this reads
     * the base adapter's expandableList directly.
     */
    private int numberOfVisibleItemsInGroup(int index) {
        return (expandableList.expandedGroupIndexes.get(index))
                ? expandableList.groups.get(index).getItemCount() + 1
                : 1;
    }
}
