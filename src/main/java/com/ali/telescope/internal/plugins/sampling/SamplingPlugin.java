/*
 * Collects samples on a shared background handler and sends each one as a SampleBean through the
 * context's bean report. Two self-reposting runnables drive it: a steady one every
 * foregroundPickInterval ms, and a burst of majorPickCount samples spaced majorPickInterval ms
 * apart. Events of types 1 and 2, registered in onCreate, switch between them. The destroyed and
 * paused flags make pickSample do nothing, and the sampling flag lets isPaused report false while
 * a sample is being taken.
 */
package com.ali.telescope.internal.plugins.sampling;

import android.app.Application;

import com.ali.telescope.base.event.ActivityEvent;
import com.ali.telescope.base.event.AppEvent;
import com.ali.telescope.base.event.Event;
import com.ali.telescope.base.plugin.ITelescopeContext;
import com.ali.telescope.base.plugin.Plugin;
import com.ali.telescope.internal.thread.BackgroundThread;
import com.ali.telescope.util.TimeUtils;
import com.ali.telescope.util.sample.SampleCollector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class SamplingPlugin extends Plugin {
    Application application;
    ITelescopeContext telescopeContext;
    /**
     * Intervals are in milliseconds, and these initial values match the optInt fallbacks in
     * onCreate.
     */
    int foregroundPickInterval = 10 * 1000;
    int majorPickInterval = 2 * 1000;
    int majorPickCount = 5;
    int majorPickedCount = 0;
    int reportInterval = 30 * 1000;

    List<Sample> pendingSamples = Collections.synchronizedList(new ArrayList<Sample>());
    private boolean destroyed = false;
    private boolean paused = false;
    private boolean sampling = false;
    /**
     * This reposts itself until removed. While paused it keeps rescheduling, and pickSample skips
     * the work.
     */
    private Runnable foregroundPickRunnable = new Runnable() {
        @Override
        public void run() {
            pickSample();
            BackgroundThread.getHandler().postDelayed(foregroundPickRunnable, foregroundPickInterval);


        }
    };
    private Runnable majorPickRunnable = new Runnable() {
        @Override
        public void run() {
            // Once majorPickedCount reaches majorPickCount the burst ends and the counter is reset,
            // so a later post starts a new burst. Each post starts another chain that shares this counter.
            if (majorPickedCount < majorPickCount) {
                pickSample();
                BackgroundThread.getHandler().postDelayed(majorPickRunnable, majorPickInterval);
                // The count rises after the repost. With count 5 and interval 2000, runs at counts
                // 0 to 4 take samples from 0 s to 8 s, and the sixth run at 10 s resets the
                // counter and stops the chain.
                majorPickedCount++;
            } else {
                majorPickedCount = 0;
            }
        }
    };


    @Override
    public void onCreate(Application application, ITelescopeContext envContext, JSONObject params) {
        super.onCreate(application, envContext, params);

        this.application = application;
        this.telescopeContext = envContext;

        // Without params every field keeps its initializer value, and a missing key falls back to
        // that same value.
        if (params != null) {
            foregroundPickInterval = params.optInt("foreground_pick_interval", 10 * 1000);
            majorPickInterval = params.optInt("major_pick_interval", 2 * 1000);
            majorPickCount = params.optInt("major_pick_count", 5);
            reportInterval = params.optInt("report_interval", 30 * 1000);
        }

        telescopeContext.registerBroadcast(1, pluginID);
        telescopeContext.registerBroadcast(2, pluginID);
        // The steady chain starts at once and keeps reposting until its callbacks are removed.
        BackgroundThread.getHandler().post(foregroundPickRunnable);
    }

    @Override
    public void onEvent(int eventType, Event event) {
        super.onEvent(eventType, event);
        if (destroyed)
            return;

        if (eventType == 1) {
            ActivityEvent activityEvent = (ActivityEvent) event;
            if (activityEvent.subEvent == 1) {
                // This posts a burst without removing the steady chain, so both chains can take
                // samples in the same period.
                BackgroundThread.getHandler().post(majorPickRunnable);
            }
        } else if (eventType == 2) {
            AppEvent appEvent = (AppEvent) event;
            if (appEvent.subEvent == 1) {
                // Sub-event 1 swaps the steady chain for a burst and sub-event 2 swaps back.
                // removeCallbacks drops only posts still waiting, not a run already executing.
                BackgroundThread.getHandler().removeCallbacks(foregroundPickRunnable);
                BackgroundThread.getHandler().post(majorPickRunnable);
            } else if (appEvent.subEvent == 2) {
                BackgroundThread.getHandler().removeCallbacks(majorPickRunnable);
                BackgroundThread.getHandler().post(foregroundPickRunnable);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before the callbacks are removed, so a run that is already executing
        // finds pickSample returning early.
        destroyed = true;
        BackgroundThread.getHandler().removeCallbacks(foregroundPickRunnable);
        BackgroundThread.getHandler().removeCallbacks(majorPickRunnable);
    }

    @Override
    public void onPause(int eventType, int subType) {
        super.onPause(eventType, subType);
        paused = true;
    }

    @Override
    public void onResume(int eventType, int subType) {
        super.onResume(eventType, subType);
        paused = false;
    }

    @Override
    public boolean isPaused() {
        // Returns true only when paused and no sample is in progress, so a collection that is
        // underway is not reported as paused.
        return paused && !sampling;
    }

    private void pickSample() {
        if (destroyed || paused)
            return;

        sampling = true;
        Sample sample = SampleCollector.collect();
        if (sample != null) {
            SampleBean log = new SampleBean(TimeUtils.getTime(), sample);
            // A null sample or a bean with a null body drops this round without sending anything.
            if (log.body != null) {
                telescopeContext.getBeanReport().send(log);
            }
        }
        sampling = false;
    }
}
