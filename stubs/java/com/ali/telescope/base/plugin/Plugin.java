// Stand-in for the Telescope APM host's plugin base class (com.ali.telescope): the lifecycle the host drives.
package com.ali.telescope.base.plugin;

import android.app.Application;

import com.ali.telescope.base.event.Event;

import org.json.JSONObject;

public abstract class Plugin {
    public String pluginID = getClass().getSimpleName();

    public void onCreate(Application application, ITelescopeContext context, JSONObject params) {
    }

    public void onEvent(int eventType, Event event) {
    }

    public void onPause(int eventType, int subType) {
    }

    public void onResume(int eventType, int subType) {
    }

    public void onDestroy() {
    }

    public boolean isPaused() {
        return false;
    }
}
