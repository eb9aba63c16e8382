/*
 * Groups enums that map kinds of feeds, shares, reports, pages and post origins to the int codes
 * or strings exposed by value() or getSerializedName(). The interface declares no methods; types
 * nested in an interface are implicitly public and static, so PageViewType is public even without
 * the modifier.
 */
package com.valridor.ui.common;

public interface ViewType {
    public static enum NewsfeedType {

        MY_FEED("myfeed"),
        ALL("myfeedAll"),
        FRIENDS("myfeedFriends"),
        AOS_HOT("aosHot"),
        AOS_ALL("aosAll"),
        CATEGORY_HOT("categoryHot"),
        CATEGORY_ALL("categoryAll");

        private String mValue;

        private NewsfeedType(String value) {
            this.mValue = value;
        }

        public String value() {
            return mValue;
        }
    }

    public static enum ShareType {
        /**
         * Codes start at 1, not 0, unlike FeedType and PageViewType.
         */
        COMMENT(1),
        TAG(2),
        POST(3);

        private int mValue;

        private ShareType(int value) {
            this.mValue = value;
        }

        public int value() {
            return mValue;
        }
    }

    public static enum ReportType {
        /**
         * Values are not unique: REPORT_VINER, REPORT_SHARED_AUTHOR and
         * REPORT_COMMENT_ACTIVITY_AUTHOR all yield viner, and REPORT_COMMENT and
         * REPORT_COMMENT_ACTIVITY both yield comment, so a value cannot be mapped back to one
         * constant.
         */
        REPORT_VINER("viner"),
        REPORT_POST("post"),
        REPORT_COMMENT("comment"),
        REPORT_CHANNEL("channel"),
        REPORT_POLL("poll"),
        REPORT_REVIEW("review"),
        REPORT_WIKI("wiki"),
        REPORT_PAIRED_REVIEW("pairedReview"),
        REPORT_HASHTAG("hashtag"),
        REPORT_LINKTAG("linktag"),
        REPORT_PAIRED_LINKTAG("pairedLinktag"),
        REPORT_SHARED_AUTHOR("viner"),
        REPORT_COMMENT_ACTIVITY("comment"),
        REPORT_COMMENT_ACTIVITY_AUTHOR("viner");


        private String mValue;

        private ReportType(String value) {
            this.mValue = value;
        }

        public String value() {
            return mValue;
        }
    }

    public static enum FeedType {
        /**
         * Each constant carries both an int code from value() and a string from
         * getSerializedName(); the two are independent, and neither is looked up in reverse here.
         */
        MYFEED(0, "myfeed"),
        ALLOFSV(1, "allSV"),
        CATEGORY(2, "category");

        private int mValue;
        private String mSerializedName;

        private FeedType(int value, String serializedName) {
            this.mValue = value;
            mSerializedName = serializedName;
        }

        public int value() {
            return mValue;
        }

        public String getSerializedName() {
            return mSerializedName;
        }
    }

    enum PageViewType {
        /**
         * Codes run 0 to 10 in declaration order, matching ordinal(), though value() returns the
         * explicit field.
         */
        VINER(0, "vineri"),
        REVIEW(1, "review"),
        TAG_BUSINESS(2, "business"),
        TAG_LINK(3, "linktag"),
        HASHTAG(4, "hashtag"),
        PAIRED_REVIEW(5, "pairedReview"),
        PAIRED_LINK(6, "pairedLinktag"),
        CHANNEL(7, "channel"),
        CATEGORY(8, "category"),
        BLOCKED_VINER(9, "blocked_viner"),
        WIKI(10, "wiki");

        private int mValue;
        private String mSerializedName;

        private PageViewType(int value, String serializedName) {
            this.mValue = value;
            mSerializedName = serializedName;
        }

        public int value() {
            return mValue;
        }

        public String getSerializedName() {
            return mSerializedName;
        }
    }

    public enum OriginPostViewType {
        FEED(0),
        VINER_PROFILE(1),
        VINER_ALLPOSTS(2),
        SINGLE_POST(3),
        ALL_POSTS(4),
        /**
         * SHARE and JUST_THE_PICS both return 5 from value(), so that code alone does not tell
         * them apart.
         */
        SHARE(5),
        JUST_THE_PICS(5);

        private int mValue;

        private OriginPostViewType(int value) {
            this.mValue = value;
        }

        public int value() {
            return mValue;
        }
    }
}
