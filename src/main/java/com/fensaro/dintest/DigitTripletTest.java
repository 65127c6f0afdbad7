/*
 * Runs an adaptive digits-in-noise test over a fixed number of trials. Each play() presents the
 * current triplet at the current level, onPlaybackFinished starts the response timer, and
 * recordResponse logs the answer, lowers the level after a correct answer or raises it after a
 * wrong one, then picks the next triplet. After the last trial the average level goes to the
 * listener's onResult. play and recordResponse are expected to alternate.
 */
package com.fensaro.dintest;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.fensaro.dintest.Models.DigitTriplet;

import java.util.ArrayList;
import java.util.Random;

public class DigitTripletTest implements DigitSoundPlayer.PlaybackListener {

    private static final String TAG = "";

    /**
     * Static, so the trial count set by the most recent create is shared by every instance.
     */
    private static int maxTrials;
    private static int lastTrialIndex;

    private int trialIndex = 0;
    private int previousIndex = 0;
    /**
     * Current level in dB passed to the player, starting at 0 for each test.
     */
    private int volumeDb = 0;
    private int startVolume;
    private int dichoticMode;
    private int accent;
    private int digit1 = 0;
    private int digit2 = 0;
    private int digit3 = 0;
    /**
     * Index 0 holds the starting level 0; index i holds the level reached after trial i's
     * response, so trial i was played at the level in index i - 1.
     */
    private int[] snrHistory;
    private int randomIndex;

    private long trialStartTime;
    private long testStartTime = 0;

    private Context context;
    private boolean shortTest;
    private boolean active;
    private boolean playing;
    private DigitSoundPlayer player;

    private TestCallbacks.Listener listener;
    private ArrayList<DigitTriplet> triplets;

    private Random random;

    /*
        randomIndex == index of triplet
        Inner array includes the three digits that make up a triplet
     */
    int[][] tripletTable = new int[][]{
            {4, 2, 6}, {1, 9, 6}, {3, 2, 4}, {4, 3, 7}, {9, 0, 6}, {4, 6, 0}, {5, 3, 2},
            {7, 0, 9}, {6, 1, 0}, {3, 9, 7}, {6, 7, 2}, {1, 0, 2}, {1, 2, 8}, {5, 7, 9},
            {6, 5, 3}, {8, 9, 3}, {3, 6, 2}, {6, 4, 0}, {0, 7, 6}, {0, 9, 4}, {9, 1, 4},
            {8, 2, 5}, {4, 6, 2}, {5, 8, 2}, {6, 1, 5}, {2, 4, 9}, {0, 8, 3}, {9, 1, 0},
            {6, 2, 8}, {3, 8, 9}, {1, 3, 7}, {8, 4, 7}, {0, 7, 5}, {9, 3, 2}, {7, 0, 3},
            {9, 3, 1}, {4, 0, 8}, {7, 0, 8}, {7, 4, 2}, {4, 1, 5}, {0, 8, 4}, {4, 2, 9},
            {9, 5, 0}, {6, 7, 0}, {3, 7, 2}, {7, 1, 0}, {0, 1, 6}, {1, 6, 4}, {5, 0, 7},
            {0, 4, 9}, {6, 2, 4}, {8, 6, 2}, {0, 8, 6}, {5, 1, 8}, {7, 1, 9}, {9, 5, 8},
            {6, 2, 7}, {6, 2, 1}, {2, 8, 3}, {6, 9, 1}, {7, 4, 1}, {2, 6, 0}, {0, 3, 8},
            {4, 7, 1}, {3, 6, 5}, {3, 5, 0}, {8, 9, 4}, {6, 4, 8}, {4, 1, 0}, {1, 5, 8},
            {3, 0, 1}, {2, 9, 1}, {8, 1, 7}, {7, 1, 3}, {4, 1, 6}, {7, 3, 2}, {4, 5, 9},
            {6, 1, 7}, {2, 9, 6}, {7, 4, 3}, {9, 8, 4}, {1, 4, 6}, {3, 9, 0}, {8, 7, 4},
            {5, 0, 8}, {2, 4, 1}, {6, 5, 0}, {9, 7, 8}, {3, 1, 5}, {9, 0, 5}, {0, 8, 7},
            {2, 3, 4}, {4, 8, 6}, {3, 5, 7}, {8, 2, 0}, {3, 4, 7}, {7, 9, 4}, {8, 5, 3},
            {8, 9, 6}, {6, 0, 9}, {1, 5, 4}, {3, 6, 9}, {9, 1, 7}, {8, 3, 4}, {5, 7, 3},
            {2, 1, 8}, {8, 6, 9}, {1, 0, 3}, {0, 5, 6}, {5, 0, 1}, {0, 4, 1}, {8, 7, 2},
            {2, 7, 8}, {0, 7, 9}, {6, 3, 7}, {9, 2, 3}, {4, 9, 1}, {3, 9, 8}, {8, 2, 1}
    };

    public static DigitTripletTest create(Context context, TestCallbacks.Listener listener, int startVolume, boolean isShortTest, int accentMode) {
        DigitTripletTest test = new DigitTripletTest();

        test.context = context;
        test.listener = listener;
        test.shortTest = isShortTest;
        test.startVolume = startVolume;
        test.active = true;
        test.testStartTime = 0;
        // Trials count from 1 because index 0 of the level history holds the starting level.
        test.trialIndex = 1;
        test.triplets = new ArrayList<>();

        test.dichoticMode = 1; // always tests in dichotic mode
        test.accent = accentMode;
        test.setupTest(startVolume);
        return test;
    }

