package cn.zenbedex.android.core.concurrent.executor;

/**
 * 一项采集: collect() 在调用时才读取数据, 失败时可抛出任意异常.
 */
public interface DataCollector {
    Object collect() throws Throwable;
}
