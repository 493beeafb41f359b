package com.lanvalio.minigame.pata.vivo;

public final class R {
    public static final class drawable {
        public static final int app_banner = 0x7f020000;
        public static final int app_icon = 0x7f020001;
        public static final int ic_launcher = 0x7f020002;
        public static final int logo2 = 0x7f020003;
        public static final int sg_loading_dialog_img = 0x7f020004;
        public static final int splash = 0x7f020005;
        public static final int splash_img = 0x7f020006;
    }
    public static final class layout {
        public static final int logo = 0x7f030000;
        public static final int sg_loading_dialog = 0x7f030001;
        public static final int sg_splash = 0x7f030002;
        public static final int splash = 0x7f030003;
        public static final int upush_notification = 0x7f030004;
    }
    public static final class anim {
        public static final int sg_load_animation = 0x7f040000;
    }
    public static final class id {
        public static final int logo = 0x7f080000;
        public static final int notification_large_icon1 = 0x7f080007;
        public static final int notification_large_icon2 = 0x7f08000b;
        public static final int notification_text = 0x7f080009;
        public static final int notification_title = 0x7f080008;
        public static final int sg_loading_dialog_img = 0x7f080002;
        public static final int sg_loading_dialog_tipTextView = 0x7f080003;
        public static final int sg_loading_dialog_view = 0x7f080001;
        public static final int splash = 0x7f080005;
        public static final int upush_notification1 = 0x7f080006;
        public static final int upush_notification2 = 0x7f08000a;
        public static final int welcome = 0x7f080004;
    }
    public static final class string {
        public static final int action_settings = 0x7f070002;
        public static final int app_name = 0x7f070000;
        public static final int gdt_splash_name = 0x7f070007;
        public static final int hello_world = 0x7f070001;
        public static final int hh_splash_failed_name = 0x7f070009;
        public static final int hh_splash_successed_name = 0x7f070008;
        public static final int jrtt_splash_name = 0x7f070006;
        public static final int lenovoleshangdian_splash_name = 0x7f07000c;
        public static final int nubiya_splash_name = 0x7f07000e;
        public static final int oppo_splash_name = 0x7f070004;
        public static final int ixderia_splash_name = 0x7f07000b;
        public static final int splash_4399_name = 0x7f070005;
        public static final int tuia_splash_name = 0x7f07000a;
        public static final int ucoffical_splash_name = 0x7f07000d;
        public static final int vivo_splash_name = 0x7f070003;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f060001;
        /** 
        Base application theme, dependent on API level. This theme is replaced
        by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
    
        Theme customizations available in newer API levels can go in
        res/values-vXX/styles.xml, while customizations related to
        backward-compatibility can go here.
            

        Application theme.
        All customizations that are NOT specific to a particular API-level can go here.
     
         */
        public static final int AppTheme = 0x7f060002;
        public static final int UnityThemeSelector = 0x7f060003;
        public static final int UnityThemeSelector_Translucent = 0x7f060005;
        public static final int sg_and_loading_dialog = 0x7f060000;
        public static final int BaseUnityTheme = 0x7f060004;
    }
    public static final class attr {
    }
    public static final class dimen {
        /**  Default screen margins, per the Android Design guidelines. 

        Customize dimensions originally defined in res/values/dimens.xml (such as
        screen margins) for sw720dp devices (e.g. 7" tablets) here.
    
         */
        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
    }
}