    public void dispose() {
        if (player != null) {
            player.release();
        }
        player = null;
        context = null;
        listener = null;
        random = null;
        // Clearing active makes later play calls and playback callbacks do nothing.
        active = false;
    }

    public void play() {
        Log.d(TAG, "play()");
        if (active) {
            // A second play before onPlaybackFinished reports an error instead of restarting the
            // sound.
            if (!playing) {
                playing = true;
                listener.onTripletStarted(trialIndex, lastTrialIndex, new int[]{digit1, digit2, digit3});
                player.play(new int[]{digit1, digit2, digit3}, volumeDb);
                Log.d(TAG, "Playing " + digit1 + ":" + digit2 + ":" + digit3);
            } else {
                listener.onError(null, "Playback still in progress");
            }
        }
    }

    public boolean matches(int first, int second, int third) {
        return digit1 == first && digit2 == second && digit3 == third;
    }

    public void recordResponse(int userVal1, int userVal2, int userVal3, boolean headphones) {
        DigitTriplet triplet = new DigitTriplet();
        // Response time runs from the end of playback, recorded in onPlaybackFinished, to this
        // call.
        triplet.setDuration((int) (System.currentTimeMillis() - trialStartTime));
        String response = Integer.toString(userVal1) + Integer.toString(userVal2) + Integer.toString(userVal3);
        triplet.setResponse(response);
        String presented = String.valueOf(digit1) + digit2 + digit3;
        triplet.setPresented(presented);
        triplet.setHeadphones(headphones);
        int level = adjustVolume(presented, response, trialIndex);
        // Example: a correct first answer from 0 dB stores -4 at index 1, while the triplet
        // records 0 dB, the level it was heard at.
        snrHistory[trialIndex] = level;
        triplet.setSnr(snrHistory[trialIndex - 1]);
        triplets.add(triplet);
        if (isLastTrial()) {
            // On the last trial the index is not advanced and no new triplet is chosen, so results
            // are reported once.
            double avgSnr = SnrUtils.averageSnr(snrHistory);
            // results are only reported in dichotic mode
            if (dichoticMode == 1)
                listener.onResult(avgSnr, SnrUtils.toVolumeDb(avgSnr), !SnrUtils.isSnrAcceptable(avgSnr), System.currentTimeMillis() - testStartTime, triplets.toArray(new DigitTriplet[triplets.size()]));
        } else {
            chooseRandomTriplet();
            trialIndex++;
            Log.d(TAG, "testIndex == " + trialIndex);
        }
    }

    @Override
    public void onPlaybackFinished() {
        // Ignored after dispose, which clears active.
        if (active) {
            playing = false;
            trialStartTime = System.currentTimeMillis();
            listener.onStarted();
        }
    }

    /**
     * Lowers the level for a correct response and raises it otherwise:
     * by 4 dB during the first 3 trials, by 2 dB afterwards, clamped to -22..22 dB
     */
    private int adjustVolume(String presented, String response, int index) {
        if (response.equalsIgnoreCase(presented)) {
            // index is the 1-based trial number, so trials 1 to 3 use 4 dB steps.
            if (index <= 3) // first 3 tries
                volumeDb -= 4;
            else
                volumeDb -= 2;

            Log.d("correct", "volumeDB=" + volumeDb);
        } else {
            // 4db increase for first three levels
            if (index <= 3) // first 3 tries
                volumeDb += 4; // 4 db increase
            else
                volumeDb += 2;
            Log.d("incorrect", "volumeDB=" + volumeDb);
        }
        if (volumeDb > 22) {
            volumeDb = 22;
        } else if (volumeDb < -22) {
            volumeDb = -22;
        }
        Log.d(TAG, "Final volumeDB=" + volumeDb);
        return volumeDb;
    }

    private boolean isLastTrial() {
        return trialIndex == lastTrialIndex;
    }

    private void initSnrHistory() {
        // Example: a long test of 24 trials ends at index 23, filling history indices 1 to 23.
        lastTrialIndex = maxTrials - 1;
        snrHistory = new int[maxTrials];
        snrHistory[0] = 0;
    }

    private void setupTest(int startVolume) {
        Log.d(TAG, "setupDefaults()");
        if (active) {
            testStartTime = System.currentTimeMillis();
            playing = false;

            AudioManager audioManager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            // The system music volume is set from the start percentage before the player exists;
            // the player's constructor then sets it again.
            audioManager.setStreamVolume( AudioManager.STREAM_MUSIC,DigitSoundPlayer.toStreamVolume(audioManager,startVolume) ,0);

            random = new Random();
            chooseRandomTriplet();

            if (shortTest)
                maxTrials = 7;
            else
                maxTrials = 24;

            initSnrHistory();

            // The player gets both noise and digits, so every trial is heard in noise.
            player = new DigitSoundPlayer(this.context, this, startVolume, dichoticMode, accent, true, true);
        }
    }

    private void chooseRandomTriplet() {
        // Draws 0 to 118 over the 119 triplets; a repeat of the previous index moves to the next
        // index, or to 50 when it is 117 or 118, so the same triplet never plays twice in a row.
        randomIndex = random.nextInt(119);

        if (randomIndex == previousIndex) {
            if (randomIndex < 117) {
                randomIndex++;
            } else {
                randomIndex = 50;
            }
        }
        previousIndex = randomIndex;
        // Use the randomIndex
        Log.d(TAG, "triplets.length = " + tripletTable.length);
        Log.d(TAG, "randomIndex = " + randomIndex);
        digit1 = tripletTable[randomIndex][0];
        digit2 = tripletTable[randomIndex][1];
        digit3 = tripletTable[randomIndex][2];
    }

    public static int snrToLevelIndex(double snr) {
        return SnrUtils.toLevelIndex(snr);
    }

}
