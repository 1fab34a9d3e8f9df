/*
 * Reads an identifier from a remote service over raw Binder transactions. read binds with an
 * Intent and blocks in BinderConnection until onServiceConnected hands over the IBinder. It then
 * uses RemoteBinderProxy to ask with transaction 2 whether to read; when the answer is false, it
 * fetches a string with transaction 1. Fixed strings come back when a permission is missing or the
 * check answers true. An empty string comes back on the main thread, with a null context, or when
 * binding fails.
 */
package cn.zenbedex.android.device.info;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;

import cn.zenbedex.android.collect.reporter.PermissionChecker;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Description:通过绑定远程服务读取标识
 */
public final class RemoteDeviceReader
{

  static {
    decode("752f21606a2b232b282a686c2c29353e252e696a293d7e6c26347e642e2228393e2c2c2f347f64243932343f2c2e61442b06313034253e3939242a0d0e141534273c2925", 118);
    decode("26323232323232322f2f3232322f2f3232322f2f3232322f2f3232323232323232323232", 103);
  }

  public static String read(Context context) {

    // This must run off the main thread. awaitBinder waits for onServiceConnected, which Android
    // delivers on the main thread, so waiting there would never end.
    if (context != null && Looper.getMainLooper() != Looper.myLooper()) {
      if (!PermissionChecker.hasPermission(context, decode("75515f1e14555d555654161252574b405b50171457430003484a4259475d475b5c1d3258464b50", 8)))
        return decode("263c3c3c3c3c3c3c21213c3c3c21213c3c3c21213c3c3c21213c3c3c3c3c3c3c3c3c3c3c", 105);
      String str = "";
      RemoteDeviceReader.BinderConnection binderConnection = new RemoteDeviceReader.BinderConnection();
      try {
        Intent intent = new Intent(decode("7577793832737b737072303474716d667d763132716526347e6c263c767a7061667474776c27266d6c7f64717d30067c6e687d", 46));
        intent.setPackage(decode("7576783933727a727173313575706c677c7730337064", 47));
        // Flag 1 is Context.BIND_AUTO_CREATE. A false return leaves str empty, and unbinding is
        // still attempted below.
        if (context.bindService(intent, binderConnection, 1)) {
          RemoteDeviceReader.RemoteBinderProxy proxy = new RemoteDeviceReader.RemoteBinderProxy(binderConnection.awaitBinder());
          // A null binder or failed transaction makes check return false. readString then returns
          // "" as well, so an unreachable service gives an empty result.
          if (!proxy.check(true)) {
            str = proxy.readString();
          } else {
            str = decode("264e4e4e4e4e4e4e53534e4e4e53534e4e4e53534e4e4e53534e4e4e4e4e4e4e4e4e4e4e", 27);
          }
        }
      } catch (Throwable throwable) {}
      try {
        // Attempted even when bindService returned false or threw; any error here is ignored.
        context.unbindService(binderConnection);
      } catch (Throwable throwable) {
      }
      return str;
    }
    return "";
  }


  /**
   * Uses the same hex-and-chained-XOR scheme as the proxy's decode, but XORs the first byte with
   * 22 and uses (paramInt ^ 85) as the running key.
   */
  private static String decode(String paramString, int paramInt){
    try {
      final int len = paramString.length()/2;

      char [] ac=paramString.toCharArray();

      byte [] b=new byte[len];
      for(int i=0;i<len;i++){
        int p=i<<1;
        int k1=  ("0123456789abcdef".indexOf(ac[p])<<4) | ("0123456789abcdef".indexOf(ac[p+1]));
        b[i]=(byte) k1;
      }

      byte k=(byte) (paramInt^ 85);
      b[0]=(byte) (b[0]^ 22);
      byte old = b[0];
      for(int i=1;i<b.length;i++){
        b[i] = (byte)(old^b[i]^k);
        old = b[i];
      }
      String s = new String(b,"UTF-8");
      return s;
    }catch (Exception e){
      e.printStackTrace();
    }
    return "";
  }

