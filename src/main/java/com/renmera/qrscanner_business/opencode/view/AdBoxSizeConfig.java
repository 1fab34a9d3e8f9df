/*
 * Width and height pairs used only as ratios; for example, 343 by 103 makes an image's height
 * 103/343 of its computed width.
 */
package com.renmera.qrscanner_business.opencode.view;

public class AdBoxSizeConfig {

    public static final int ONE_IMG_WIDTH = 343;
    public static final int ONE_IMG_HEIGHT = 103;


    public static final int TWO_IMG_WIDTH = 343;
    public static final int TWO_IMG_HEIGHT = 103;


    public static final int FOUR_SHORT_CARD_IMG_WIDTH = 167;
    public static final int FOUR_SHORT_CARD_IMG_HEIGHT = 65;


    public static final int FOUR_LONG_CARD_IMG_WIDTH = 165;
    public static final int FOUR_LONG_CARD_IMG_HEIGHT = 274;

}
