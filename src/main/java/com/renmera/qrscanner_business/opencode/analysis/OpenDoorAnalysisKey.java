/*
 * Holds a single string constant naming this key set.
 */
package com.renmera.qrscanner_business.opencode.analysis;

public interface OpenDoorAnalysisKey {
        String LOG = "OpenDoorAnalysisKey";
}
