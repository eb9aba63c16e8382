/*
 * The adapter shows one row per notification plus a footer at the end of the list. It keeps the
 * last footer holder it created, so setAllFeedsHasBeenLoaded can change the footer at once without
 * a notify call. Each row shows the image, the text segments (bold unless plain), the relative
 * time and the read state. Taps are checked against the current list before the event is posted.
 */
package com.valridor.ui.home.notifications;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valridor.R;
import com.valridor.eventbus.NotificationSelectedEvent;
import com.valridor.helpers.DateFormatHelper;
import com.valridor.helpers.GlideHelper;
import com.valridor.model.Notification;
import com.valridor.ui.common.FooterViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Notification rows followed by a footer that shows progress while more pages may come and an
 * end text once all are loaded. The list is the fragment's own, which it appends to in place. A
 * tap posts NotificationSelectedEvent on the default bus, where the presenter marks the
 * notification read and opens its target.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values come back from getItemViewType and are matched again in onCreateViewHolder.
     */
    private static final int NOTIFICATION_ROW_VIEW_TYPE = 0;
    private static final int NOTIFICATION_FOOTER_VIEW_TYPE = 1;
    /**
     * Text segments of any other type (a viner, a tag, a post...) are shown in bold.
     */
    private static final String PLAIN_TEXT_TYPE = "text";

    private Activity mActivity;
    private List<Notification> mNotifications;
    private boolean mAllFeedsHasBeenLoaded = false;
    /**
     * This is the most recently created footer holder, or null if none has been created yet.
     */
    private FooterViewHolder mFooterViewHolder;

    public NotificationAdapter(Activity activity, List<Notification> notifications) {
        mActivity = activity;
        mNotifications = notifications;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == NOTIFICATION_FOOTER_VIEW_TYPE) {
            // The reference is kept so that a later setAllFeedsHasBeenLoaded can rebind this same
            // footer.
            mFooterViewHolder = new FooterViewHolder(inflater.inflate(R.layout.list_item_footer_view, parent, false));
            return mFooterViewHolder;
        }
        return new NotificationViewHolder(inflater.inflate(R.layout.list_item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the position, decides how to bind. Position is used only to index
        // into the rows.
        if (holder instanceof NotificationViewHolder) {
            ((NotificationViewHolder) holder).bind(mNotifications.get(position));
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(mAllFeedsHasBeenLoaded, mActivity.getString(R.string.home_no_more_notifications));
        }
    }

    @Override
    public int getItemCount() {
        // The footer is shown only below at least one notification.
        return mNotifications.isEmpty() ? 0 : mNotifications.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The index one past the last notification is the footer. With 3 notifications, positions
        // 0–2 are rows and position 3 is the footer. An empty list has a count of 0, so no type is
        // ever asked for.
        return position == mNotifications.size() ? NOTIFICATION_FOOTER_VIEW_TYPE : NOTIFICATION_ROW_VIEW_TYPE;
    }

    public void setAllFeedsHasBeenLoaded(boolean isAll) {
        mAllFeedsHasBeenLoaded = isAll;
        // The flag is stored first. If no footer exists yet, the footer's first bind in
        // onBindViewHolder picks the flag up.
        if (mFooterViewHolder != null) {
            mFooterViewHolder.bind(isAll, mActivity.getString(R.string.home_no_more_notifications));
        }
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mImageIV;
        private TextView mTextTV;
        private TextView mTimeTV;
        private View mUnreadIndicator;

        NotificationViewHolder(View itemView) {
            super(itemView);
            mImageIV = (ImageView) itemView.findViewById(R.id.notification_image);
            mTextTV = (TextView) itemView.findViewById(R.id.notification_text);
            mTimeTV = (TextView) itemView.findViewById(R.id.notification_time);
            mUnreadIndicator = itemView.findViewById(R.id.notification_unread_indicator);
            itemView.setOnClickListener(this);
        }

        void bind(Notification notification) {
            GlideHelper.setProfileImage(mActivity, mImageIV, notification.getImageUrl());
            mTextTV.setText(buildText(notification.getNotificationText()));
            // The time is cleared when the datetime is null, so a recycled row does not show the
            // previous notification's time.
            if (notification.getDatetime() != null) {
                mTimeTV.setText(DateFormatHelper.getRelativeTimeDisplay(notification.getDatetime(), System.currentTimeMillis()));
            } else {
                mTimeTV.setText("");
            }

            // A null read status counts as unread.
            boolean isRead = Boolean.TRUE.equals(notification.getReadStatus());
            itemView.setBackgroundColor(isRead
                    ? ContextCompat.getColor(mActivity, R.color.notificationReadBackground)
                    : ContextCompat.getColor(mActivity, android.R.color.transparent));
            // INVISIBLE keeps the indicator's space, so read and unread rows have the same layout.
            mUnreadIndicator.setVisibility(isRead ? View.INVISIBLE : View.VISIBLE);
            mUnreadIndicator.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.notificationsUnReadIndicatorButton));
        }

        private CharSequence buildText(List<Notification.TextNotification> segments) {
            SpannableStringBuilder text = new SpannableStringBuilder();
            if (segments == null) {
                return text;
            }
            for (Notification.TextNotification segment : segments) {
                if (segment == null || segment.getContent() == null) {
                    continue;
                }
                // start is taken before the append, so the span covers only this segment. For
                // example, a 5-character tag segment gets bold over 0–5, and a following
                // 8-character "text" segment adds 5–13 without a span. Null segments add nothing.
                int start = text.length();
                text.append(segment.getContent());
                if (!PLAIN_TEXT_TYPE.equals(segment.getType())) {
                    // EXCLUSIVE_EXCLUSIVE keeps the next appended segment from inheriting the
                    // bold.
                    text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return text;
        }

        @Override
        public void onClick(View view) {
            // The position is NO_POSITION while the adapter is changing. The size check keeps a
            // tap on the footer from reading past the list.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && position < mNotifications.size()) {
                // The position travels with the notification in the event.
                EventBus.getDefault().post(new NotificationSelectedEvent(mNotifications.get(position), position));
            }
        }
    }
}
