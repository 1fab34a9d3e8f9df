/*
 * Reads and writes a few prescription settings in shared preferences through static getters and
 * setters, and provides two view animations. The add-to-cart animation adds a small dot to a
 * container and moves it along a quadratic curve from one view to another, using the container's
 * coordinates. It removes the dot when the animation ends. The scale animation grows a view from
 * three-quarter size back to full size. Apart from the default user id, no state is held here.
 */
package com.renmera.prescription.help;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;

import com.renmera.prescription.R;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.DisplayUtil;

public class ScriptU {
    //默认的测试用户 userId
    public static String userId="1484978";
    /**
     * An empty stored value is treated like a missing one and replaced by userId; otherwise the
     * stored value is read a second time and returned.
     */
    static public String getScriptUserId(){
        if("".equals(SharedPreferencesManager.getInstance().getStringDefault("prescription_user_id", userId))){
            return userId;
        }else{
            return SharedPreferencesManager.getInstance().getStringDefault("prescription_user_id", userId);
        }
    }

    static public void setScriptUserId(String id){
        SharedPreferencesManager.getInstance().setString("prescription_user_id", id);
    }


    static public String getBasicId(){
            return SharedPreferencesManager.getInstance().getStringDefault("basicId", "");
    }

    static public void setBasicId(String basicId){
        SharedPreferencesManager.getInstance().setString("basicId", basicId);
    }


    static public String getCreateReportUrl(){
        return SharedPreferencesManager.getInstance().getStringDefault("createReportUrl", "");
    }

    static public void setCreateReportUrl(String url){
        SharedPreferencesManager.getInstance().setString("createReportUrl", url);
    }

    static public void setEditStatus(boolean status){
        SharedPreferencesManager.getInstance().setBoolean("edit_status",status);
    }
    static public boolean getEditStatus(){
        return SharedPreferencesManager.getInstance().getBoolean("edit_status");
    }

    public static void addGoods2CartAnim(Context context, View startView, View endView,final ViewGroup mViewGroup,final float[] mCurrentPosition) {
        addGoods2CartAnim(context,startView,endView,mViewGroup,mCurrentPosition,null);
    }

    public static void addGoods2CartAnim(Context context, View startView, View endView,final ViewGroup mViewGroup,final float[] mCurrentPosition,AnimatorListenerAdapter listenerAdapter) {
        // A 15dp dot is created on each call and added to mViewGroup; the end listener below
        // removes it again.
        final ImageView goods = new ImageView(context);
        goods.setBackgroundResource(R.drawable.dot_main_black_bg);
        int goodsSize = DisplayUtil.dip2px(context,15);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(goodsSize, goodsSize);
        goods.setLayoutParams(params);
        mViewGroup.addView(goods);

        int[] parentLocation = new int[2];
        mViewGroup.getLocationInWindow(parentLocation);


        int[] startLoc = new int[2];
        startView.getLocationInWindow(startLoc);

        int[] endLoc = new int[2];
        endView.getLocationInWindow(endLoc);

        // Subtracting the container's window position from each window position gives coordinates
        // inside the container, which is the space the translation values use.
        int startX = startLoc[0] - parentLocation[0];
        int startY = startLoc[1] - parentLocation[1];

        int endX = endLoc[0] - parentLocation[0];
        int endY = endLoc[1] - parentLocation[1];

        final Path path = new Path();
        // The curve bends through control point ((startX+endX)/2, startY), so it leaves level and
        // drops into the end; with start (10,0) and end (305,400), integer division gives a
        // control point of (157,0).
        path.moveTo(startX, startY);

        //参数 k1 为起点x+终点x , 相除2 是控制点的x轴 ; k2 为 起点y ;即控制点为（k1,k2）
        // Three arguments: k1 for the starting point X + the end X, divided by 2 is the control point on the x axis; k2 for the start Y; the control point is (k1, k2)
        path.quadTo((startX+endX)/2,startY, endX, endY);
        final PathMeasure mPathMeasure = new PathMeasure(path, false);
        // Animates the distance along the curve, from 0 to its full length, rather than time.
        final ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());

        //旨在实现不同距离时，动画时长不同，具体数值根据需求调试
        double k = 0.3d;
        // The duration is 0.3 ms per pixel of straight-line distance; from (0,0) to (300,400) the
        // distance is 500, giving 150 ms.
        int duration = (int) (Math.sqrt((startX - endX) * (startX - endX) + (startY - endY) * (startY - endY) ) * k);

        mValueAnimator.setDuration(duration);

        mValueAnimator.start();
        //速率；先慢后快
        mValueAnimator.setInterpolator(new AccelerateInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float mCurrentValue = (float)animation.getAnimatedValue();
                // Writes the point at the current distance into the caller's array, which must
                // hold at least two floats; the dot is then moved to that point.
                mPathMeasure.getPosTan(mCurrentValue, mCurrentPosition, null);
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });

        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                mViewGroup.removeView(goods);
            }
        });

        // Added after the listener that removes the dot, so at the end it is called once the dot
        // has been removed.
        if (listenerAdapter != null) {
            mValueAnimator.addListener(listenerAdapter);
        }


    }


    static public void startScaleAnimate(View view){
        // A null view is ignored.
        if(view!=null){
            AnimatorSet mFinalSet4 = new AnimatorSet();
            ObjectAnimator scale8 = ObjectAnimator.ofFloat(view,"scaleX",0.75f,1f);
            ObjectAnimator scale9 = ObjectAnimator.ofFloat(view,"scaleY",0.75f,1f);
            mFinalSet4.setDuration(500);
            // AnticipateOvershoot makes the scale dip below 0.75 first and go past 1 before
            // settling at full size, over 500 ms on both axes.
            mFinalSet4.setInterpolator(new AnticipateOvershootInterpolator());
            mFinalSet4.play(scale8).with(scale9);
            mFinalSet4.start();
        }
    }

}
