package com.melvera.cookiecutter;

public final class R {
    public static final class string {

        public static final int app_name=2131230871;

        public static final int move_scale_your_photo=2131231040;

    }

    public static final class layout {

        public static final int activity_ciacho=2130968606;

    }

    public static final class id {

        public static final int ivCrop=2131689653;

        public static final int tvCancel=2131689655;

        public static final int tvSave=2131689656;

        public static final int tvTitle=2131689654;

    }
}
