package kale.adapter;

public final class R {
    public static final class attr {
        public static final int layoutManager        = 0x7f0100d4;
        public static final int reverseLayout        = 0x7f0100d6;
        public static final int spanCount            = 0x7f0100d5;
        public static final int stackFromEnd         = 0x7f0100d7;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame
                = 0x7f0800c8;
    }

    public static final class id {
        public static final int tag_item
                = 0x7f0d000c;
        public static final int item_touch_helper_previous_elevation
                = 0x7f0d0005;
    }

    public static final class styleable {
        public static final int RecyclerView_android_orientation
                = 0;
        public static final int RecyclerView_layoutManager
                = 1;
        public static final int RecyclerView_reverseLayout
                = 3;
        public static final int RecyclerView_spanCount
                = 2;
        public static final int RecyclerView_stackFromEnd
                = 4;
        public static final int[] RecyclerView = {android.R.attr.orientation, R.attr.layoutManager, R.attr.spanCount, R.attr.reverseLayout, R.attr.stackFromEnd};
    }
}
