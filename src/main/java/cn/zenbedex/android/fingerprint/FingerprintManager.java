/*
 * Runs a device-fingerprint workflow through one shared manager. init applies options, sets up a
 * two-count initLatch and posts an InitTask to a dedicated worker thread. runInit registers
 * sensors, gathers a byte payload into ProbeState and counts that latch down. Callers get a result
 * asynchronously through requestFingerprint and an FMCallback, or synchronously through
 * getFingerprint, which first waits on the latches. Uploads post the payload over HTTP, parse the
 * JSON reply and cache the returned identifier. ProbeState moves from 1 to 2 when a payload is
 * claimed for upload, and queued callbacks fire once when a result is broadcast.
 */
package cn.zenbedex.android.fingerprint;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import cn.zenbedex.android.device.info.DeviceInfoCollector;
import cn.zenbedex.android.device.info.DeviceInfoCollector2;
import cn.zenbedex.android.fingerprint.device.DeviceWatcher;
import cn.zenbedex.android.fingerprint.device.LifecycleTracker;
import cn.zenbedex.android.fingerprint.http.HttpPoster;
import cn.zenbedex.android.core.receiver.NetworkChangeReceiver;
import cn.zenbedex.android.fingerprint.network.NetworkClient;
import cn.zenbedex.android.core.network.NetworkHelper;
import cn.zenbedex.android.collector.device.EventReporter;
import cn.zenbedex.android.collector.device.SensorCollector;
import cn.zenbedex.android.fingerprint.collector.handler.HandlerRegistry;
import cn.zenbedex.android.apiprobe.reflect.ProbeState;
import cn.zenbedex.android.fingerprint.probe.StoredRecord;
import cn.zenbedex.android.collect.reporter.ConfigLoader;
import cn.zenbedex.android.fingerprint.reporter.ReportGate;
import cn.zenbedex.android.fingerprint.reporter.ReporterState;
import cn.zenbedex.android.fingerprint.reporter.SafeInvoker;
import cn.zenbedex.android.collect.reporter.SamplingGate;
import cn.zenbedex.android.sdk.SdkConstants;
import cn.zenbedex.android.sdk.TaskRunner;
import cn.zenbedex.android.sdk.config.SdkConfig2;
import cn.zenbedex.android.sdk.util.AppUtils;
import cn.zenbedex.android.sdk.util.LogUtils2;
import cn.zenbedex.android.sdk.util.PrefsUtils;
import cn.zenbedex.android.shell.TDOption;
import cn.zenbedex.android.shell.common.BlackBoxReporter;
import cn.zenbedex.android.shell.common.CommonInfo;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.inter.FMCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FingerprintManager
{
  /**
   * Set only by the static initializer, to true when NetworkClient.init succeeds. When it is
   * false, init releases the latches at once and getFingerprint uses offline collection.
   */
  public static boolean sNativeReady;

  /**
   * reportMatchedPrefix scans this table in its iteration order, and the first key that prefixes
   * the input wins.
   */
  final Map prefixMap = new ConfigMap(this);

  DeviceInfoCollector deviceInfoCollector;

  public TDOption tdOption;

  /**
   * Makes runInit register the lifecycle callbacks on the Application at most once per manager.
   */
  boolean activityCallbackRegistered = false;

  /**
   * When true, init returns before creating initLatch or setting started, so getFingerprint takes
   * the offline path.
   */
  volatile boolean disabled;

  /**
   * Makes the connectivity receiver and listener register only once, on the first upload attempt
   * that finds no network.
   */
  public static boolean sCollectorStarted;

  /**
   * Set by init before work is posted. awaitReady checks it to decide whether the short readyLatch
   * wait is needed.
   */
  volatile boolean started = false;

  /**
   * Callbacks waiting for the next broadcast result. Because the list is copy-on-write,
   * notifyCallbacks can remove entries while it iterates over them.
   */
  private static List<FMCallback> sCallbacks = new CopyOnWriteArrayList();

  /**
   * Started in the constructor. Work posted through workerHandler runs on this thread instead of
   * the caller's.
   */
  private HandlerThread workerThread = new HandlerThread(decode("0c2339313b2923090f31373230312f", 102));
  private Handler workerHandler;

  /**
   * Set by handlePayload when SamplingGate chooses local handling. On the success path,
   * uploadPayload schedules no retry while it is set.
   */
  static boolean sLocalMode = false;

  /**
   * Stage marker written during init and upload. handlePayload and uploadPayload compare it with
   * fixed values to skip or retry work.
   */
  public String status = decode("0d465a5a5a40", 3);

  /**
   * Starting point for tryReport's day count. At its initial 0, the elapsed days equal the days
   * since the epoch.
   */
  public long lastCheckTime = 0L;

  /**
   * Created by init with a count of 2 and handed to the collector. runInit and releaseLatches
   * count it down, and awaitReady blocks on it.
   */
  CountDownLatch initLatch = null;

  /**
   * Created only by awaitReady, for a 200 ms wait on non-main threads. releaseLatches counts it
   * down.
   */
  CountDownLatch readyLatch = null;

  /**
   * Guards the pre-upload checks of status and lastPayload in handlePayload.
   */
  private final Object lock = new Object();

  /**
   * Payload of the last upload the server accepted. handlePayload drops a byte-identical payload
   * instead of sending it again.
   */
  private volatile byte[] lastPayload;

  /**
   * Registered with NetworkChangeReceiver when an upload finds no connection.
   */
  final NetworkChangeReceiver.Listener networkListener = new NetworkListener(this);

  public FingerprintManager() {
    // The thread must be started first, because getLooper only returns a looper once the thread is
    // running.
    this.workerThread.start();
    this.workerHandler = new Handler(this.workerThread.getLooper());
  }

  /**
   * The holder class is initialized on first access and only once, so every caller shares one
   * manager.
   */
  public static FingerprintManager getInstance() {
    return    FingerprintManager.InstanceHolder.INSTANCE;
  }

  /**
   * Runs once when the class loads. A failure is logged and reported with code 400 instead of
   * propagating, which leaves sNativeReady false.
   */
  static
  {
    try {
      System.currentTimeMillis();
      NetworkClient.init(AppUtils.getAppContext(), decode("0c3329212b3933", 118), decode("4c67606061616b", 35), null);
      sNativeReady = true;
    }
    catch (Throwable localThrowable)
    {
      sNativeReady = false;
      CommonInfo.log(CommonInfo.Code.NATIVE_LOAD_FAILED, localThrowable.getMessage());

      BlackBoxReporter.report(400, decode("343b161d5c4b04575e1f101d111952", 70));
    }
  }

  private static String describeState(ProbeState state)
  {
    // Wraps the cached identifier with flag 1 when ProbeState reports it fresh, and with 0
    // otherwise.
    return state.isFresh() ? 
      ReporterState.wrap(ReporterState.getCachedId(), 1) : 
      ReporterState.wrap(ReporterState.getCachedId(), 0);
  }

  // Decodes a hex string whose bytes are chained with XOR against the given key.
  private static String decode(String hex, int key) {
    try {
      String chars = "0123456789abcdef";
      int len = hex.length();
      byte[] data = new byte[len / 2];
      char[] hexChars = hex.toCharArray();
      for (int i = 0; i < data.length; i++) {
        // Only lowercase hex digits map. indexOf returns -1 for any other character, which
        // corrupts that byte, and an odd trailing digit is dropped by len / 2.
        data[i] = ((byte)((chars.indexOf(hexChars[(i * 2)]) << 4) | chars.indexOf(hexChars[(i * 2 + 1)])));
      }

      // Example: key 102 (0x66) gives k = 0x66 ^ 0x5E = 0x38. That value is XORed, together with
      // the previous decoded byte, into every byte after the first.
      byte k = (byte)(key ^ 0x5E);
      data[0] = ((byte)(data[0] ^ 0x78));
      byte prev = data[0];
      for (int i = 1; i < data.length; i++) {
        // Each output byte depends on the one decoded just before it, so bytes must be processed
        // in order from index 1.
        data[i] = ((byte)(prev ^ data[i] ^ k));
        prev = data[i];
      }
      return new String(data, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }return "";
  }

  /**
   * Nothing is reported when no EventReporter handler is registered. Empty input reports a fixed
   * marker; otherwise the first matched value is reported, or an empty string when no key matches.
   */
  static void reportMatchedPrefix(FingerprintManager manager, String value) {
    EventReporter plugin = (EventReporter) HandlerRegistry.getHandler(decode("1b165b41001a12180a005b5414110d061d1651570c09100e4c772c09100e", 69));
    if (plugin != null) {
      if (TextUtils.isEmpty(value)) {
        plugin.reportString(decode("103a2622256f33266b31342d33717c3d272f25373d66662d37", 120));
        return;
      }
      // First entry whose key is a prefix of the value, or empty if none matches
      String match = "";
      for (Object item : manager.prefixMap.entrySet()) {
        Map.Entry entry = (Map.Entry) item;
        if (value.startsWith((String) entry.getKey())) {
          match = (String) entry.getValue();
          break;
        }
      }
      plugin.reportString(match);
    }
  }

  static void reportAppVersion(FingerprintManager manager, Context context) {
    EventReporter plugin = (EventReporter) HandlerRegistry.getHandler(decode("1b5518024359515b4943181757524e455e5512144f4a534d0f346f4a534d", 6));
    if (plugin != null) {
      // PackageInfo is read through SafeInvoker. When that yields null, the event is still
      // reported with a null version name.
      PackageInfo info = (PackageInfo) SafeInvoker.invoke(SafeInvoker.TAGS[0], new PackageInfoTask(manager, context));
      String versionName = info != null ? info.versionName : null;
      plugin.reportEvent(context, 1, decode("4c72757574747e", 54), versionName);
    }
  }

  /**
   * Performs the one-shot initialization work. The success and failure paths end with the same
   * cleanup: count initLatch down and unregister sensors.
   */
  static void runInit(FingerprintManager manager, Context context) {
    ProbeState state = ProbeState.getInstance();
    CommonInfo.flush(CommonInfo.Code.INIT_START);
    Context applicationContext = context.getApplicationContext();
    if (applicationContext != null && !manager.activityCallbackRegistered) {
      ((Application) applicationContext).registerActivityLifecycleCallbacks(new LifecycleTracker());
      manager.activityCallbackRegistered = true;
    }
    if (context != null) {
      try {
        // Native setup call. If it throws, the library is loaded explicitly and the call is
        // retried once; a second failure is ignored.
        HelperJNI.KKkkKK₭Kk₭₭k(21, new Object[]{context});
      } catch (Throwable e) {
        try {
          System.loadLibrary(decode("0c7369616b7973", 54));
          HelperJNI.KKkkKK₭Kk₭₭k(21, new Object[]{context});
        } catch (Throwable e1) {
        }
      }
    }
    SensorManager sensorManager = null;
    LogUtils2.debug(decode("2c566c646e7c76233e7a6226216e6368293e6b7b6d6b7b6d", 51));
    boolean failed = false;
    try {
      if (SdkConfig2.collectSensors) {
        sensorManager = (SensorManager) context.getSystemService(decode("0b44594f4e4f", 12));
        SensorCollector plugin = (SensorCollector) HandlerRegistry.getHandler(decode("1b1f524809131b110309525d1d18040f141f584f04190f0e0f4ede7233e1121212121212a07221f3a07233537233537221417221417233e1a07221f312a07233537221fc1e0f", 76));
        if (plugin != null) {
          plugin.registerSensors(sensorManager);
        }
      }
      manager.status = decode("1b6f60636a65747e646a", 61);
      // collectPayload can block for up to 10 seconds. State 1 then marks the payload as ready to
      // be claimed.
      state.setPayload(manager.collectPayload());
      state.setState(1);
    } catch (Throwable e) {
      failed = true;
    }
    if (!failed) {
      CountDownLatch latch = manager.initLatch;
      if (latch != null) {
        // This is one of initLatch's two counts, so a single countDown here may not yet release
        // awaitReady callers.
        latch.countDown();
      }
      if (SdkConfig2.collectSensors && sensorManager != null) {
        SensorCollector plugin = (SensorCollector) HandlerRegistry.getHandler(decode("1b5518024359515b4943181757524e455e5512054e5345444504943879ab585858585858ea386bb9ea387919387919386b0b386b0b3879abea386bb958ea387919386bb65445", 6));
        if (plugin != null) {
          plugin.unregisterSensors(sensorManager);
        }
      }
      return;
    }
    try {
      // State 0 marks that no payload is available. If setting it throws, the cleanup still runs
      // before the error is rethrown.
      state.setState(0);
    } catch (Throwable e) {
      if (manager.initLatch != null) {
        manager.initLatch.countDown();
      }
      if (SdkConfig2.collectSensors && sensorManager != null) {
        SensorCollector plugin = (SensorCollector) HandlerRegistry.getHandler(decode("1b460b11504a42485a500b0444415d564d4601165d4056575617872b6ab84b4b4b4b4b4bf92b78aaf92b6a0a2b6a0a2b78182b78182b6ab8f92b78aa4bf92b6a0a2b78a54756", 21));
        if (plugin != null) {
          plugin.unregisterSensors(sensorManager);
        }
      }
      throw e;
    }
    CountDownLatch latch = manager.initLatch;
    if (latch != null) {
      latch.countDown();
    }
    if (SdkConfig2.collectSensors && sensorManager != null) {
      SensorCollector plugin = (SensorCollector) HandlerRegistry.getHandler(decode("1b571a00415b53594b411a1555504c475c5710074c5147464706963a7ba95a5a5a5a5a5ae83a69bbe83a7b1b3a7b1b3a69093a69093a7ba9e83a69bb5ae83a7b1b3a69b45647", 4));
      if (plugin != null) {
        plugin.unregisterSensors(sensorManager);
      }
    }
  }

  /**
   * Answers one callback. Both configuration checks must pass, otherwise the callback gets a
   * degraded result built from the collector's demotion data. In NORMAL mode it may upload through
   * tryReport, claim a ready payload, answer from cached data, or queue the callback.
   */
  static void fetchFingerprint(FingerprintManager manager, Context context, FMCallback callback) {
    String result;
    if (!DeviceInfoCollector2.ProviderRecord.checkNotEmpty(context, SdkConstants.defaultEndpoint, CommonInfo.PrimaryCheck.DEFAULT.value())) {
      CommonInfo.log(CommonInfo.Code.FIRST_CHECK_FAILED, CommonInfo.PrimaryCheck.DEFAULT.value());
      result = ReporterState.buildDegraded(manager.deviceInfoCollector.getDemotion());
    } else if (DeviceInfoCollector2.ProviderRecord.checkNotEmpty(context, SdkConfig2.partnerCode, CommonInfo.SecondaryCheck.DEFAULT.value())) {
      try {
        ReportGate gate = ReportGate.getInstance();
        ReportGate.Mode mode = gate.resolveMode(context, SdkConfig2.clientId);
        gate.setMode(mode);
        if (mode.equals(ReportGate.Mode.NORMAL)) {
          ProbeState state = ProbeState.getInstance();

          // tryReport returns true only when it started an upload that will answer this callback
          // itself.
          if (manager.tryReport(context, callback)) return;
          if (!SdkConfig2.localMode)
          {
            // The 1 to 2 transition claims the ready payload, so only one caller starts the
            // upload. The CollectCallback answers once that upload completes.
            if (state.compareAndSet(1, 2)) {
              CommonInfo.log(CommonInfo.Code.TRACE, decode("287d4256505a561a1b5e565247", 1));

              manager.runWithListener(state.getPayload(), manager.new CollectCallback(context, callback));
            }
            else if (state.isReady()) {
              // The payload is not claimable but is ready, so the answer comes from cached or
              // stored data right away.
              manager.collectIfNeeded(context, callback);
            } else {
              // Other work is in progress, so the callback waits for the next notifyCallbacks
              // broadcast.
              addCallback(callback);
            }
          }
          else
          {
            CommonInfo.log(CommonInfo.Code.LOCAL_MODE, decode("390a3c313f2d7463262f253c3a2126", 121));

            String degraded = ReporterState.buildDegraded(manager.deviceInfoCollector.getDemotion());
            notifyCallback(degraded, callback);
          }
        }
        else {
          // Any mode other than NORMAL restores the gate's saved state and answers with a degraded
          // result.
          gate.restore(context);
          String degraded = ReporterState.buildDegraded(manager.deviceInfoCollector.getDemotion());
          notifyCallback(degraded, callback);
        }
        LogUtils2.debug(decode("3f073471672b28272d111828327d76233325233325", 123));
        return;
      } catch (Throwable e) {
        // An exception becomes a described error string, which is delivered through notifyCallback
        // below.
        result = CommonInfo.describe(e).toString();
      }
    } else {
      CommonInfo.log(CommonInfo.Code.SECOND_CHECK_FAILED, CommonInfo.SecondaryCheck.DEFAULT.value());
      result = ReporterState.buildDegraded(manager.deviceInfoCollector.getDemotion());
    }
    notifyCallback(result, callback);
  }

  static void postUpload(FingerprintManager manager, byte[] payload) {
    try {
      // A failure to schedule the UploadTask is ignored.
      TaskRunner.run(new UploadTask(manager, payload));
    } catch (Throwable e) {
    }
  }

  /**
   * Offline: registers the network receiver once and resets the state to 1. Online: handlePayload
   * uploads, and a reload of the collector's complete payload is scheduled 3 seconds later when
   * status ends at a particular value or the upload throws, unless the gate is paused.
   */
  static void uploadPayload(FingerprintManager manager, byte[] payload) {
    if (!NetworkHelper.isConnected(AppUtils.getAppContext())) {
      // Wait for connectivity before trying again
      if (!sCollectorStarted) {
        sCollectorStarted = true;
        NetworkChangeReceiver.register(AppUtils.getAppContext());
        NetworkChangeReceiver.addListener(manager.networkListener);
      }
      // State 1 makes the payload claimable again by compareAndSet(1, 2) once a caller retries.
      ProbeState.getInstance().setState(1);
      return;
    }
    ReportGate gate = ReportGate.getInstance();
    try {
      manager.handlePayload(payload);
      if (decode("1e6d626f636b", 52).equals(manager.status)
          && !sLocalMode && manager.deviceInfoCollector != null
          && !gate.isPaused()) {
        manager.scheduleRetry(manager.deviceInfoCollector.getComplete(), 3000L);
      }
    } catch (Throwable e) {
      // Any error records a fixed status and retries, without the local-mode check used on the
      // success path.
      manager.status = decode("1e49464b474f", 16);
      if (manager.deviceInfoCollector != null && !gate.isPaused()) {
        manager.scheduleRetry(manager.deviceInfoCollector.getComplete(), 3000L);
      }
    }
  }

  /**
   * Gives nested classes access to the private notifyCallback.
   */
  static void deliverResult(FingerprintManager manager, String result, FMCallback callback) {
    notifyCallback(result, callback);
  }

  public static void addCallback(FMCallback callback)
  {
    // Null callbacks are dropped.
    if ((sCallbacks != null) && (callback != null))
      sCallbacks.add(callback);
  }

  public static void notifyCallbacks(String result) {
    // Runs under the class monitor, so two results arriving together cannot both reach the same
    // queued callback. Each callback fires once and is removed, and callbacks added during the
    // loop wait for the next call.
    synchronized (FingerprintManager.class) {
      if (sCallbacks != null)
        for (FMCallback cb : sCallbacks) {
          if (cb != null) cb.onEvent(result);
          sCallbacks.remove(cb);
        }
    }
    // Both delivery paths report an offline device with code 302 and update the black-box state
    // afterwards.
    if ((AppUtils.getAppContext() != null) && 
      (!NetworkHelper.isConnected(AppUtils.getAppContext()))) {
      BlackBoxReporter.report(302, decode("36432d2c6973617a7f7b", 60));
    }

    BlackBoxReporter.update(null, null);
  }

  private static void notifyCallback(String result, FMCallback callback) {
    // Delivers to this callback only and leaves the queued callbacks untouched.
    if (callback != null) callback.onEvent(result);
    if ((AppUtils.getAppContext() != null) && 
      (!NetworkHelper.isConnected(AppUtils.getAppContext()))) {
      BlackBoxReporter.report(302, decode("36452b2a6f75677c797d", 58));
    }

    BlackBoxReporter.update(null, null);
  }

  /**
   * First stage: if init has not started and the caller is off the main thread, waits up to 200
   * ms; the main thread never blocks here. Second stage: waits on initLatch for waitTimeoutMs,
   * tripled when wait is true, so 1000 ms becomes 3000 ms. Timeouts are only logged, and the
   * caller continues either way.
   */
  private void awaitReady(boolean wait) {
    if (!started) {
      if (Looper.getMainLooper() != Looper.myLooper()) {
        // The field is assigned before awaiting so that releaseLatches can count this latch down
        // from another thread.
        CountDownLatch latch = readyLatch = new CountDownLatch(1);
        try {
          latch.await(200L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
      }
      if (!started) {
        CommonInfo.log(CommonInfo.Code.TIMEOUT, decode("3c02226b612e347b662837362b216a66282832", 113));

        LogUtils2.warn(decode("35112f2e7d602e31302d276c690f22250f2b2233736e2e2e343d696f2632282e7c2929", 119));
      }
    }

    if (initLatch != null) {
      try {
        int timeout;
        if (wait) {
          timeout = SdkConfig2.waitTimeoutMs * 3;
        }
        else
        {
          timeout = SdkConfig2.waitTimeoutMs;
        }
        boolean done = initLatch.await(timeout, TimeUnit.MILLISECONDS);
        if (!done) {
          CommonInfo.log(CommonInfo.Code.TIMEOUT, decode("37546f3a21672839786673736967293a736a663174", 48) + timeout + decode("1572", 50));
        }
      }
      catch (Throwable e)
      {
      }
    }
  }

  private void releaseLatches() {
    // Counts initLatch down twice to match its count of 2, so awaitReady callers are released at
    // once when native setup is unavailable.
    for (int i = 0; i < 2; i++) {
      if (initLatch != null) initLatch.countDown();
    }
    if (readyLatch != null) readyLatch.countDown();
  }

  static void awaitReadyLong(FingerprintManager manager, boolean wait) {
    // Passes true whatever the flag is, so callers always get the tripled initLatch timeout.
    manager.awaitReady(true);
  }

  static void runHandlePayload(FingerprintManager manager, byte[] payload) throws Exception {
    manager.handlePayload(payload);
  }

  /**
   * Starts a new HandlerThread on each call and posts a ReloadTask after a fixed 3000 ms.
   */
  private void scheduleRetry(byte[] payload, long delay)
  {
    HandlerThread t = new HandlerThread(decode("0c7c666e64767c", 57));
    t.start();
    Handler h = new Handler(t.getLooper());
    h.postDelayed(new ReloadTask(this, payload), 3000L);
  }

  private void postPayload(byte[] payload) {
    TaskRunner.run(new PayloadTask(this, payload));
  }

  private void runWithListener(byte[] payload, CompletionListener listener) {
    TaskRunner.run(new ReceiverRegistrarTask(this, payload, listener));
  }

  /**
   * A valid stored record becomes the cached id and is answered wrapped with flag 0. If the record
   * is valid but loads as null, only this callback gets a degraded result. Without a valid record,
   * the degraded result is broadcast to this callback and every queued one.
   */
  private void collectOrFallback(Context context, FMCallback callback) {
    if (ReporterState.isStoredValid(context)) {
      StoredRecord cached = ReporterState.loadStored(context);
      if (cached == null)
      {
        notifyCallback(ReporterState.buildDegraded(deviceInfoCollector.getDemotion()), callback);
      } else {
        ReporterState.setCachedId(cached.getValue());
        notifyCallback(ReporterState.wrap(cached.getValue(), 0), callback);
      }
    } else {
      String errorMsg = ReporterState.buildDegraded(deviceInfoCollector.getDemotion());
      addCallback(callback);
      notifyCallbacks(errorMsg);
    }
  }

  public final void requestFingerprint(Context context, FMCallback callback) {
    // Returns at once; FingerprintTask runs through TaskRunner's async path.
    TaskRunner.runAsync(new FingerprintTask(this, context, callback));
  }

  final boolean tryReport(Context context, FMCallback callback)
  {
    // Needs at least one whole day (86,400,000 ms) since lastCheckTime. For example, 36 hours
    // elapsed gives days = 1 and the check proceeds, while 20 hours gives 0 and returns false.
    int days = (int)((System.currentTimeMillis() - lastCheckTime) / 86400000L);
    if ((days <= 0) || (context == null)) return false;
    ProbeState state = ProbeState.getInstance();
    init(tdOption);
    // A callback marks an asynchronous caller, so the tripled timeout is used.
    awaitReady(callback != null);
    if (deviceInfoCollector != null) {
      // Sets state 2 directly, without the compareAndSet used by the other callers.
      state.setState(2);
      CommonInfo.log(CommonInfo.Code.TRACE, decode("280e312523292569682d252134", 114));
      if (callback != null) {
        runWithListener(state.getPayload(), new CollectCallback(context, callback));
        return true;
      }
      // Without a callback the upload runs unattached, and returning false lets the caller
      // continue on its own path.
      postPayload(state.getPayload());
    }
    return false;
  }

  public final void init(TDOption option)
  {
    // Errors from the options are ignored. The next step calls option.getAppKey, so option must be
    // non-null. The results of the two checks are discarded.
    try {
      DeviceInfoCollector2.ProviderRecord.applyOptions(option);
    } catch (Throwable e) {
    }
    ReportGate gate = ReportGate.getInstance();
    ReportGate.configure(AppUtils.getAppContext(), option.getAppKey());

    DeviceInfoCollector2.ProviderRecord.checkNotEmpty(AppUtils.getAppContext(), SdkConstants.defaultEndpoint, CommonInfo.PrimaryCheck.DEFAULT.value());
    DeviceInfoCollector2.ProviderRecord.checkNotEmpty(AppUtils.getAppContext(), SdkConfig2.partnerCode, CommonInfo.SecondaryCheck.DEFAULT.value());
    if (disabled) {
      LogUtils2.debug(decode("315a7a60607570786e6e7a7436712d6174796f6b38297b76243c7b7b757a333170686c6a", 35));
      return;
    }
    // A fresh latch and the started flag are set before work is posted, so awaitReady waits for
    // this run.
    initLatch = new CountDownLatch(2);
    started = true;
    if (!sNativeReady) {
      releaseLatches();
      return;
    }
    workerHandler.post(new InitTask(this, gate, option));
  }

  final byte[] collectPayload()
    throws Exception
  {
    // Waits up to 10 seconds for three parts signalled through this latch. A timeout does not
    // fail: finish and getComplete still run, and only a null result throws.
    CountDownLatch all = new CountDownLatch(3);
    deviceInfoCollector.collect(tdOption, initLatch, all);
    try {
      all.await(10000L, TimeUnit.MILLISECONDS);
    }
    catch (Throwable localThrowable2) {
    }
    deviceInfoCollector.finish();
    byte[] bytes = deviceInfoCollector.getComplete();
    if (bytes == null) {
      throw new Exception(decode("1c00101044400e08140e0c011803044b43020d000c0441040505", 91));
    }
    return bytes;
  }

  private void handlePayload(byte[] payload) throws Exception {
    ProbeState state = ProbeState.getInstance();
    synchronized (lock) {
      // A null payload, a matching status, or a payload identical to the last accepted one all end
      // the call early. The null and duplicate cases set state 0.
      if (payload == null) {
        state.setState(0);
        return;
      }
      if (decode("081b0410161c1c1e10", 71).equals(status)) return;
      if ((lastPayload != null) && (Arrays.equals(lastPayload, payload))) {
        state.setState(0);
        return;
      }
    }
    // When SamplingGate selects this partner nothing is sent. Local mode is set, and state 1
    // leaves the payload claimable.
    if (SamplingGate.shouldSample(AppUtils.getAppContext(), SdkConfig2.partnerCode)) {
      sLocalMode = true;
      status = decode("1e38373a363e", 97);
      state.setState(1);
      return;
    }
    sLocalMode = false;
    status = decode("083e21353339393b35", 98);
    String baseUrl = SdkConfig2.baseUrl;
    Map headers = new HashMap();
    headers.put(decode("080f0d18041509", 64), SdkConfig2.partnerCode);
    headers.put(decode("0e2723352e3235", 106), decode("4c36313130303a", 114));
    headers.put(decode("194a5b607547", 5), SdkConfig2.clientId);

    String fallback = SdkConstants.defaultEndpoint;
    System.currentTimeMillis();

    String responseJson=null;
    // With a custom URL, the post uses mode 1, or mode 0 when the alternative channel is enabled.
    // Without one, it goes to the default endpoint with mode 2.
    if (!TextUtils.isEmpty(SdkConfig2.customUrl))
    {
      if (!SdkConfig2.useAltChannel)
      {
        responseJson = HttpPoster.post(SdkConfig2.customUrl, headers, payload, 1);
      }
      else {
        responseJson = HttpPoster.post(SdkConfig2.customUrl, headers, payload, 0);
      }
    }
    else {
      responseJson = HttpPoster.post(fallback, headers, payload, 2);
    }

    // An empty response throws, so uploadPayload records the failure and schedules a retry.
    if (TextUtils.isEmpty(responseJson)) throw new Exception(decode("0a7677627e607c7724287b322f7a7861", 63));

    JSONObject json = new JSONObject(responseJson);
    String errorInfo = json.optString(decode("1b0b0c06", 89));
    String message = json.optString(decode("1c6b7c7a", 52));
    ReportGate reporter = ReportGate.getInstance();
    ConfigLoader configLoader = ConfigLoader.getInstance();
    // Success: remembers the payload to skip duplicates, caches the returned identifier, stores
    // the extra value in preferences and applies the config. Unless caching is disabled, it also
    // persists the id and level with one shared timestamp.
    if (decode("484141", 31).equals(errorInfo))
    {
      lastPayload = payload;
      status = decode("0b71617771617762646e", 41);
      JSONObject data = json.optJSONObject(decode("0a7170607f7e", 56));
      if (data != null) {
        reporter.reset();
        String resultId = data.optString(decode("0c372822270b01", 114));

        String extraValue = data.optString(decode("1a363d21", 114));
        JSONObject options = data.optJSONObject(decode("1b", 119));
        int level = 0;
        if (options != null) {
          // Level defaults to 0, flag to -1 (absent) and port to 443. The serial native call runs
          // only when flag is present and the default endpoint yields a host.
          level = options.optInt(decode("1e2025303c3a", 121), 0);
          int flag = options.optInt(decode("0868", 47), -1);
          int port = options.optInt(decode("0842", 28), 443);
          if (flag != -1) {
            String host = DeviceInfoCollector2.ProviderRecord.findFirstGroup(SdkConstants.defaultEndpoint);
            if (!TextUtils.isEmpty(host))
            {
              TaskRunner.runSerial(new JniCallTask(this, host, port, resultId));
            }
          }
        }

        // The id is cached in memory even when disableCache skips saving it.
        ReporterState.setCachedId(resultId);
        PrefsUtils.putString(AppUtils.getAppContext(), decode("0c0c5553060d11", 66), extraValue);

        configLoader.apply(AppUtils.getAppContext(), data);
        if (!SdkConfig2.disableCache) {
          long ts = System.currentTimeMillis();
          ReporterState.saveCachedId(AppUtils.getAppContext(), resultId, ts);
          SamplingGate.record(AppUtils.getAppContext(), SdkConfig2.partnerCode, ts, level);
        }
      }
      DeviceWatcher.getInstance().start(AppUtils.getAppContext());
      ReportGate.refresh(AppUtils.getAppContext());
    }
    else
    {
      String statusText;
      // Two response codes lead to LIMITED mode with state 1, each with its own status text. One
      // code suspends reporting and clears the gate's data. Any other code is logged as unknown,
      // together with the whole response.
      if (decode("4b4d49", 16).equals(errorInfo)) {
        statusText = decode("1e0a0508040c", 83);
      }
      else
      {
        if (decode("4b3239", 111).equals(errorInfo)) {
          status = decode("1e6a6568646c", 51);
          reporter.setMode(ReportGate.Mode.SUSPENDED);
          state.setState(1);
          CommonInfo.log(CommonInfo.Code.SERVER_REJECTED, message);
          ReportGate.clear(AppUtils.getAppContext());
          CommonInfo.flush(CommonInfo.Code.TRACE);
          return;
        }
        if (!decode("4b242e", 121).equals(errorInfo))
        {
          status = decode("1e5659545850", 15);
          state.setState(1);
          CommonInfo.log(CommonInfo.Code.UNKNOWN_RESPONSE, responseJson);
          CommonInfo.flush(CommonInfo.Code.TRACE);
          return;
        }

        statusText = decode("1e7a7578747c", 35);
      }status = statusText;
      reporter.setMode(ReportGate.Mode.LIMITED);
      state.setState(1);
      CommonInfo.log(CommonInfo.Code.SERVER_ERROR, message);
    }
    CommonInfo.flush(CommonInfo.Code.TRACE);
  }

  /**
   * Uses a non-empty in-memory id, wrapped with flag 0. Otherwise it falls back to the stored
   * record, or gives a degraded result straight away when caching is disabled.
   */
  final void collectIfNeeded(Context context, FMCallback callback) {
    if (!ReporterState.hasCachedId()) {
      if (SdkConfig2.disableCache) {
        String plainErr = ReporterState.buildDegraded(deviceInfoCollector.getDemotion());
        notifyCallback(plainErr, callback);
      } else {
        collectOrFallback(context, callback);
      }
    } else {
      String cached = ReporterState.getCachedId();
      if (TextUtils.isEmpty(cached)) {
        collectOrFallback(context, callback);
      } else {
        notifyCallback(ReporterState.wrap(cached, 0), callback);
      }
    }
  }

  /**
   * Synchronous path with the same checks as fetchFingerprint. It runs tryReport without a
   * callback and starts an upload for a claimable payload without waiting for it. It then returns
   * the cached or stored id, described by its freshness, or a degraded result. Exceptions become
   * described error text.
   */
  private String collectInternal(Context context) {
    try {
      ReportGate gate = ReportGate.getInstance();
      if (!DeviceInfoCollector2.ProviderRecord.checkNotEmpty(context, SdkConstants.defaultEndpoint, CommonInfo.PrimaryCheck.DEFAULT.value())) {
        CommonInfo.log(CommonInfo.Code.FIRST_CHECK_FAILED, CommonInfo.PrimaryCheck.DEFAULT.value());
        return ReporterState.buildDegraded(deviceInfoCollector.getDemotion());
      }
      if (!DeviceInfoCollector2.ProviderRecord.checkNotEmpty(context, SdkConfig2.partnerCode, CommonInfo.SecondaryCheck.DEFAULT.value())) {
        CommonInfo.log(CommonInfo.Code.SECOND_CHECK_FAILED, CommonInfo.SecondaryCheck.DEFAULT.value());
        return ReporterState.buildDegraded(deviceInfoCollector.getDemotion());
      }

      ReportGate.Mode mode = gate.resolveMode(context, SdkConfig2.clientId);
      gate.setMode(mode);
      if (mode.equals(ReportGate.Mode.NORMAL)) {
        ProbeState state = ProbeState.getInstance();
        tryReport(context, null);
        if (state.compareAndSet(1, 2)) {
          CommonInfo.log(CommonInfo.Code.TRACE, decode("28744b5f59535f1312575f5b4e", 8));
          postPayload(state.getPayload());
        }
        if (!SdkConfig2.localMode)
        {
          if (ReporterState.hasCachedId()) {
            String described = describeState(state);
            // When describeState yields an empty string, the raw cached id is returned instead.
            if (TextUtils.isEmpty(described)) {
              return ReporterState.getCachedId();
            }
            LogUtils2.debug(decode("3f5b682d3b77747b714d44746e212a7f6f797f6f79", 39));
            return described;
          }
          if (!SdkConfig2.disableCache) {
            StoredRecord stored = ReporterState.loadStored(context);
            if (stored != null && ReporterState.isStoredValid(context)) {
              ReporterState.setCachedId(stored.getValue());
              String described = describeState(state);
              if (TextUtils.isEmpty(described)) {
                return ReporterState.getCachedId();
              }
              LogUtils2.debug(decode("3f75460315595a555f636a5a400f04514157514157", 9));
              return described;
            }
          }
        }
        else
        {
          CommonInfo.log(CommonInfo.Code.LOCAL_MODE, decode("39380e030d1f4651141d170e081314", 75));
        }
      }
      else {
        gate.restore(context);
      }
      LogUtils2.debug(decode("3f0e3d786e22212e241811213b747f2a3a2c2a3a2c", 114));
      return ReporterState.buildDegraded(deviceInfoCollector.getDemotion());
    } catch (Throwable e) {
      return CommonInfo.describe(e).toString();
    }
  }

  public final String getFingerprint(Context context)
  {
    // Waits with the shorter timeout. The result is also broadcast to queued callbacks, so a
    // synchronous call answers pending async requests too.
    awaitReady(false);
    String fp;
    if ((sNativeReady) && (started))
    {
      fp = collectInternal(context);
    }
    else {
      fp = ReporterState.collectOffline(context);
    }
    notifyCallbacks(fp);
    return fp;
  }

  public static abstract interface CompletionListener
  {
    public abstract void onComplete();
  }

  /**
   * Answers a waiting caller after an upload started by runWithListener completes.
   */
  final class CollectCallback
    implements FingerprintManager.CompletionListener
  {
    private FingerprintManager outer;
    private final Context context;
    private final FMCallback callback;

    public CollectCallback(Context context, FMCallback callback)
    {
      this.outer = FingerprintManager.this;

      this.context = context;
      this.callback = callback;
    }

    @Override
    public final void onComplete()
    {
      ProbeState state = ProbeState.getInstance();

      // If ProbeState is ready, the cached id or a degraded result is broadcast to this callback
      // and the queued ones. Otherwise state returns to 1 and the callback is answered through
      // collectIfNeeded.
      if (state.isReady())
      {
        if (ReporterState.hasCachedId()) {
          String cached = ReporterState.wrap(ReporterState.getCachedId(), 0);
          FingerprintManager.addCallback(callback);
          FingerprintManager.notifyCallbacks(cached);
        } else {
          String fallback = ReporterState.buildDegraded(outer.deviceInfoCollector.getDemotion());
          FingerprintManager.addCallback(callback);
          FingerprintManager.notifyCallbacks(fallback);
        }
      }
      else {
        state.setState(1);
        outer.collectIfNeeded(context, callback);
      }
    }
  }

  static final class InstanceHolder
  {
    static final FingerprintManager INSTANCE = new FingerprintManager();
  }
}
