package com.renmera.webview.bean;

import java.util.List;

/**
 * H5 通过桥 NavigationBar.setRightButtons 设置的导航栏右侧按钮。
 */
public class RightOptionButtonInfo {

    public List<OptionButtonBean> buttons;
    /** 按钮文字和图标的着色，如 "#333333"；为空时不着色 */
    public String itemColor;

    public static class OptionButtonBean {
        /** 0 按 title / icon / type 显示；1 分享图标；2 下载图标 */
        public int divisive;
        public String title;
        /** 图片地址（http 开头）或 base64 图片数据 */
        public String icon;
        /** 内置图标名：add、scan、settings、feedback、filter、download、search、help、bell、message、user、locate、more */
        public String type;

        @Override
        public String toString() {
            return "{divisive=" + divisive + ", title=" + title + ", type=" + type + "}";
        }
    }
}
