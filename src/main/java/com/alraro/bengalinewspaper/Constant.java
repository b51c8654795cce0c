/*
 * Holds process-wide state as public static fields that the screens share: paging and selection
 * markers, playback and sharing values, preference handles, ad settings and counters, and lists of
 * items loaded from remote JSON. No field is final, so any class can overwrite a value, and each
 * value lasts only as long as the process. Each list holds one HashMap per item, keyed by strings.
 * For instance, EnglishNewsPaper fills englishNewsPaperList with name, url, image and an optional
 * browser key. ArrayList and HashMap are not synchronized, so each list should be read and written
 * on one thread.
 */
package com.alraro.bengalinewspaper;

import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class Constant {

    public static String Homepagetoken = "";
    public static String videourl;
    public static int vals;
    public static int Position;
    public static String Topicname = "PakistanNews";
    public static String PlayList_id = "";
    public static String Channel_id = "";
    public static String Stream_url = "";
    public static int LiveArray;
    public static String videoid_url;
    public static String livetv_url;
    public static String sharetitle = "";
    public static int stoppagenation;
    public static String sharenewsid = "";
    public static int onback_stop;
    public static int stop_notification;
    /**
     * These three start as null until some caller assigns them, so code reading them must not
     * assume they are set.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;
    public static Intent intent;
    public static String appurl = "https://play.google.com/store/apps/details?id=com.alraro.bengalinewspaper";
    public static String video = "ZSoIx9mve1Q";
    public static String type = "";
    public static boolean fbAdShown;
    public static String DEVELOPER_KEY = "YOUR_DEVELOPER_API_KEY";
    public static int stopyoutube = 1;
    public static int position;
    public static int stop_ad = 1;
    /**
     * Every list is created empty when the class loads. EnglishNewsPaper clears and refills
     * englishNewsPaperList in place, so an adapter that reads it by index sees the new contents
     * without a new list object.
     */
    public static ArrayList<HashMap<String, String>> Home = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> Music = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> livetv = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> TvChannelsList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> MainTvList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> PlayList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> PlayList_Item = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> newsVideoIdList =  new ArrayList<>();
    public static ArrayList<HashMap<String, String>> newsPaperList =  new ArrayList<>();
    public static ArrayList<HashMap<String, String>> videoChannelsList =  new ArrayList<>();
    public static ArrayList<HashMap<String, String>> newsChannelsList =  new ArrayList<>();
    public static ArrayList<HashMap<String, String>> fmChannelsList =  new ArrayList<>();
    public static ArrayList<HashMap<String, String>> englishNewsPaperList =  new ArrayList<>();
    public static ArrayList<HashMap<String, String>> teluguNewsPaperList =  new ArrayList<>();
    public static String userAgent = "xxx";
    public static String developer_key = "YOUR_API_KEY";

    public static boolean showAd = false;

    public static String facebook_interstitial = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String facebook_banner = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String facebook_banner_rectangle = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String appPackageName = "com_alraro_bengalinewspaper";
    public static String remote_adMob_interstitial = "ca-app-pub-3940256099942544/1033173712";

    /**
     * The frequency starts at 3 and both counters at zero; no code here changes them.
     */
    public static int interstitial_freq = 3;
    public static int interstitialAdCount = 0;
    public static int interstitialClickCount = 0;

}
