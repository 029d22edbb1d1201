package com.torroro.advtmodule;

import java.util.Vector;

import org.apache.http.HttpConnection;

class Constants {
	
	public static final String ADVT_VENDOR_SITE = "";
	
	public static String ADVT_SERVER_NAME = "adserver.example";
	private static String ADVT_SERVER_URI = "/advt/advt.php";
	
	// ID of current app in system
	public static int ADVT_APP_NAME = 50;
	
	// ID of current app's platform in system
	public static int ADVT_PLAT_NAME = 1;
	
	// ID of current app's device in system
	public static int ADVT_COMP_NAME = 1;
	
	// version of this application
	public static String ADVT_APP_VERSION = "1.0.0";
	
	//version of this banner
	public static String ADVT_BANNER_VERSION = "1.0.0";
	
	public static int DEF_PL_index = 14;
	
	public static int DEF_CL_index = 13;
	public static int DEF_BL_index = 8; 
	
	public static int DEF_TL_index = 16;
	
	public static int DEF_WA_index = 1;
			
			
	// default begin letter for PL
	public static int DEF_PL_a_begin = 'E';
	
	// default begin letter for CL
	public static int DEF_CL_a_begin = 'A';
	
	// default begin letter for BL
	public static int DEF_BL_a_begin = 'f';
	
	// default begin letter for TL
	public static int DEF_TL_a_begin = 'b';
	
	// default begin letter for WA
	public static int DEF_WA_a_begin = 'b';
	
	// default banner in assets
	public static String ADVT_DEF_BANNER_PATH = "img/advt/default_banner.png";
	// default background in assets  // new ad
	public static String ADVT_DEF_BANNER_BG_PATH = "img/advt/default_banner_bg.png"; // new ad
	
	// banner without focus in assets  // new ad
	public static String ADVT_BANNER_UNF_PATH = "img/advt/default_banner_unfocused.png"; // new ad
	// banner with focus in assets  // new ad
	public static String ADVT_BANNER_FOC_PATH = "img/advt/default_banner_focused.png"; // new ad
	
	// banner with focus in assets // big ad
	public static String ADVT_BANNER_BIG_FOC_PATH = "img/advt/default_banner_big_focused.png"; // big ad
	
	// background banner in assets // big ad
	public static String ADVT_BIG_DIALOG_BANNER_BG_PATH = "img/advt/big_dialog_banner_bg.png"; // big ad
	
	// default banner without focus in assets // big ad
	public static String ADVT_BIG_DIALOG_BANNER_UNF_PATH = "img/advt/big_dialog_banner_unfocused.png"; // big ad
	
	// default banner with focus in assets // big ad
	public static String ADVT_BIG_DIALOG_BANNER_FOC_PATH = "img/advt/big_dialog_banner_focused.png"; // big ad
	
	// banner background in assets // big ad
	public static String ADVT_BIG_BANNER_BG_PATH = "img/advt/big_banner_bg.png"; // big ad
	
	// default banner without focus in assets // big ad
	public static String ADVT_BIG_BANNER_BG_UNF_PATH = "img/advt/big_banner_unfocused.png"; // big ad
	
	// default banner with focus in assets // big ad
	public static String ADVT_BIG_BANNER_BG_FOC_PATH = "img/advt/big_banner_focused.png"; // big ad
		
	// background in assets for dialog window
	public static String ADVT_SPECDIALOG_BG_PATH = "img/advt/reklama_bg_2.png";
	public static String ADVT_SPEC_OK_UNFOCUS_PATH = "img/advt/ok_0_circle.png";
	public static String ADVT_SPEC_OK_FOCUS_PATH = "img/advt/ok_1_circle.png";
	public static String ADVT_SPEC_CANCEL_UNFOCUS_PATH = "img/advt/cancel_0_circle.png";
	public static String ADVT_SPEC_CANCEL_FOCUS_PATH = "img/advt/cancel_1_circle.png";
			
	public static int ADVT_SPECDIALOG_OK_X = 231; 
	public static int ADVT_SPECDIALOG_OK_Y = 253;
	public static int ADVT_SPECDIALOG_CANCEL_X = 52; 
	public static int ADVT_SPECDIALOG_CANCEL_Y = 253;
	public static int ADVT_SPECDIALOG_BANNER_X = 150; 
	public static int ADVT_SPECDIALOG_BANNER_Y = 100;
	
	public static int ADVT_SPECDIALOG_OK_BIG_X = 440; // big ad
	public static int ADVT_SPECDIALOG_OK_BIG_Y = 150;  // big ad
	public static int ADVT_SPECDIALOG_CANCEL_BIG_X = 12; // big ad
	public static int ADVT_SPECDIALOG_CANCEL_BIG_Y = 150; // big ad
	public static int ADVT_SPECDIALOG_BANNER_BIG_X = 150; // big ad
	public static int ADVT_SPECDIALOG_BANNER_BIG_Y = 100; // big ad
	
