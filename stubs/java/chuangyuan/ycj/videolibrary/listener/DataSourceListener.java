// Stand-in for the yjPlay video library's DataSourceListener (chuangyuan.ycj.videolibrary.
// listener): the app's source of media data, handed to a ManualPlayer. The stand-in player reads
// nothing from it.
package chuangyuan.ycj.videolibrary.listener;

public interface DataSourceListener {
}
