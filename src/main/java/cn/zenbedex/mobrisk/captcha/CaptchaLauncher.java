/*
 * Builds a configuration object for a reflectively loaded captcha component, copies each
 * TDRiskOption setting onto it, then creates and shows the captcha with its callbacks routed to
 * the caller through a dynamic proxy. Every class and method name is kept as an encoded string and
 * passed through decodeString just before lookup. The static launched flag and lastLaunchTime drop
 * repeat launches that come within a second of the previous attempt. Exceptions that escape setup
 * are printed and reported to the caller's callback as a failure with code -1.
 */
package cn.zenbedex.mobrisk.captcha;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.zenbedex.mobrisk.TDRiskCaptchaCallback;
import cn.zenbedex.mobrisk.TDRiskOption;
import cn.zenbedex.mobrisk.callback.CaptchaCallbackHandler;
import cn.zenbedex.mobrisk.util.ReflectUtil;

import java.lang.reflect.Proxy;

public class CaptchaLauncher
{
    // 防止重复启动
    public static boolean launched = false;
    
    /**
     * Elapsed-realtime value of the last attempt that got past the guard, including attempts that
     * later failed.
     */
    private static long lastLaunchTime = 0;

    /**
     * Reads content as lowercase hex pairs, XORs the first byte with 17, then XORs each later byte
     * with the previous decoded byte and with key^93, and returns the bytes as UTF-8. Empty input
     * makes hex[0] throw, so the result is "".
     */
    private static String decodeString(String content,int key){
        try {
            byte[] hex=new byte[content.length()/2];
            char[] chars=content.toCharArray();
            for (int i=0;i<hex.length;i++){
                // Each pair gives the first digit's index times 16 plus the second's, so "1f"
                // gives 1*16+15 = 31. An uppercase digit gives index -1.
                hex[i]=(byte) ("0123456789abcdef".indexOf(chars[2*i])*16
                        +"0123456789abcdef".indexOf(chars[2*i+1]));
            }

            byte xor=(byte) (key^93);
            hex[0]^=17;
            byte temp=hex[0];
            for (int i=1;i<hex.length;i++){
                // Chained, so bytes must be decoded strictly in order; each depends on the one
                // just decoded.
                hex[i]=(byte) (temp ^ hex[i] ^ xor);
                temp = hex[i];
            }
            return new String(hex, "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
    

    public static void launch(Activity activity, TDRiskOption riskOption, TDRiskCaptchaCallback riskCallback)
    {

        // With launched true, a call 800 ms after the last attempt returns silently, while one
        // 1200 ms after proceeds.
        if (launched
            && SystemClock.elapsedRealtime() - lastLaunchTime <= 1000)
        {
            return;
        }
        lastLaunchTime = SystemClock.elapsedRealtime();

        try
        {
            // Class.forName and newInstance failures are thrown and reach the catch below. The
            // setter calls that follow use ReflectUtil's name-only overload, which swallows its
            // own errors, so a missing setter is silently skipped.
            Class riskConfigClass = Class.forName(decodeString("723b766c2d373f35272d767b342732213d3f3b333d7a5b142732213d3f141a373e39387550012a333e3721", 107));
            Object riskConfig = riskConfigClass.newInstance();
            ReflectUtil.invokeMethod(riskConfigClass, riskConfig, decodeString("61727065796874524f6862", 62), riskOption.getPartnerCode());
            ReflectUtil.invokeMethod(riskConfigClass, riskConfig, decodeString("707c6d53426165", 48), riskOption.getAppName());
            String language = riskOption.getLanguage();
            // Only non-empty, all-digit values are parsed, so "en" is skipped. A digit string too
            // large for an int, such as "99999999999", makes parseInt throw, which is reported
            // through onFailed.
            if (!TextUtils.isEmpty(language) && TextUtils.isDigitsOnly(language))
            {
                final int languageCode = Integer.parseInt(language);
                if(languageCode > 0)
                {
                    ReflectUtil.invokeMethod(riskConfigClass, riskConfig, decodeString("62292e071230362d2b393d", 98), languageCode);
                }
            }
            ReflectUtil.invokeMethod(riskConfigClass, riskConfig, decodeString("7e161c022b2a01", 84), riskOption.getOpenLog());
            ReflectUtil.invokeMethod(riskConfigClass, riskConfig, decodeString("7f78507270586a66737f", 36), riskOption.getNoFMDevice());
            ReflectUtil.invokeMethod(riskConfigClass, riskConfig, decodeString("7f2e25241213311d08", 120), riskOption.getNeedSeqid());
            ReflectUtil.invokeMethod(riskConfigClass, riskConfig, decodeString("652d291c0314173b242e", 101), riskOption.getTapToClose());
            ReflectUtil.invokeMethod(riskConfigClass, riskConfig, decodeString("794b474b6369444f66775b", 23), riskOption.getHideLoadHud());
            ReflectUtil.invokeMethod(riskConfigClass, riskConfig, decodeString("79575b576464517779554a40716157564d57", 11), riskOption.getHideWebCloseButton());
            ReflectUtil.invokeMethod(riskConfigClass, riskConfig, decodeString("62160c173d2507030e0705070c", 83), riskOption.getSkipCaptcha());
            ReflectUtil.invokeMethod(riskConfigClass, riskConfig, decodeString("7c7c705f5a", 42), riskOption.getMfaId());
            
            Class captchaClass = Class.forName(decodeString("725c110b4a505852404a111c534055465a585c545a1d2b41577a565b76734055465a58", 12));
            Class captchaCallbackClass = Class.forName(decodeString("72216c76372d252f3d376c612e3d283b2725212927604427220e3d283b27250e0e212c020f2e24", 113));
            // The proxy implements the callback interface with the captcha class's loader, and
            // each interface call is handed to CaptchaCallbackHandler wrapping riskCallback.
            Object captchaCallbackHandler = Proxy.newProxyInstance(captchaClass.getClassLoader(),
                new Class[]{captchaCallbackClass},
                new CaptchaCallbackHandler(riskCallback));
            // If this lookup fails it yields null, and null is then passed on to the factory call.
            Object realRiskOption = ReflectUtil.invokeMethod(riskConfigClass, riskConfig, decodeString("73373c2528", 125));
            // Static call, hence the null target.
            Object captcha = ReflectUtil.invokeMethod(captchaClass, null, decodeString("7861617b", 59),
                activity, realRiskOption, captchaCallbackHandler);
            // Must run before the final show call. A null country throws in setCountry and is
            // reported through onFailed.
            setCountry(captcha, riskOption.getCountry());
            ReflectUtil.invokeMethod(captchaClass, captcha, decodeString("6704000c1808", 74));
            // Reached only when nothing above threw, which arms the throttle for later calls.
            launched = true;
        }
        catch (Exception t)
        {
            // Only exceptions that are thrown reach here, such as a missing class, failed
            // instantiation, number overflow or null country. Failures inside the name-only
            // reflective calls come back as null instead.
            t.printStackTrace();
            // The caller hears of the failure instead of waiting for a result that never comes.
            if (riskCallback != null)
            {
                riskCallback.onFailed(-1, t.toString());
            }
        }
    }
    
    /**
     * Compares country with three decoded values and otherwise uses a default, choosing a pair of
     * decoded strings for each case. It then calls one method on captcha with the code, the string
     * and 1. Country must not be null.
     */
    private static void setCountry(Object captcha, String country)
    {
        String countryStr = "";
        String countryCode = "";
        if(country.equals(decodeString("4267", 46))){
            countryStr = decodeString("621c1c0b10090f1e5e521309010b191348480319", 85);
            countryCode = decodeString("622634343c2b6c7b3a202822303a61612a307a7d35696d233025362a28", 124);
        } else if(country.equals(decodeString("443d", 102))){
            countryStr = decodeString("674540514a535544040849535b51434912125943", 15);
            countryCode = decodeString("62495b5b53440314554f474d5f550e0e455f15144812024c5f4a594547", 19);
        } else if(country.equals(decodeString("572423", 109))){
            countryStr = decodeString("773a3d2e3c2d362f29387874352f272d3f356e6e253f", 115);
            countryCode = decodeString("626e7c7c746324337268606a78722929627832207d7a27256b786d7e6260", 52);
        } else {
            countryStr = decodeString("624e554c4a5b1b17564c444e5c560d0d465c", 16);
            countryCode = decodeString("624755555d4a0d1a5b414943515b00004b511b0c425144574b49", 29);
        }
        // The String-class overload swallows failures, so if this call fails the captcha carries
        // no country setting and launch continues.
        ReflectUtil.invokeMethod(
            decodeString("72561b01405a52584a401b16594a5f4c5052565e5017214b5d705c517c794a5f4c5052", 6), captcha, decodeString("620b0c2c3605", 64), countryCode, countryStr, 1);
    }
}
