package kale.recycler;

public final class R {
    public static final class attr {
        public static final int layoutManager = 2130772180;
        public static final int reverseLayout = 2130772182;
        public static final int spanCount = 2130772181;
        public static final int stackFromEnd = 2130772183;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230920;
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131558405;
        public static final int tag_item = 2131558412;
    }

    public static final class styleable {
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int[] RecyclerView = {16842948, 2130772180, 2130772181, 2130772182, 2130772183};
    }

}
