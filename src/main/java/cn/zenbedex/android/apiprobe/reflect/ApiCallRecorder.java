/*
 * Keeps a static table of API signatures, each pairing an id with a declaring class name, a method
 * name and parameter types, and records for each caller class which of those ids were seen. The
 * static initializer fills the table once when the class loads. Some entries are added only on
 * certain SDK levels. All method names, and two class names, come from decode. find checks one
 * piece of text against the table and returns the first matching id. record files an id under a
 * caller class name, and toString serializes what has been gathered as JSON. The table is shared
 * by all instances, while each instance owns its own map, which clear empties.
 */
package cn.zenbedex.android.apiprobe.reflect;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.location.Location;
import android.location.LocationManager;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Instances are independent recorders; only the signature table is static, so creating several
 * recorders does not rebuild or copy it.
 */
public final class ApiCallRecorder {
    /**
     * Maps a caller class name to a Set of Integer ids; because the value is a set, recording the
     * same id twice for one class keeps a single entry.
     */
    private Map recorded = new HashMap();

    /**
     * Signature rows in insertion order, which is also the order find tries them; it is filled
     * only by the static initializer below.
     */
    private static List apiSignatures = new ArrayList();

    /**
     * Drops every caller and id recorded by this instance; the shared signature table is
     * untouched.
     */
    public final void clear() {
        this.recorded.clear();
    }

    /**
     * Adds the id to the caller's set, creating the set on that caller's first id. The id is not
     * checked against the table, so a -1 from find would be stored like any other value.
     */
    public final void record(String callerClassName, int apiSignatureId) {
        Set apisPerClass = null;
        if (this.recorded.containsKey(callerClassName)) {
            apisPerClass = (Set)this.recorded.get(callerClassName);
            // A key already mapped to a null set keeps its null value, and the id is not stored in
            // that case.
            if (apisPerClass != null)
                apisPerClass.add(Integer.valueOf(apiSignatureId).intValue());
        } else {
            // First id for this caller: the new set holds the id before the map entry is created.
            apisPerClass = new HashSet();
            apisPerClass.add(Integer.valueOf(apiSignatureId).intValue());
            this.recorded.put(callerClassName, apisPerClass);
        }
    }

    @Override
    public final String toString() {
        // Builds the JSON from the map, keyed by caller class name with each class's id set as the
        // value; an empty recorder yields an empty object.
        JSONObject jobj = new JSONObject(this.recorded);
        return jobj.toString();
    }

    /**
     * Returns the id of the first known signature whose class name, method name
     * and parameter type list all occur in the given text, or -1.
     */
    public static int find(String log) {
        // Rows are tried in table order and the first full match wins, so if two rows both match
        // the same text, the one added earlier is returned.
        for (Iterator iterator = apiSignatures.iterator(); iterator.hasNext(); ) {
            ApiSignature apiSignature = (ApiSignature)iterator.next();
            // Cheap substring checks on the class and method name come first, and the parameter
            // list is built only for rows that pass both. The names may appear anywhere in the
            // text, not necessarily next to each other.
            if (!log.contains(apiSignature.className) || !log.contains(apiSignature.methodName))
                continue;
            Class[] paramTypes = apiSignature.paramTypes;
            // Joins the parameter type names exactly as Class.getName returns them. For example,
            // {String.class, int.class} gives java.lang.String, then the separator, then int.
            StringBuilder paramTypeNames = new StringBuilder();
            for (Class paramType : paramTypes) {
                // The separator, decoded from a one-byte string, goes only between names and never
                // before the first.
                if (paramTypeNames.length() > 0)
                    paramTypeNames.append(decode("26", 48));
                paramTypeNames.append(paramType.getName());
            }
            // For a row with no parameters the joined string is empty, and every string contains
            // the empty string, so the class and method name checks alone decide the match.
            if (log.contains(paramTypeNames.toString()))
                return apiSignature.id;
        }
        // -1 when no row passes all three checks, which includes the case of an empty table.
        return -1;
    }

