package org.zenvenix;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020002;
        public static final int sg_loading_dialog_img=0x7f020004;
        public static final int splash_img=0x7f020006;
    }
    public static final class id {
        public static final int sg_loading_dialog_img=0x7f080002;
        public static final int sg_loading_dialog_tipTextView=0x7f080003;
        public static final int sg_loading_dialog_view=0x7f080001;
        public static final int welcome=0x7f080004;
    }
    public static final class layout {
        public static final int sg_loading_dialog=0x7f030001;
        public static final int sg_splash=0x7f030002;
    }
    public static final class anim {
        public static final int sg_load_animation=0x7f040000;
    }
    public static final class string {
        public static final int action_settings=0x7f070002;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060001;
        public static final int AppTheme=0x7f060002;
        public static final int sg_and_loading_dialog=0x7f060000;
    }
}
