/*
 * Drives a post's influence screen against the local server. setUp seeds a post two hundred days
 * old whose only comment is ten days old, so chart points from that day on are 1.0 and earlier
 * ones are 0. One test reaches the screen from the post page. It checks the header, the month
 * chart loaded first, then the week, year and half-year ranges and the paging arrows. The other
 * test opens the activity directly by id, first for a missing post and then for a post its owner
 * deletes. The range helper waits on the server log, so each range switch is confirmed by the
 * request it sent.
 */
package com.valridor.ui.influence;

import static com.valridor.AppRunner.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.valridor.R;
import com.valridor.server.Store;
import com.valridor.ui.posts.PostPages;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A post's influence page: the post, the chart by range, and paging through older windows. */
public class InfluenceTest extends PostPages {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Store.Post mPost;

    @Before
    public void setUp() {
        mPost = seedPost(mAnna, "Best margherita in town");
        // Set after seeding so the post is older than any window the chart shows.
        mPost.createdAt = System.currentTimeMillis() - 200 * DAY;
        // The post's only engagement, ten days ago: from then on it has all of its tag's influence.
        seedComment(mPost, mBob, "Agreed, great crust", null).createdAt = System.currentTimeMillis() - 10 * DAY;
        logIn(mAnna);
    }

    private static List<Entry> entries(Activity screen) {
        LineChart chart = screen.findViewById(R.id.lc_page_chart);
        // Returns an empty list until the chart has data, so waits can poll it without a null
        // check; only the first data set is read.
        return chart.getData() == null ? new ArrayList<>() : chart.getData().getDataSets().get(0).getValues();
    }

    /** Picks a range from the chart's popup and waits for its first window. */
    private void range(Activity screen, String name, String api) {
        click(screen.findViewById(R.id.lc_page_chart));
        assertEquals(Arrays.asList("Week", "Month", "Half year", "Year"), popupRows());
        pick(name);
        // A switch counts as done once the newest logged request asks for that range's first page;
        // the popup's "Half year" is sent as halfYear.
        waitUntil(name, () -> mServer.getLog().get(mServer.getLog().size() - 1).endsWith("range=" + api + "&page=1"));
        settle();
    }

    private static String lastLabel(Activity screen) {
        List<Entry> values = entries(screen);
        LineChart chart = screen.findViewById(R.id.lc_page_chart);
        // The label of the newest point, formatted by the chart's own x axis.
        return chart.getXAxis().getFormattedLabel(values.get(values.size() - 1).getX());
    }

    @Test
    public void influenceFromPostPageShowsRangesAndPages() {
        FragmentActivity page = openPost(mPost.id);
        click(find(page.getWindow().getDecorView(), R.id.influ_button, null));
        Activity screen = next(page);
        waitUntil("the chart", () -> !entries(screen).isEmpty());
        // The screen's first request is the month range at page 0, while a picked range asks for
        // page 1.
        assertTrue(mServer.getLog().contains("GET /api/posts/" + mPost.id + "/influence?range=month&page=0"));
        assertTrue(visibleTexts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("Influence", "Anna Tester",
                "@anna", "Pizza Place", "Best margherita in town", "1.0x",
                "This post has 1.0x the influence of the average post on Pizza Place")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.left_arrow).getVisibility());
        // On the newest window only the left arrow, towards older data, is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.right_arrow).getVisibility());

        range(screen, "Week", "week");
        // All seven days fall after the comment ten days ago, so each point is 1.0.
        assertEquals(7, entries(screen).size());
        for (Entry e : entries(screen)) {
            assertEquals(1.0f, e.getY(), 0.001f);
        }
        // The newest week point is labelled with today's day and short month name.
        assertEquals(new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(new Date()), lastLabel(screen));
        click(screen.findViewById(R.id.left_arrow));
        // The window before reaches back past the comment, so its first point is 0 while its last
        // is 1.0; it is fetched as page 2.
        waitUntil("the week before", () -> entries(screen).get(0).getY() == 0f);
        assertTrue(mServer.getLog().contains("GET /api/posts/" + mPost.id + "/influence?range=week&page=2"));
        assertEquals(7, entries(screen).size());
        assertEquals(1.0f, entries(screen).get(6).getY(), 0.001f);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.right_arrow).getVisibility());
        click(screen.findViewById(R.id.right_arrow));
        waitUntil("this week again", () -> entries(screen).get(0).getY() == 1f);

        // Year and half-year points are labelled by month, so the newest must carry the current
        // month.
        String month = new SimpleDateFormat("MMM", Locale.ENGLISH).format(new Date());
        range(screen, "Year", "year");
        assertEquals(month, lastLabel(screen));
        range(screen, "Half year", "halfYear");
        assertEquals(month, lastLabel(screen));
        // Six points, each labelled with its own month, the oldest five months back.
        List<String> months = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Starting on day 1 keeps each step on a day every month has; run in March, going back six
        // gives September, and the loop then adds October through March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -6);
        for (int i = 0; i < 6; i++) {
            calendar.add(Calendar.MONTH, 1);
            months.add(new SimpleDateFormat("MMM", Locale.ENGLISH).format(calendar.getTime()));
        }
        List<String> labels = new ArrayList<>();
        for (Entry e : entries(screen)) {
            labels.add(((LineChart) screen.findViewById(R.id.lc_page_chart)).getXAxis().getFormattedLabel(e.getX()));
        }
        assertEquals(months, labels);
    }

    @Test
    public void missingPostIsReportedAndOwnPostDeleted() {
        // No post 999 is seeded, so the screen must report it instead of drawing a chart.
        Robolectric.buildActivity(InfluenceActivity.class, new Intent().putExtra("influenceId", 999)).setup();
        waitUntil("the error", () -> ShadowToast.showedToast("This post no longer exists"));

        FragmentActivity screen = Robolectric.buildActivity(InfluenceActivity.class,
                new Intent().putExtra("influenceId", (int) mPost.id)).setup().get();
        waitUntil("the chart", () -> !entries(screen).isEmpty());
        click(screen.findViewById(R.id.more_button));
        pick("Delete post");
        // The deletion is checked in the server's store; then the screen must close and show a
        // toast.
        waitUntil("the post deleted", () -> !mServer.getStore().posts.containsKey(mPost.id));
        waitUntil("the page closed", screen::isFinishing);
        assertTrue(ShadowToast.showedToast("Post deleted"));
    }
}
