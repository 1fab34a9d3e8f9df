/*
 * String keys and values used in store selection. Some are parameter names, such as storeCityId
 * and gradeTypes. Others are values for the sceneType key, naming the situation in which a store
 * is chosen, such as scanning, buying a card or booking a class.
 */
package com.renmera.qrscanner_business.opencode.constant;

public interface StoreSceneConstant {

    String ALL_CITY = "";
    String STORECITYID = "storeCityId";
    String VIPSTORECITYID = "vipStoreCityId";
    String STORECITYNAME = "storeCityName";

    String GRADETYPES = "gradeTypes";
    String COOPERATIONTYPES = "cooperationTypes";
    String LEVELTYPES = "levelTypes";
    String BRANDTYPES = "brandTypes";
    String STOREZONEID = "storeZoneId";

    String ISPAGE = "isPage" ;

    String GRADETYPE = "gradeType" ;

    String ISMULTI = "isMulti" ;

    String ALLSTORE = "1" ;

    /**
     * This key's values follow below. They are digit strings, not ints, so they must be compared
     * with equals, and "1" is not among them.
     */
    String SCENE = "sceneType";

    String OPENCODE = "0";  //扫码
    String VIP = "2";     // 购卡
    String ONLINE_STORE = "3";  //在线预约门店
    String PERSONAL_TRAIN = "4";//私教课

    String GROUP_COURSE = "5"; //团课

    String TRAINING = "6";  //约车

    String ENTRANCE = "7"; //进场二维码

    String OTHER = "8"; // 剩余-自定义 , 需要在参数 给出官方的code

    String PERSONAL_CLASS_VENUE = "9"; // 私教课 “上课地点”选择门店

    String TOOLBAR_TITLE = "toolbar_title" ;
    String TOOLBAR_RIGHT = "toolbar_right" ;




}
