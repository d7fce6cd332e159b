/*
 * Holds the data for one ad: tracking URL lists for each event, static creative fields, touch
 * coordinates and a few routing values. CommReportHelper reads the impression, click and video
 * lists and fills URL macros from width, height, the touch fields and the a_pos and r_pos pairs,
 * with inventory_source deciding whether click URLs are rewritten. The constructor gives most
 * lists and text fields non-null defaults so callers can iterate them without checks. Fields it
 * leaves out keep Java defaults: null for references, zero for numbers.
 */
package com.yd.common.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization can write instances as a whole; every field is public and mutable, and
 * nothing validates what is assigned.
 */
public class AdInfoPoJo implements Serializable {

    /**
     * Empty by default; toString prints it first.
     */
    public String ret;

    /******************************上报URL链接**********************************/

    //开屏，插屏-曝光上报************
    public List<String> impress_notice_urls;
    //开屏，插屏-点击上报************
    public List<String> click_notice_urls ;
    //开屏，插屏-上报数据信息，下载开始
    public List<String> download_start_notice_urls ;
    //开屏，插屏-上报数据信息，下载完成
    public List<String> download_notice_urls ;
    //开屏，插屏-上报数据信息，安装完成
    public List<String> install_notice_urls;
    //开屏，插屏-退屏广告，曝光上报：
    public List<String> before_impress_notice_urls ;

    //在点击，打开应用或小程序的时候，回调上报-开屏和插屏的点击deeplink上报
    public List<String> deeplink_notice_urls ;

    //视频开始时回调url
    public List<String> playing_start_notice_urls;
    //视频播放完成时回调url
    public List<String> playing_end_notice_urls;
    //视频播放过程中触发跳过时回调url
    public List<String> playing_skip_notice_urls;
    //关闭上报，视频播放过程中播放关闭按钮，回调url
    public List<String> playing_close_notice_urls;
    //浮窗解析结果上报
    public List<String> playing_parse_notice_urls;

    //副屏非静音上报
    public List<String> playing_quiet_notice_urls;
    //副屏静音上报
    public List<String> playing_full_notice_urls;
    //副屏继续留在页面
    public List<String> playing_continue_notice_urls;


    /******************************广告静态信息**********************************/

    //广告ID
    public String adid;

    //媒体ID
    public String mid;
    //默认为：2
    public String adtype;
    //广告宽度
    public int width;
    //广告高度
    public int height;

    //创意类型
    public String creative_type;
    //点击动作类型
    public String ac_type;
    //点击动作的具体参数
    public String click_position;
    //应用包名
    public String app_package;
    /**
     * Kept as text and empty by default.
     */
    public String app_size;
    /******native**********/
    public String htmlStr;
    /**
     * Native text fields start as empty strings rather than null.
     */
    public String description;
    public String img_url;
    public String click_url;
    public String deep_url;
    /***视频************/
    public String video_url;
    public String title;
    public String logo_icon;
    /**
     * ad_logo, ad_text and button, like video_url, are not set by the constructor and stay null
     * until assigned.
     */
    public String ad_logo;
    public String ad_text;
    public String button;

    //微信AppId
    public String wxAppId;
    //小程序原始ID
    public String miniProgramOriginId;
    //小程序页面路径
    public String miniPath;


    //间隔多少秒，定时器，开启跳过按钮
    public int skip_time;
    //禁用跳过的开关按钮
    public int skip;


    /********点击屏幕位置数据********/
    public int down_x = -999;
    /**
     * All four touch values start at -999, and replaceVideoMacros writes that number into the URLs
     * until real touches are stored.
     */
    public int down_y = -999;
    public int up_x  = -999;
    public  int up_y  = -999;


    /********信息流2.0的数据********/
    public float a_pos_x;
    /**
     * When inventory_source is 2, the a_pos pair fills the absolute click macros and the r_pos
     * pair the relative ones; r_pos also fills __WIDTH__ and __HEIGHT__ in video URLs. All four
     * start at 0.0.
     */
    public float a_pos_y;
    public float r_pos_x ;
    public float r_pos_y ;

