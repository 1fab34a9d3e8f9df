/*
 * Names each pool thread by joining the owning CollectorTask's current tag, a decoded separator
 * and the default name Java gave the thread. Threads from one collector therefore share a prefix,
 * and setTag only affects threads created afterwards.
 */
package cn.zenbedex.android.core.concurrent.executor;

import java.util.concurrent.ThreadFactory;

final class TaskThreadFactory implements ThreadFactory {
    private CollectorTask owner;

    TaskThreadFactory(CollectorTask owner) {
        this.owner = owner;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        String name = t.getName();
        t.setName(this.owner.tag + decode("3e", 7) + name);
        return t;
    }

    // Decodes an obfuscated hex string.
    private static String decode(String s, int j){
        try{int len=s.length()/2;
            char[] c = s.toCharArray();
            byte[] b = new byte[len];
            for(int i=0;i<len;i++){
                int index=i<<1;
                int bit=("0123456789abcdef").indexOf(c[index])<<4;
                bit|=("0123456789abcdef").indexOf(c[index+1]);
                b[i] = (byte) bit;
            }
            // Uses the same scheme as the other decoders with different constants. The separator
            // is decoded again on every newThread call.
            b[0]^= 97; byte pre=b[0];
            for(int i = 1;i<len;i++){
                b[i]= (byte) (pre^b[i]^37);
                pre=b[i];
            }return new String(b,"UTF-8");}catch (Exception e){e.printStackTrace();return "";}}

}
