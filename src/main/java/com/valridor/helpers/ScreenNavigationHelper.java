/*
 * Starts the app's screens by building explicit Intents with the extras each target reads and
 * launching them from the given Context. Most methods first ask InternetConnectionHelper whether
 * the device is online and, if not, show the no-connection short toast instead of navigating.
 * goToFollowsPage and goToCommentsPage skip that check and always start their screen. Extra keys
 * are either literal strings or constants from the target fragments, so the receiving screen must
 * read exactly the same keys.
 */
package com.valridor.helpers;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.valridor.R;
import com.valridor.ui.comments.CommentsActivity;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.common.link_preview.LinkPreviewActivity;
import com.valridor.ui.influence.InfluenceActivity;
import com.valridor.ui.influence.InfluenceFragment;
import com.valridor.ui.my_profile.follows_list.viners.FollowsListActivity;
import com.valridor.ui.pages.sv_page.SVPageActivity;
import com.valridor.ui.posts.PostActivity;
import com.valridor.ui.posts.PostFragment;
import com.valridor.ui.todo.ToDoActivity;

public class ScreenNavigationHelper {
    /**
     * Opens SVPageActivity with a page type derived from the subtag name through ViewTypeHelper,
     * while goToVinerPage opens the same activity with the fixed VINER type.
     */
    public static void goToTagPage(Context context, String codeName, String subtagName) {
        if (InternetConnectionHelper.isConnected(context)) {
            Intent intent = new Intent(context, SVPageActivity.class);
            intent.putExtra("page_id", codeName);
            intent.putExtra("page_type", ViewTypeHelper.getViewType(subtagName).value());
            context.startActivity(intent);
        } else {
            ToastMessageHelper.showShortToast(context, R.string.no_internet_connection);
        }
    }

    public static void goToVinerPage(Context context, String uniquename) {
        if (InternetConnectionHelper.isConnected(context)) {
            Intent intent = new Intent(context, SVPageActivity.class);
            intent.putExtra("page_id", uniquename);
            int viewType = ViewType.PageViewType.VINER.value();
            intent.putExtra("page_type", viewType);
            // NEW_TASK lets startActivity succeed from a Context that is not an Activity, such as
            // the application context; setFlags overwrites any flags set on the Intent earlier.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ToastMessageHelper.showShortToast(context, R.string.no_internet_connection);
        }
    }

    public static void goToPostPage(Context context, int postId, int postOrigin) {
        if (InternetConnectionHelper.isConnected(context)) {
            Intent intent = new Intent(context, PostActivity.class);
            // The keys come from PostFragment, so renaming them there keeps sender and receiver in
            // step.
            intent.putExtra(PostFragment.ARG_POST_ID, postId);
            intent.putExtra(PostFragment.ARG_POST_ORIGIN, postOrigin);
            context.startActivity(intent);
        } else {
            ToastMessageHelper.showShortToast(context, R.string.no_internet_connection);
        }
    }

    public static void goToInfluencePage(Context context, int influenceId, int postOrgin) {
        if (InternetConnectionHelper.isConnected(context)) {
            Intent intent = new Intent(context, InfluenceActivity.class);
            intent.putExtra(InfluenceFragment.ARG_INFLUENCE_ID, influenceId);
            intent.putExtra(InfluenceFragment.ARG_INFLUENCE_ORIGIN, postOrgin);
            context.startActivity(intent);
        } else {
            ToastMessageHelper.showShortToast(context, R.string.no_internet_connection);
        }
    }

    public static void goToLinkPreview(Context context, String url, @Nullable String canonicalLink, @Nullable String pagetitle) {
        if (InternetConnectionHelper.isConnected(context)) {
            Intent intent = new Intent(context, LinkPreviewActivity.class);
            // canonicalLink and pagetitle may be null, and the receiver then gets null for those
            // extras; the title key is spelled pagE_title_bundle and must be read with exactly
            // that case.
            intent.putExtra("link_bundle", url);
            intent.putExtra("canonical_link_bundle", canonicalLink);
            intent.putExtra("pagE_title_bundle", pagetitle);
            context.startActivity(intent);
        } else {
            ToastMessageHelper.showShortToast(context, R.string.no_internet_connection);
        }
    }

    public static void goToLinkPreviewWithPost(Context context, String url, String dataToPost) {
        if (InternetConnectionHelper.isConnected(context)) {
            Intent intent = new Intent(context, LinkPreviewActivity.class);
            intent.putExtra("link_bundle", url);
            // Opens the same screen as goToLinkPreview, but passes data_to_post_bundle instead of
            // the canonical link and title extras.
            intent.putExtra("data_to_post_bundle", dataToPost);
            context.startActivity(intent);
        } else {
            ToastMessageHelper.showShortToast(context, R.string.no_internet_connection);
        }
    }

    public static void goToFollowsPage(Context context, int followType) {
        Intent intent = new Intent(context, FollowsListActivity.class);
        intent.putExtra("follows_arg", followType);
        context.startActivity(intent);
    }

    public static void goToCommentsPage(Context context, int postId) {
        Intent intent = new Intent(context, CommentsActivity.class);
        // The key here is the literal postId, not the PostFragment constant that goToPostPage
        // uses.
        intent.putExtra("postId", postId);
        context.startActivity(intent);
    }

    public static void goToToDo(Context context) {
        if (InternetConnectionHelper.isConnected(context)) {
            Intent intent = new Intent(context, ToDoActivity.class);
            context.startActivity(intent);
        } else {
            ToastMessageHelper.showShortToast(context, R.string.no_internet_connection);
        }
    }
}