    static  {
        // Ids are given explicitly and are not list positions: 2, 39 and 63 are added later and
        // only on some SDK levels. The Class array literal fixes the parameter order that find
        // joins.
        apiSignatures.add(new ApiSignature(0, Settings.System.class.getName(),
                decode("6d47546262435e424c", 118), new Class[] { ContentResolver.class, String.class }));
        apiSignatures.add(new ApiSignature(
                1, SharedPreferences.Editor.class.getName(), decode("7a171335351409151b", 33),
                new Class[] { String.class, String.class }));
        // Ids continue at 3 here because id 2 is registered only inside the SDK check further
        // down.
        apiSignatures.add(new ApiSignature(
                3, TelephonyManager.class.getName(),
                decode("6d33201617262021202a3a36260a1c", 2), new Class[0]));
        apiSignatures.add(new ApiSignature(
                4, TelephonyManager.class.getName(),
                decode("6d7d6e475a78742b004467707868", 76), new Class[0]));
        apiSignatures.add(new ApiSignature(
                5, TelephonyManager.class.getName(),
                decode("6d3c2f0e1f2d2134381213", 13), new Class[0]));
        apiSignatures.add(new ApiSignature(
                6, TelephonyManager.class.getName(),
                decode("6d6172415a6569654b4f6b6641587b6c6474", 80), new Class[0]));
        apiSignatures.add(new ApiSignature(
                7, TelephonyManager.class.getName(),
                decode("6d495a6c714f757d5c504346697053444c5c", 120), new Class[0]));
        apiSignatures.add(new ApiSignature(
                8, TelephonyManager.class.getName(),
                decode("6d2b381302382a31343001053332332f22191335", 26), new Class[0]));
        apiSignatures.add(new ApiSignature(
                9, TelephonyManager.class.getName(),
                decode("6d3f2c07162c3e2520241902282a2e28262001123135", 14), new Class[0]));
        apiSignatures.add(new ApiSignature(
                10, TelephonyManager.class.getName(),
                decode("6d0e1d2b36082e33191b1f19171130230004", 63), new Class[0]));
        apiSignatures.add(new ApiSignature(
                11, TelephonyManager.class.getName(),
                decode("6d6f7c49556a6c665c406478", 94), new Class[0]));
        apiSignatures.add(new ApiSignature(
                12, TelephonyManager.class.getName(),
                decode("6d54476c7d47554e4b4f697b5f43", 101), new Class[0]));
        apiSignatures.add(new ApiSignature(
                13, TelephonyManager.class.getName(),
                decode("6d13002637181131321d13040c1710", 34), new Class[0]));
        apiSignatures.add(new ApiSignature(
                14, TelephonyManager.class.getName(),
                decode("6d392a0b1a2824313d0d073229382d282c08082c3a213d3a", 8), new Class[0]));
        apiSignatures.add(new ApiSignature(
                15, WifiInfo.class.getName(), decode("6d4c5f77624c6c6b4e5859584e", 125),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                16, WifiInfo.class.getName(), decode("6d1c0f23272f3b1e0809081e", 45),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                17, WifiInfo.class.getName(), decode("6d2f3c0a2d3720", 30),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                18, WifiInfo.class.getName(), decode("6d0e1d3a1d0c1601", 63),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                19, WifiManager.class.getName(), decode("6d392a0c173a3b303d2c263d3a1c1c3332", 8),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                20, WifiManager.class.getName(), decode("6d697a5b476078524c6362", 88),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                21, WifiManager.class.getName(), decode("6d283b0d1a2825161d3c2c33322d", 25),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                22, NetworkInterface.class.getName(),
                decode("6d0d1e35241e0c1712162d28151e181b080d0919", 60), new Class[0]));
        apiSignatures.add(new ApiSignature(
                23, Proxy.class.getName(), decode("6d564568734853", 103),
                new Class[] { Context.class }));
        apiSignatures.add(new ApiSignature(
                24, Proxy.class.getName(), decode("6d455663785a41", 116),
                new Class[] { Context.class }));
        // System.class here is java.lang.System, since Settings.System is always written with its
        // outer class in this code.
        apiSignatures.add(new ApiSignature(
                25, System.class.getName(), decode("6d16053036090b01031219", 39),
                new Class[] { String.class }));
        apiSignatures.add(new ApiSignature(
                26, PackageManager.class.getName(), decode("6d4b58746e544e5c4449405e6b784b41434f4b62664541", 122),
                new Class[] { String.class }));
        apiSignatures.add(new ApiSignature(
                27, PackageManager.class.getName(), decode("6d5d4e7b6e5d5755595d73785756", 108),
                new Class[] { String.class, int.class }));
        apiSignatures.add(new ApiSignature(
                28, PackageManager.class.getName(), decode("6d1605293309130119141d152025161c1e121602", 39),
                new Class[] { int.class }));
        apiSignatures.add(new ApiSignature(
                29, File.class.getName(), decode("6d5b486c7a48455a4058486c684c45", 106),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                30, ActivityManager.class.getName(), decode("6d726156576b707777794345626868", 67),
                new Class[] { int.class }));
        apiSignatures.add(new ApiSignature(
                31, ComponentName.class.getName(), decode("6d594a7f6a5953515d5970745753", 104),
                new Class[0]));
        // Modifier is java.lang.reflect.Modifier, as imported, so table rows are not limited to
        // Android classes.
        apiSignatures.add(new ApiSignature(
                32, Modifier.class.getName(), decode("631631231911131f", 63),
                new Class[] { int.class }));
        apiSignatures.add(new ApiSignature(
                33, Debug.class.getName(), decode("63290412342421333124021f32333835242232", 0),
                new Class[0]));
        // Written fully qualified so the name is android.os.Process; a bare Process would resolve
        // to java.lang.Process.
        apiSignatures.add(new ApiSignature(
                34, android.os.Process.class.getName(), decode("67576a7a4e", 112),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                35, TimeZone.class.getName(), decode("6d57447366436d7c55404344", 102),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                36, TimeZone.class.getName(),
                decode("6d1a09280f1f1f2a0f071f110c", 43), new Class[0]));
        apiSignatures.add(new ApiSignature(
                37, Locale.class.getName(),
                decode("6d3a29001537312a2c3e3a", 11), new Class[0]));
        apiSignatures.add(new ApiSignature(
                38, Intent.class.getName(), decode("6d5f4c607a474c5647", 110),
                new Class[] { String.class }));
        // Below API 28 (VERSION_CODES.P), three extra rows are added, ids 39, 2 and 63 in that
        // order, placed between 38 and 40. On later levels find can never return these ids.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            apiSignatures.add(new ApiSignature(
                    39, Intent.class.getName(),
                    decode("6d1f0c2c20111b0e", 46), new Class[] { String.class }));
            // Here the class name is also decoded rather than taken from a Class literal, so this
            // row refers to no class object.
            apiSignatures.add(new ApiSignature(
                    2, decode("6b2b2e323922296e653879590e2e23352c1906393b313322392832", 23),
                    decode("6d3724", 6), new Class[] { String.class, String.class }));
            apiSignatures.add(new ApiSignature(
                    63, decode("6b696c707b606b2c277a3b1b4c6c61776e5b447b797371607b6a70", 85),
                    decode("6d3a29", 11),
                    new Class[] { String.class }));
        }

        // Ids 40 to 47 each pair String with a different primitive type. Class.getName of a
        // primitive class is its keyword, such as boolean or int, and that is the text find
        // searches for.
        apiSignatures.add(new ApiSignature(
                40, Intent.class.getName(), decode("6d7c6f48537e7d777a71554372786d", 77),
                new Class[] { String.class, boolean.class }));

        apiSignatures.add(new ApiSignature(
                41, Intent.class.getName(), decode("6d4251767b4d51607d4c4653", 115),
                new Class[] { String.class, byte.class }));

        apiSignatures.add(new ApiSignature(
                42, Intent.class.getName(), decode("6d5c4f79655943586f6352584d", 109),
                new Class[] { String.class, short.class }));

        apiSignatures.add(new ApiSignature(
                43, Intent.class.getName(), decode("6d180b2d3113092d27161c09", 41),
                new Class[] { String.class, char.class }));

        apiSignatures.add(new ApiSignature(
                44, Intent.class.getName(), decode("6d2e3d110b361d11202a3f", 31),
                new Class[] { String.class, int.class }));

        apiSignatures.add(new ApiSignature(
                45, Intent.class.getName(), decode("6d75664f54767e554a7b7164", 68),
                new Class[] { String.class, long.class }));

        apiSignatures.add(new ApiSignature(
                46, Intent.class.getName(), decode("6d7b684b537a776c4844757f6a", 74),
                new Class[] { String.class, float.class }));

        apiSignatures.add(new ApiSignature(
                47, Intent.class.getName(), decode("6d5043627948455c5b726f5e5441", 97),
                new Class[] { String.class, double.class }));

        apiSignatures.add(new ApiSignature(
                48, Intent.class.getName(), decode("6d3b281e1e3f223e301b04353f2a", 10),
                new Class[] { String.class }));
        apiSignatures.add(new ApiSignature(
                49, Display.class.getName(), decode("6d382b1904372a26", 9),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                50, Display.class.getName(), decode("6d2a39140524262734", 27),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                51, BluetoothAdapter.class.getName(), decode("6d001337270214151402", 49),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                52, Settings.Secure.class.getName(), decode("6d4a596f6f4e534f41", 123),
                new Class[] { ContentResolver.class, String.class }));
        // MemoryInfo is a nested class, so getName gives the $-separated form
        // android.app.ActivityManager$MemoryInfo, and the text must carry that form to match.
        apiSignatures.add(new ApiSignature(
                53, ActivityManager.class.getName(), decode("6d3b280011313b2432091e3130", 10),
                new Class[] { ActivityManager.MemoryInfo.class }));
        apiSignatures.add(new ApiSignature(
                54, StatFs.class.getName(), decode("6d7b684f577a757141436a66", 74),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                55, StatFs.class.getName(), decode("6d75664159747b7f4f4d64685e54767e", 68),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                56, StatFs.class.getName(), decode("6d6271564e636c68484c7a7b7a", 83),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                57, StatFs.class.getName(), decode("6d0013342c010e0a2a2e1819183a21030b", 49),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                58, StatFs.class.getName(), decode("6d45567270504f424a44494e6069444b4f5f", 116),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                59, StatFs.class.getName(), decode("6d36250103233c3139373a3d131a37383c2c0b17353d", 7),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                60, Location.class.getName(), decode("6d67745d48707878647464", 86),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                61, Location.class.getName(), decode("6d5e4d647f5d5552415d4d5d", 111),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                62, InetAddress.class.getName(), decode("632b0e12312e233233391b143127262731", 2),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                64, LocationManager.class.getName(), decode("6d1d0e27320d18203a1e07063d3c131d0a02191e", 44),
                new Class[] { String.class }));
        apiSignatures.add(new ApiSignature(
                65, Camera.class.getName(), decode("790f083d3b0e0a06150b3a280415181e0e", 42),
                new Class[] { SurfaceTexture.class }));
        apiSignatures.add(new ApiSignature(
                66, Camera.class.getName(), decode("796364515762666a7967415778757b76777d494b68695f4266757662", 70),
                new Class[] { Camera.PreviewCallback.class }));
        // byte[].class.getName() is the JVM descriptor [B and not byte[], so id 67 matches only
        // text containing [B.
        apiSignatures.add(new ApiSignature(
                67, Camera.class.getName(), decode("6b727750557a777974757f5e4064777460", 68),
                new Class[] { byte[].class }));
        apiSignatures.add(new ApiSignature(
                68, Camera.class.getName(), decode("793b3c090f3a3e32213f190f202d232e2f25", 30),
                new Class[] { Camera.PreviewCallback.class }));
        apiSignatures.add(new ApiSignature(
                69, Camera.class.getName(), decode("795d5a706a407d704c506f695c585447597f69464b45484943", 120),
                new Class[] { Camera.PreviewCallback.class }));
        apiSignatures.add(new ApiSignature(
                70, Camera.class.getName(), decode("7e66797d464a7964727464", 64),
                new Class[] { Camera.ShutterCallback.class }));
        apiSignatures.add(new ApiSignature(
                71, Camera.class.getName(), decode("7956444257757346424e5d43", 98),
                new Class[0]));
        apiSignatures.add(new ApiSignature(
                72, Camera.class.getName(), decode("79686f5a5c696d61726c4d53647d627366", 77),
                new Class[] { SurfaceHolder.class }));
        // Camera2 rows 73 to 76 are registered only on API 21 (LOLLIPOP) and up, so their Class
        // literals are evaluated only on those levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            apiSignatures.add(new ApiSignature(
                    73, CameraManager.class.getName(), decode("65717b65434c6266797d", 93),
                    new Class[] { String.class, CameraDevice.StateCallback.class, Handler.class }));
            apiSignatures.add(new ApiSignature(
                    74, CameraManager.class.getName(), decode("653c36280e012f2b3430", 16),
                    new Class[] { String.class, Executor.class, CameraDevice.StateCallback.class }));
            apiSignatures.add(new ApiSignature(
                    75, CaptureRequest.Builder.class.getName(), decode("6b696c5c597f796e7d", 95),
                    new Class[] { Surface.class }));
            apiSignatures.add(new ApiSignature(
                    76, CaptureRequest.Builder.class.getName(), decode("6858534a47", 124),
                    new Class[0]));
        }
    }
        /**
         * One table row; the outer class reads these private fields directly, which Java allows
         * for a nested class.
         */
        private static final class ApiSignature {
        private String className;
        /**
         * Exact parameter types in declaration order; find joins their getName values to build the
         * string it searches for.
         */
        private Class[] paramTypes;
        private String methodName;
        /**
         * The value find returns and record stores; it is set explicitly and does not depend on
         * the row's list position.
         */
        private int id;

        private ApiSignature(int id, String className, String methodName, Class[] paramTypes) {
            this.id = id;
            this.className = className;
            this.methodName = methodName;
            this.paramTypes = paramTypes;
        }
    }

    /**
     * Decodes a hex string whose bytes are XOR-chained with a key derived from {@code indexer}.
     */
    private static String decode(String encoded, int indexer) {
        // Any failure here, including an empty input that reaches buffer[0] with a zero-length
        // array, is caught and produces an empty-string result.
        try {
            // Two hex digits make one byte; with an odd length, integer division drops the last
            // character.
            byte[] buffer = new byte[encoded.length() / 2];
            char[] encodedChars = encoded.toCharArray();
            for (int i = 0; i < buffer.length; i++) {
                // Nibble lookup in a lowercase digit table: the pair 7f gives high 0x70 and low
                // 0x0f, so the byte is 0x7f. Only lowercase hex digits map to nibbles.
                int high = "0123456789abcdef".indexOf(encodedChars[i << 1]) << 4;
                int low = "0123456789abcdef".indexOf(encodedChars[(i << 1) + 1]);
                buffer[i] = (byte)(high | low);
            }
            // The key is indexer XORed with 0x33 and narrowed to a signed byte. For example, 0x40
            // gives 0x73, while 200 (0xC8) gives 0xFB, stored as -5. Only the low 8 bits of
            // indexer affect the result.
            indexer = (byte)(indexer ^ 0x33);
            // The first byte uses the fixed mask 0xA and not the key, so a one-byte input decodes
            // the same for any indexer.
            buffer[0] = (byte)(buffer[0] ^ 0xA);
            byte inter = buffer[0];
            // Each later byte is XORed with the previous decoded byte and the key. With a previous
            // byte of 0x41, a key of 0x06 and an encoded byte of 0x10, the result is 0x57, which
            // then feeds the next step. This chaining is why the bytes must be processed strictly
            // in order.
            for (int i = 1; i < buffer.length; i++) {
                buffer[i] = (byte)(buffer[i] ^ inter ^ indexer);
                inter = buffer[i];
            }
            // The bytes are read as UTF-8. This charset-name overload declares a checked
            // UnsupportedEncodingException, which the catch below also covers.
            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            // After the trace is printed, the empty-string result becomes that table field. Every
            // text contains the empty string, so find's check on that field always passes.
            e.printStackTrace();
            return "";
        }
    }
}
