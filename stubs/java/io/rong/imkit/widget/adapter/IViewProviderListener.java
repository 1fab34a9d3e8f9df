// Stand-in for RongCloud IMKit's IViewProviderListener (io.rong.imkit.widget.adapter): the list's
// listener handed to a message provider.
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
}
