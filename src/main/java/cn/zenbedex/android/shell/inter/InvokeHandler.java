package cn.zenbedex.android.shell.inter;

/**
 * A deferred call: the collectors hand one of these to the lookups, which run it only when the
 * value is not known yet. Its single method is looked up by reflection (getMethods()[0]).
 */
public interface InvokeHandler {
    Object invoke();
}