  final static class BinderConnection implements ServiceConnection {

    /**
     * Makes awaitBinder one-shot: only the first call waits, and later calls return null at once.
     */
    private boolean bound = false;
    /**
     * Capacity one carries the single binder from the main-thread callback to the waiting caller.
     */
    private LinkedBlockingQueue queue = new LinkedBlockingQueue(1);

    public final IBinder awaitBinder() {
      if (!bound) {
        bound = true;
        try {
          // take has no timeout, so read waits for as long as the service does not connect; an
          // interruption yields null.
          return (IBinder)queue.take();
        } catch (Exception exception) {}
      }
      return null;
    }
    public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
      try {
        // put waits if a binder is already queued and not yet taken.
        queue.put(paramIBinder);
      } catch (Exception exception) {}
    }
    public final void onServiceDisconnected(ComponentName paramComponentName) {}
  }

  final static class RemoteBinderProxy implements IInterface {
    private final IBinder binder;

    public RemoteBinderProxy(IBinder binder) {
      this.binder = binder;
    }

    public final IBinder asBinder() {
      return binder;
    }
    /**
     * paramBoolean is not sent. The request holds the interface token and the int 1, and only a
     * reply without exception carrying a non-zero int gives true. Any throw gives false, and both
     * parcels are recycled on every path.
     */
    public final boolean check(boolean paramBoolean) {
      Parcel obtain = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      int value = 0;
      try {
        obtain.writeInterfaceToken(RemoteBinderProxy.decode("78616f2e24656d656664262262677b706b60272467733022687a302a606c6677706262617a312a6a777c7a7162602f0a65487f7e7a6b7077776a6443405a5b7a6972676b", 4));
        obtain.writeInt(1);
        binder.transact(2, obtain, reply, 0);
        reply.readException();
        value = reply.readInt();
      } catch(Throwable throwable) {
        reply.recycle();
        obtain.recycle();
        return false;
      }
      reply.recycle();
      obtain.recycle();
      return value != 0;
    }

    /**
     * Each hex pair becomes a byte, the first XORed with 27 and each later one with the previous
     * output byte and (paramInt ^ 105), read as UTF-8. Empty input yields "".
     */
    private static String decode(String paramString, int paramInt){
      try {
        final int len = paramString.length()/2;

        char [] ac=paramString.toCharArray();

        byte [] b=new byte[len];
        for(int i=0;i<len;i++){
          int p=i<<1;
          int k1=  ("0123456789abcdef".indexOf(ac[p])<<4) | ("0123456789abcdef".indexOf(ac[p+1]));
          b[i]=(byte) k1;
        }

        byte k=(byte) (paramInt^ 105);
        b[0]=(byte) (b[0]^ 27);
        byte old = b[0];
        for(int i=1;i<b.length;i++){
          b[i] = (byte)(old^b[i]^k);
          old = b[i];
        }
        String s = new String(b,"UTF-8");
        return s;
      }catch (Exception e){
        e.printStackTrace();
      }
      return "";
    }

    /**
     * Sends transaction 1 with only the interface token. Any throw gives "", while a null written
     * by the service comes back as null.
     */
    public final String readString() {
      String result = "";
      if (binder == null)
        return result;
      Parcel obtain = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        obtain.writeInterfaceToken(RemoteBinderProxy.decode("784e40010b4a424a494b090d4d48545f444f080b485c1f0d47551f054f4349585f4d4d4e551e05455853555e4d4f00254a67505155445f5858454b6c6f757455465d4844", 43));
        binder.transact(1, obtain, reply, 0);
        reply.readException();
        result = reply.readString();
      } catch (Throwable throwable) {
        reply.recycle();
        obtain.recycle();
        return "";
      }
      reply.recycle();
      obtain.recycle();
      return result;
    }
  }
}
