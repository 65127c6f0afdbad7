/*
 * Events a digit-triplet test reports: the start of each triplet, the end of its playback, the
 * final result, and a play attempted mid-playback.
 */
package com.fensaro.dintest;

import com.fensaro.dintest.Models.DigitTriplet;

public class TestCallbacks
{
    /**
     * Listener for the user test
     */
    public interface Listener {
        void onStarted();

        void onTripletStarted(int trialIndex, int lastTrialIndex, int[] digits);

        void onResult(double averageSnr, int targetLevel, boolean requiresFollowUp, long testDurationMs, DigitTriplet[] triplets);

        void onError(String type, String message);
    }
}