	public static int ADVT_SPECDIALOG_FONT_SIZE = 20;
	public static int ADVT_SPECDIALOG_FONT_X = 150; 
	public static int ADVT_SPECDIALOG_FONT_Y = 50;
	public static int ADVT_SPECDIALOG_BIG_FONT_X = 300; // big ad
	public static int ADVT_SPECDIALOG_BIG_FONT_Y = 50; // big ad
	
	public static int ADVT_SPECDIALOG_WINDOW_BIG_X = 70; // big ad
	public static int ADVT_SPECDIALOG_WINDOW_BIG_Y = 0; // big ad
	public static String ADVT_SPECDIALOG_BG_BIG_PATH = "img/advt/reklama_bg.png";
	public static String ADVT_SPECDIALOG_WINDOW_BIG_PATH = "img/advt/reklama_banner_bg.png"; // big ad
	
	// buttons in assets for stats dialog window
	public static String ADVT_STATS_OK_UNFOCUS_PATH = "img/advt/ok_0.png";
	public static String ADVT_STATS_OK_FOCUS_PATH = "img/advt/ok_1.png";
	public static String ADVT_STATS_CANCEL_UNFOCUS_PATH = "img/advt/cancel_0.png";
	public static String ADVT_STATS_CANCEL_FOCUS_PATH = "img/advt/cancel_1.png";
	public static String ADVT_STATS_NEVER_UNFOCUS_PATH = "img/advt/never_0.png";
	public static String ADVT_STATS_NEVER_FOCUS_PATH = "img/advt/never_1.png";
	
	public static String ADVT_STATSDIALOG_BG_PATH = "img/advt/reklama_bg_1.png";
	
	public static int ADVT_STATSDIALOG_OK_X = 381; 
	public static int ADVT_STATSDIALOG_OK_Y = 253;
	public static int ADVT_STATSDIALOG_CANCEL_X = 242; 
	public static int ADVT_STATSDIALOG_CANCEL_Y = 253;
	public static int ADVT_STATSDIALOG_NEVER_X = 102;
	public static int ADVT_STATSDIALOG_NEVER_Y = 253;
	public static int ADVT_STATSDIALOG_FONT_SIZE = 20;
	public static int ADVT_STATSDIALOG_FONT_X = 150; 
	public static int ADVT_STATSDIALOG_FONT_Y = 50;
	
	public static boolean isBigBunner = false; // big ad
	
	// specials for advt internal work
	private static int ad_pl = 0;
	private static int ad_cl = 0;
	private static int ad_bl = 0;
	private static int ad_tl = 0;
	private static int ad_wa = 0;
	static int currdepth = 0;
	private static long workTime = 0;
	
	// default values
	private static final String UGZ_DEFAULT = "--";
	private static final int MC_KNOCK_PERIOD_DEFAULT = 140;
	
	static int H_niw = 0;

	private static int H_nss = 0;
	private static int H_sd = 0;
	private static Vector H_spar = null; //vector of pairs<String,String>
	private static String H_sparamString;
	
	
	private static final int DEF_PL = 20000; //millisec
	private static final int DEF_CL = 0;
	private static final int DEF_BL = 0;
	private static final int DEF_WA = 0;
	private static final int DEF_TL = 0;
    private static String recivedData;
    private static HttpConnection connection = null;
    private static String loadedAddr; 
    private static String advtAddr;
    private static String advtBitmapLink;
    private static String advtText;
    private static Vector advtAllServersVector = new Vector();
    private static Vector all_nw_words = new Vector();
    private static Vector all_w_words = new Vector();
    private static Vector all_imges_path;
    private static Vector all_href = new Vector();
    private static Vector server_weight = new Vector();
    private static String connerctor;
    private static String UGZ = UGZ_DEFAULT;
    private static int UID = -1;
    private static String CZ = UGZ_DEFAULT;
    private static int MC_KNOCK_PERIOD = MC_KNOCK_PERIOD_DEFAULT;
    private static int YPS_S = 0;
    private static String YPS_NW = "";
    private static String YPS_W = "";
    private static int DEPTH = 0;
    private static int LAT = 0;
    private static int LAT_P = 10;
    private static int STAT = 0;
    private static String STAT_PH = "Do you mind answering some easy question? You will help our company to be better.";
    private static int SPEC_D = 0;
    private static String SPEC_D_PH = "Sorry for showing you this ad. Thanks for your understanding.";
    public static boolean closed = false;
    private static int MC_KNOCK_COUNTER = 0;
	

    private static int H_nss_default = 0;
    private static int H_niw_defualt = 0;
	
	private int ADVT_IV = 1;
	private int ADVT_C = 0;
	// GPS data
	private double LONGITUDE = -1;
	private double LATITUDE = -1;
}
