/*
 * Loads the icon font from assets on the first call and keeps it in a static field, so later calls
 * reuse that Typeface.
 */
package com.renmera.qrscanner_business.opencode.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtil {
    public static Typeface typeFace;
    public static Typeface getTypeface(Context context){
        if(typeFace == null){
            typeFace = Typeface.createFromAsset(context.getAssets(),"iconfont/user_iconfont.ttf");
        }
        return typeFace;
    }
}
