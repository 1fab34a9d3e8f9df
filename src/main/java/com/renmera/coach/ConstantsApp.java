package com.renmera.coach;

/**
 * 教练端 App 常量。
 */
public class ConstantsApp {

    /** 展位场景：我的 tab（同 "coachIndex"、"coachSysPermManage" 一类的场景编码） */
    public static final String SCENE_MINE_TAB = "coachMine";

    /** 展位：设置页的服务入口列表 */
    public static final String EXHIBITIONBOOTH_SETUP_ENTER = "coachSetupEnter";
}
