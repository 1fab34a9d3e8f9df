package cn.zenbedex.android.collector.device;

import android.net.wifi.WifiInfo;

import cn.zenbedex.android.sdk.config.SdkConfig2;

public class WifiBssidCollector extends BaseCollector
{
	static {
		decode("0119544e0f151d17050f545b1b1e020912195e4d0a1b1b14131c1d55d87435e7141414141414a67427f5a67435557435557427477427477435e7a67427f514a67435557427fa1c05",
				15);
	}

	public WifiBssidCollector(Class type)
	{
		super(type);
		// Decoded values are unused.
		decode("11372f667a3e2f2f20272829", 59);
		decode("010c415b1a000802101a414e0e0b171c070c4b581f0e0e0106090840cd6120f2010101010101b36132e0b36120406120406132526132526120f2b36132e001b36120406132ef0910",
				26);
	}

	public final String getWifiValue(WifiInfo wifiInfo, String str) {
		// These three values form the whole argument list, and the Boolean is unboxed if the
		// target takes boolean. Gives null on failure.
		return (String) invoke(decode("0c63", 38), new Object[]{wifiInfo, str, Boolean.valueOf(SdkConfig2.ENABLED)});
	}

	// Decodes a hex string whose bytes are XOR-chained with the given seed.
	private static String decode(String str, int seed) {
		try {
			int length = str.length() / 2;
			char[] chars = str.toCharArray();
			byte[] bytes = new byte[length];
			for (int i = 0; i < length; i++) {
				int high = "0123456789abcdef".indexOf(chars[i << 1]) << 4;
				bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[(i << 1) + 1]) | high);
			}
			// The key is seed ^ 27, e.g. seed 38 gives 61. The first byte uses mask 98.
			byte key = (byte) (seed ^ 27);
			bytes[0] ^= 98;
			byte previous = bytes[0];
			for (int i = 1; i < length; i++) {
				bytes[i] = (byte) (previous ^ bytes[i] ^ key);
				previous = bytes[i];
			}
			return new String(bytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
