package cn.zenbedex.android.collector.device;

/**
 * 数据更新接口。
 */
public interface Refreshable
{
    /**
     * 刷新数据
     */
    void refresh();
}
