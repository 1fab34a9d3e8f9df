/*
 * Calls a reflectively loaded static signing method and wraps its result in a TDAPISignResult. The
 * two sign overloads differ only in their third argument, a String fp or a Map, and each names
 * exact parameter types. A null result becomes a failure result with code 4002 and a decoded
 * message. Otherwise convert reads three values from the returned object by method name. Names are
 * decoded by this class's own decodeString, whose constants differ from the launcher's.
 */
package cn.zenbedex.mobrisk.captcha;

import android.content.Context;

import cn.zenbedex.mobrisk.TDAPISignResult;
import cn.zenbedex.mobrisk.util.ReflectUtil;

import java.util.Map;

public class SignResultFactory {

	private static final String unusedOne = decodeString("227f713029757475746372757969697572333c7c79656e757e393c626a69697d7a33096376626a69497d7a", 39);
	private static final String unusedTwo = decodeString("226b65243d616061607766616d7d7d61662728686d717a616a2d28767e7d7d696e271d7762767e7d5d696e5b5071617e7f", 51);
	
    
    /**
     * Used by failResult, and by convert whenever the second value read is null.
     */
    private static int errorCode = 4002;
	
	/**
	 * Decoded once, when the class is initialised.
	 */
	private static String errorMessage = decodeString("27636c616d652c6827666b64657f30276669642825757d7e7e6a6d2a29666f757d6d", 48);
	
	private static TDAPISignResult failResult() {
		return new TDAPISignResult("", errorCode, errorMessage);
	}
	
	public static TDAPISignResult sign(Context context, String accountId, String fp) {
		// The Class[] overload matches exact parameter types and searches superclasses. An
		// IllegalArgumentException cause is rethrown to the caller, while other failures return
		// null and lead to failResult.
		Object signResult = ReflectUtil.invokeMethod(
				decodeString("22676928316d6c6d6c7b6a6d6171716d6a2b2464617d766d6621247a72717165622b117b6e7a7271516562", 63),
				null, decodeString("323f2b2c", 113), new Class[] {Context.class, String.class, String.class}, new Object[] { context, accountId, fp });
		if (null != signResult) {
			return convert(signResult);
		}
		return failResult();
	}
	
	public static TDAPISignResult sign(Context context, String accountId, Map additionalInfo) {
		Object signResult = ReflectUtil.invokeMethod(
				decodeString("22575918015d5c5d5c4b5a5d5141415d5a1b1454514d465d5611144a42414155521b214b5e4a4241615552", 15), 
				null, decodeString("32302423", 126), new Class[] {Context.class, String.class, Map.class}, new Object[] { context, accountId, additionalInfo });
		if (null != signResult) {
			return convert(signResult);
		}
		return failResult();
	}
	
	/**
	 * Only whether the second value is null matters: null gives errorCode and anything else gives
	 * 0. A non-String data or message value makes the cast throw ClassCastException.
	 */
	private static TDAPISignResult convert(Object signResult) {
		Object data = ReflectUtil.invokeMethod(
				decodeString("22555b1a035f5e5f5e49585f5343435f58191656534f445f5413164840434357501923495c484043635750656e4f5f4041", 13),
				signResult, decodeString("320a1e191f05111707", 68));
		
		Object unstable = ReflectUtil.invokeMethod(
				decodeString("221e105148141514150213141808081413525d1d18040f141f585d030b08081c1b52680217030b08281c1b2e2504140b0a", 70),
				signResult, decodeString("226c6b61", 52));
		
		Object message = ReflectUtil.invokeMethod(
				decodeString("22303e7f663a3b3a3b2c3d3a3626263a3d7c7333362a213a3176732d25262632357c462c392d2526063235000b2a3a2524", 104),
				signResult, decodeString("2c2b3523312521", 119));
		return new TDAPISignResult((String)data, (unstable == null ? errorCode : 0), (String)message);
	}
    
    /**
     * Same chained hex-XOR scheme as the launcher's decoder but with key^84 and a first-byte mask
     * of 65, so strings encoded for one class do not decode in the other.
     */
    private static String decodeString(String content,int key){
        try {
            byte[] hex=new byte[content.length()/2];
            char[] chars=content.toCharArray();
            for (int i=0;i<hex.length;i++){
                hex[i]=(byte) ("0123456789abcdef".indexOf(chars[2*i])*16
                        +"0123456789abcdef".indexOf(chars[2*i+1]));
            }

            byte xor=(byte) (key^84);
            hex[0]^=65;
            byte temp=hex[0];
            for (int i=1;i<hex.length;i++){
                hex[i]=(byte) (temp ^ hex[i] ^ xor);
                temp = hex[i];
            }
            return new String(hex, "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

}
