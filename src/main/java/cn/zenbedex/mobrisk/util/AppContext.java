/*
 * Keeps one process-wide Context, fixed by the first non-null setContext call; getContext returns
 * null until then.
 */
package cn.zenbedex.mobrisk.util;

import android.content.Context;

public class AppContext
{
    private static Context context;
    
    public static Context getContext()
    {
        return context;
    }
    
    /**
     * 初始化context
     */
    public static void setContext(Context ctx)
    {
        // Later calls are ignored. The application context is stored rather than ctx itself.
        if (ctx != null && context == null)
        {
            context = ctx.getApplicationContext();
        }
    }
    
}
