package com.cytevia.stopkc;

public final class R {
    public static final class anim {
        public static final int click=0x7f040000;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
        public static final int refreshInterval=0x7f010003;
        public static final int isTesting=0x7f010004;
    }
    public static final class drawable {
        public static final int again=0x7f020000;
        public static final int again_down=0x7f020001;
        public static final int againbutton=0x7f020002;
        public static final int alert_dialog_icon=0x7f020003;
        public static final int back=0x7f020004;
        public static final int cloud=0x7f020005;
        public static final int dizy=0x7f020006;
        public static final int dizzy=0x7f020007;
        public static final int dizzy2=0x7f020008;
        public static final int dragon=0x7f020009;
        public static final int dragon2=0x7f02000a;
        public static final int exit=0x7f02000b;
        public static final int exit_down=0x7f02000c;
        public static final int exitbutton=0x7f02000d;
        public static final int help=0x7f02000e;
        public static final int help_bg=0x7f02000f;
        public static final int help_down=0x7f020010;
        public static final int helpbutton=0x7f020011;
        public static final int hill=0x7f020012;
        public static final int hill2=0x7f020013;
        public static final int hillleft=0x7f020014;
        public static final int hillright=0x7f020015;
        public static final int icon=0x7f020016;
        public static final int kite=0x7f020017;
        public static final int lifeicon=0x7f020018;
        public static final int menu=0x7f020019;
        public static final int over=0x7f02001a;
        public static final int panda=0x7f02001b;
        public static final int panda2=0x7f02001c;
        public static final int panda2s=0x7f02001d;
        public static final int pandas=0x7f02001e;
        public static final int quit=0x7f02001f;
        public static final int quit_down=0x7f020020;
        public static final int quitbutton=0x7f020021;
        public static final int reverse=0x7f020022;
        public static final int speedup=0x7f020023;
        public static final int speedup2=0x7f020024;
        public static final int speeduptool=0x7f020025;
        public static final int start=0x7f020026;
        public static final int start_down=0x7f020027;
        public static final int startbutton=0x7f020028;
        public static final int umbrella=0x7f020029;
        public static final int umbrellav=0x7f02002a;
    }
    public static final class id {
        public static final int LL=0x7f080008;
        public static final int LinearLayout01=0x7f08000c;
        public static final int OfferProgressBar=0x7f08000f;
        public static final int RelativeLayout01=0x7f08000d;
        public static final int btnFinish=0x7f080013;
        public static final int btnRestart=0x7f080012;
        public static final int btnlose=0x7f080011;
        public static final int ground=0x7f080001;
        public static final int helpButton=0x7f08000a;
        public static final int life1=0x7f080005;
        public static final int life2=0x7f080006;
        public static final int life3=0x7f080007;
        public static final int msgLayer=0x7f080002;
        public static final int offersWebView=0x7f08000e;
        public static final int over=0x7f080010;
        public static final int quitButton=0x7f08000b;
        public static final int root=0x7f080000;
        public static final int scoreView=0x7f080003;
        public static final int startButton=0x7f080009;
        public static final int topScoreView=0x7f080004;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int abouteng=0x7f030001;
        public static final int main=0x7f030002;
        public static final int menu=0x7f030003;
        public static final int offers_web_view=0x7f030004;
        public static final int over=0x7f030005;
    }
    public static final class raw {
        public static final int fail=0x7f050000;
        public static final int flysnd=0x7f050001;
        public static final int jmpsnd=0x7f050002;
    }
    public static final class string {
        public static final int Kite=0x7f060009;
        public static final int Reversing=0x7f06000c;
        public static final int Umbrella=0x7f060008;
        public static final int Wheels=0x7f06000d;
        public static final int app_name=0x7f060001;
        public static final int clouds=0x7f06000b;
        public static final int direction=0x7f06000f;
        public static final int dragon=0x7f06000a;
        public static final int exit=0x7f060003;
        public static final int hello=0x7f060000;
        public static final int kite=0x7f060010;
        public static final int menu_pause=0x7f060005;
        public static final int menu_restart=0x7f060004;
        public static final int menu_resume=0x7f060006;
        public static final int menu_stop=0x7f060007;
        public static final int restart=0x7f060002;
        public static final int rock=0x7f060011;
        public static final int rocks=0x7f06000e;
    }
    public static final class style {
        public static final int NoTitle=0x7f070000;
    }
    public static final class styleable {
        public static final int[] com_adwo_adsdk_AdwoAdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_adwo_adsdk_AdwoAdView_backgroundColor = 0;
        public static final int com_adwo_adsdk_AdwoAdView_isTesting = 4;
        public static final int com_adwo_adsdk_AdwoAdView_primaryTextColor = 1;
        public static final int com_adwo_adsdk_AdwoAdView_refreshInterval = 3;
        public static final int com_adwo_adsdk_AdwoAdView_secondaryTextColor = 2;
    }
}
