/*
 * Robolectric test of a tag's score profile: a line chart of the running average score, with month
 * and week ranges, paging to older periods, an influence filter, and insights by gender. Four
 * posts are placed at fixed days back by rewriting their creation time, and one of them carries a
 * vote. Each change goes through redraws, which waits for the chart to get a new data object.
 * assertRequested then checks the last logged request. Expected values are the seeded scores
 * averaged by hand.
 */
package com.valridor.ui.pages.score_profile;

import static com.valridor.ui.pages.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.pages.Pages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** A tag's score profile: the chart of running average scores, its ranges, pages and filters, and the insights. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ScoreProfileTest {

    /**
     * Milliseconds in a day, kept as a long: 40 days is 3,456,000,000 ms, which is beyond the int
     * range.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Pages.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Store.Post post(Store.User author, int score, int daysAgo) {
        Store.Post p = Pages.post(server, author, "Scored " + score, Pages.PIZZA, score);
        // Moves the post back whole days plus one minute, so a post for today still lies before
        // now.
        p.createdAt = System.currentTimeMillis() - daysAgo * DAY - 60_000;
        return p;
    }

    /** The chart's value on the day the given number of days back (x is the day of the year). */
    private static float valueDaysAgo(LineChart chart, int daysAgo) {
        // The point is found by matching x to the day of the year, counted back from today's
        // calendar date.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        for (Entry e : entries(chart)) {
            if (e.getX() == day.get(Calendar.DAY_OF_YEAR)) {
                return e.getY();
            }
        }
        throw new AssertionError("no point " + daysAgo + " days ago");
    }

    private static List<Entry> entries(LineChart chart) {
        return chart.getData().getDataSets().get(0).getValues();
    }

    /** The last request asked for every part (in the query map's own order). */
    private void assertRequested(String... parts) {
        String last = server.getLog().get(server.getLog().size() - 1);
        // Each part must appear somewhere in the last request, in any order.
        assertTrue(last, Arrays.stream(parts).allMatch(last::contains));
    }

    private static void redraws(LineChart chart, Runnable action) {
        LineData before = chart.getData();
        action.run();
        AppRunner.waitUntil("the chart", () -> chart.getData() != before);
    }

    @Test
    public void scoreProfileChartsTheRunningAverageWithRangesPagesFiltersAndInsights() {
        Store.User bob = AppRunner.addUser(server, "bob", "secret123");
        // Only bob has a gender set, so bob's two posts make up the Men row.
        bob.gender = "Male";
        Store.User carol = AppRunner.addUser(server, "carol", "secret123");
        post(bob, 4, 40);
        post(bob, 5, 2);
        post(carol, 2, 1);
        // one vote gives this post influence: with influence it weighs 1 + 4 = 5 times
        post(carol, 3, 0).votes.put(bob.id, "up");
        Pages.loggedIn(server, carol);

        Activity page = Pages.openPage(Pages.PIZZA, ViewType.PageViewType.REVIEW);
        Pages.waitForRow(Pages.pageList(page), R.id.see_score_profile).performClick();
        Activity profile = AppRunner.next(page);
        LineChart chart = profile.findViewById(R.id.lc_page_chart);
        AppRunner.waitUntil("the chart", () -> chart.getData() != null);
        // The screen opens on page 1 of a month range, with influence counted.
        assertRequested("GET /api/tags/review/701/profile?", "page=1", "range=month", "filter=allPostsWithInfluence");
        assertEquals("Score profile", text(profile.findViewById(R.id.toolbar_title)));
        assertEquals("Pizza Place", text(profile.findViewById(R.id.tv_page_name)));
        assertEquals("@pizzaplace", text(profile.findViewById(R.id.tv_page_uniquename)));

        // one point a day for the month; today (4 + 5 + 2 + 5 * 3) / 8, three days ago only the 4
        assertEquals(30, entries(chart).size());
        assertEquals(3.25f, valueDaysAgo(chart, 0), 0.001f);
        // Three days back, the running average holds only the 40-day-old score of 4.
        assertEquals(4f, valueDaysAgo(chart, 3), 0.001f);
        // the oldest post is 40 days back: a second, older month; the newer-page arrow is hidden
        assertEquals(View.VISIBLE, profile.findViewById(R.id.left_arrow).getVisibility());
        // There is no period newer than the current month, so the right arrow is hidden.
        assertEquals(View.GONE, profile.findViewById(R.id.right_arrow).getVisibility());

        RecyclerView insights = profile.findViewById(R.id.rv_insights);
        View men = insights.getChildAt(0);
        assertEquals("Men", text(men.findViewById(R.id.tv_gender_name)));
        assertEquals("2 posts", text(men.findViewById(R.id.tv_gender_votes)));
        // Bob's scores 4 and 5 average 4.5. The next row's 2.5 matches carol's scores of 2 and 3.
        assertEquals("4.5", text(men.findViewById(R.id.tv_rate_text)));
        assertEquals("2.5", text(insights.getChildAt(1).findViewById(R.id.tv_rate_text)));
        assertEquals("Total posts: 4", text(insights.getChildAt(2).findViewById(R.id.tv_overall_votes)));
        assertEquals("Average score: 3.5", text(insights.getChildAt(2).findViewById(R.id.tv_overall_rate)));
        assertEquals("People like it", text(profile.findViewById(R.id.tv_insights_description)));

        redraws(chart, () -> {
            profile.findViewById(R.id.rl_page_filters).performClick();
            Pages.pick("All posts, without influence");
        });
        assertRequested("filter=allPostsWithoutInfluence", "page=1", "range=month");
        // Without influence the vote adds no weight, so today's value is (4 + 5 + 2 + 3) / 4 =
        // 3.5.
        assertEquals(3.5f, valueDaysAgo(chart, 0), 0.001f);
        assertEquals("All posts, without influence", text(profile.findViewById(R.id.tv_filter_name)));

        redraws(chart, () -> profile.findViewById(R.id.left_arrow).performClick());
        assertRequested("filter=allPostsWithoutInfluence", "page=2", "range=month");
        // Page 2 is the older month. The oldest post is 40 days back, so nothing lies beyond it
        // and only the right arrow shows.
        assertEquals(View.GONE, profile.findViewById(R.id.left_arrow).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.right_arrow).getVisibility());
        // On the day 35 days back, the only earlier post is the score of 4.
        assertEquals(4f, valueDaysAgo(chart, 35), 0.001f);

        redraws(chart, () -> {
            chart.performClick();
            Pages.pick("Week");
        });
        assertRequested("filter=allPostsWithoutInfluence", "page=1", "range=week");
        assertEquals(7, entries(chart).size());
        // Two days back, the week range averages 4 and 5 to 4.5.
        assertEquals(4.5f, valueDaysAgo(chart, 2), 0.001f);
    }
}