    /********多闪屏的数据********/
    public String end_html;
    /**
     * Both deeplink lists get empty lists in the constructor, while end_html stays null.
     */
    public List<String> start_deeplink_urls ;
    public List<String> end_deeplink_urls ;
    public int relation_target;
    //库存来源，为2时点击上报替换坐标宏
    public int inventory_source;

    /**
     * Every list the report methods read starts as an empty list, so a new instance sends no
     * requests until URLs are added.
     */
    public AdInfoPoJo(){
        ret = "";

        //开屏，插屏上报初始化*****************
        impress_notice_urls = new ArrayList<>() ;
        click_notice_urls  = new ArrayList<>() ;
        download_start_notice_urls = new ArrayList<>();
        download_notice_urls = new ArrayList<>();
        install_notice_urls = new ArrayList<>();
        before_impress_notice_urls = new ArrayList<>();
        deeplink_notice_urls = new ArrayList<>();
        start_deeplink_urls = new ArrayList<>();
        end_deeplink_urls = new ArrayList<>();


        // adid 0 and adtype 2 are the only non-empty text defaults.
        adid = "0";
        adtype = "2";
        mid = "";
        creative_type = "";
        ac_type = "";
        click_position = "";
        app_package = "";
        app_size = "";
        htmlStr = "";
        description = "";
        img_url = "";
        click_url = "";
        deep_url = "";
        title = "";
        logo_icon = "";

        //视频上报初始化
        playing_start_notice_urls = new ArrayList<>();
        // All eight video lists are created, including parse, continue, quiet and full, which are
        // only stored here.
        playing_end_notice_urls = new ArrayList<>();
        playing_skip_notice_urls = new ArrayList<>();
        playing_close_notice_urls = new ArrayList<>();
        playing_parse_notice_urls = new ArrayList<>();
        playing_continue_notice_urls = new ArrayList<>();
        playing_quiet_notice_urls = new ArrayList<>();
        playing_full_notice_urls = new ArrayList<>();

    }


    /**
     * Prints only some fields; the video and deeplink lists, a_pos and r_pos, the skip settings
     * and inventory_source are left out, and unset fields such as video_url print as null.
     */
    @Override
    public String toString() {
        return "AdInfoPoJo{" +
                "ret='" + ret + '\'' +
                ", impress_notice_urls=" + impress_notice_urls +
                ", click_notice_urls=" + click_notice_urls +
                ", download_start_notice_urls=" + download_start_notice_urls +
                ", download_notice_urls=" + download_notice_urls +
                ", install_notice_urls=" + install_notice_urls +
                ", before_impress_notice_urls=" + before_impress_notice_urls +
                ", adid='" + adid + '\'' +
                ", adtype='" + adtype + '\'' +
                ", mid='" + mid + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", creative_type='" + creative_type + '\'' +
                ", ac_type='" + ac_type + '\'' +
                ", click_position='" + click_position + '\'' +
                ", app_package='" + app_package + '\'' +
                ", app_size='" + app_size + '\'' +
                ", htmlStr='" + htmlStr + '\'' +
                ", description='" + description + '\'' +
                ", img_url='" + img_url + '\'' +
                ", click_url='" + click_url + '\'' +
                ", video_url='" + video_url + '\'' +
                ", title='" + title + '\'' +
                ", logo_icon='" + logo_icon + '\'' +
                ", wxAppId='" + wxAppId + '\'' +
                ", miniProgramOriginId='" + miniProgramOriginId + '\'' +
                ", miniPath='" + miniPath + '\'' +
                ", down_x=" + down_x +
                ", down_y=" + down_y +
                ", up_x=" + up_x +
                ", up_y=" + up_y +
                '}';
    }
}
