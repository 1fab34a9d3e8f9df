// Stand-in for RichAuth one-tap login's UIConfigBuild (com.rich.oauth.core): how the
// authorization page looks. The stand-in shows no page of its own, so it keeps only the
// listeners it reports to.
package com.rich.oauth.core;

import android.view.View;

import com.rich.oauth.callback.AuthPageInListener;

public class UIConfigBuild {

    final AuthPageInListener pageInListener;
    final OnCheckboxCheckedChangeListener checkboxListener;

    private UIConfigBuild(Builder builder) {
        pageInListener = builder.pageInListener;
        checkboxListener = builder.checkboxListener;
    }

    public interface OnCheckboxCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    public static class Builder {
        private AuthPageInListener pageInListener;
        private OnCheckboxCheckedChangeListener checkboxListener;

        public Builder setAuthLoginPageInListener(AuthPageInListener listener) {
            pageInListener = listener;
            return this;
        }

        public Builder setOnCheckboxCheckedChange(OnCheckboxCheckedChangeListener listener) {
            checkboxListener = listener;
            return this;
        }

        public Builder setAuthContentView(View view) { return this; }

        public Builder setStatusBar(int color, boolean lightText) { return this; }

        public Builder setFitsSystemWindows(boolean fits) { return this; }

        public Builder setNumberColor(int color) { return this; }

        public Builder setNumberSize(int size, boolean bold) { return this; }

        public Builder setNumFieldOffsetY_B(int offset) { return this; }

        public Builder setLoginBtnBg(int drawableRes) { return this; }

        public Builder setLoginBtnText(String text) { return this; }

        public Builder setLoginBtnTextColor(int color) { return this; }

        public Builder setLoginBtnWidth(int width) { return this; }

        public Builder setLoginBtnHight(int height) { return this; }

        public Builder setLogBtnOffsetY_B(int offset) { return this; }

        public Builder setProtocolSelected(boolean selected) { return this; }

        public Builder setCheckTipText(String text) { return this; }

        public Builder setProtocol(String name, String url) { return this; }

        public Builder setSecondProtocol(String name, String url) { return this; }

        public Builder setPrivacyContentText(String text) { return this; }

        public Builder setPrivacyBookSymbol(boolean withSymbol) { return this; }

        public Builder setPrivacyAnimationBoolean(boolean animate) { return this; }

        public Builder setPrivacyColor(int linkColor, int textColor) { return this; }

        public Builder setPrivacyOffsetY_B(int offset) { return this; }

        public Builder setPrivacyMarginLeft(int margin) { return this; }

        public Builder setPrivacyMarginRight(int margin) { return this; }

        public Builder setPrivacyTextSize(int size) { return this; }

        public Builder setIsGravityCenter(boolean center) { return this; }

        public Builder setCheckBoxLocation(int location) { return this; }

        public Builder setCheckBoxImageWidth(int width) { return this; }

        public Builder setCheckBoxImageheight(int height) { return this; }

        public Builder setPrivacyNavBgColor(int color) { return this; }

        public Builder setPrivacyNavTextColor(int color) { return this; }

        public Builder setPrivacyNavTextSize(int size) { return this; }

        public Builder setPrivacyNavReturnBackClauseLayoutResID(int layoutRes) { return this; }

        public Builder setUnCheckWay(int way) { return this; }

        public UIConfigBuild build() {
            return new UIConfigBuild(this);
        }
    }
}
