// Stand-in for the image-captcha library's options (cn.zenbedex.captchalib), not served by Maven
// Central: a builder keeping the values the app sets; the stand-in captcha uses tapToClose.
package cn.zenbedex.captchalib;

public class CaptchaConfig {

    String appName;
    String partnerCode;
    boolean tapToClose;
    boolean openLog;
    int timeOut;
    int language;

    public static class Builder {
        private final CaptchaConfig config = new CaptchaConfig();

        public Builder appName(String appName) { config.appName = appName; return this; }

        public Builder partnerCode(String partnerCode) { config.partnerCode = partnerCode; return this; }

        public Builder tapToClose(boolean tapToClose) { config.tapToClose = tapToClose; return this; }

        public Builder openLog(boolean openLog) { config.openLog = openLog; return this; }

        public Builder timeOut(int timeOut) { config.timeOut = timeOut; return this; }

        public Builder setLanguage(int language) { config.language = language; return this; }

        public CaptchaConfig build() { return config; }
    }
}
