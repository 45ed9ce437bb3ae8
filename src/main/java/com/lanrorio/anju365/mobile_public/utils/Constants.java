/*
 * Path strings that the WebView fragments compare with a URL after removing the domain and query
 * string. A path must match exactly to be routed.
 */
package com.lanrorio.anju365.mobile_public.utils;

public class Constants
{
    //登录
    public static final String URL_LOGIN_SMS = "/authenticate/mgotologin";
    /**
     * URL_LOGIN_SMS is a prefix of this value, so the two can only be told apart by exact
     * comparison, as the switch statements do, not by startsWith.
     */
    public static final String URL_LOGIN_PWD = "/authenticate/mgotologin2";

    //首页
    public static final String URL_HOME = "/mobile/index.jsp";
    public static final String URL_HOME_SEARCH = "/mobile/search";

    //其他
    public static final String URL_CALL = "tel:";
    /**
     * URL_CALL above is a scheme prefix, not a path. UserCenterActivity maps any URL starting with
     * it onto it before switching.
     */
    public static final String URL_CALCULATOR = "/mobile/calculator.jsp";

    //新房
    public static final String URL_NEW_HOUSE = "/newhouse/mindex";
    public static final String URL_NEW_HOUSE_DETAIL = "/newhouse/gotodetail";
    public static final String URL_NEW_HOUSE_BUILDING = "/newhouse/gotobuiding";
    public static final String URL_NEW_HOUSE_ROUND = "/newhouse/gotoround";
    public static final String URL_NEW_HOUSE_ROOM = "/newhouse/gotoroom";
    public static final String URL_NEW_HOUSE_ALBUM = "/newhouse/gotoalbum";
    public static final String URL_NEW_HOUSE_ROOM_ALBUM = "/newhouse/gotoroomalbum";
    public static final String URL_NEW_HOUSE_DYNAMIC_LIST = "/newhouse/gotodynamics";
    public static final String URL_NEW_HOUSE_DYNAMIC_DETAIL = "/newhouse/gotodynamic";

    //住房政策
    public static final String URL_PRESELL_FORM = "/government/gotopresell";
    public static final String URL_PRESELL_LIST = "/government/gotopreselllist";

    //个人中心
    public static final String URL_USER_CENTER = "/authenticate/mgotouser";

    //新房资讯
    public static final String URL_NEWS_LIST = "/informationArticle/gotolist";
    /**
     * These are compile-time constants, which Java requires for String switch case labels such as
     * the one matching this detail path.
     */
    public static final String URL_NEWS_DETAIL = "/informationArticle/gotodetail";

    //最新公告
    public static final String URL_NOTICE_LIST = "/announcement/gotolist";
    public static final String URL_NOTICE_DETAIL = "/announcement/gotodetail";
}
