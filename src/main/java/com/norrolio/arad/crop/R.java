package com.norrolio.arad.crop;

public final class R {
    public static final class drawable {
        public static final int camera_crop_height=0x7f020048;
        public static final int camera_crop_width=0x7f020049;
        public static final int indicator_autocrop=0x7f020073;
    }
    public static final class id {
        public static final int discard=0x7f0d010d;
        public static final int image=0x7f0d0070;
        public static final int iv_icon=0x7f0d010a;
        public static final int save=0x7f0d010c;
        public static final int tv_name=0x7f0d010b;
    }
    public static final class layout {
        public static final int crop_selector=0x7f040051;
        public static final int cropimage=0x7f040052;
    }
}
