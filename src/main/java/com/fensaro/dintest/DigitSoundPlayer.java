/*
 * Plays three spoken digits, optionally over background noise, from asset files chosen by accent,
 * ear mode, level and digit position. play() sets the stream volume and queues the noise and digit
 * files into a SoundPool. The load listener starts the noise as soon as it loads and counts loaded
 * digits; at three it schedules them with randomized gaps on a Handler. A final scheduled task
 * stops the noise and calls onPlaybackFinished.
 */
package com.fensaro.dintest;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;

import com.fensaro.dintest.Models.DigitSound;
import com.fensaro.dintest.Models.GenericSound;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class DigitSoundPlayer {



    private static final String TAG = "";
    private SoundPool soundPool;

    public interface PlaybackListener {
        void onPlaybackFinished();
    }

    private PlaybackListener listener;
    /**
     * Stream returned when the noise started; stopNoise uses it to halt the noise after the last
     * digit.
     */
    private int noiseStreamId;

    private Random random;

    private int dichoticMode;
    private int streamVolume;
    private int volumeDb;
    private int accent;
    private boolean playDigits;
    private boolean playNoise;

    private Context context;
    private int[] digits;

    private ArrayList<DigitSound> digitSounds;
    private GenericSound noiseSound;
    private GenericSound extraSound;
    /**
     * Counts digit samples loaded since the last play(); it is reset there and compared with 3 to
     * start playback.
     */
    private int loadedCount = 0;

    public DigitSoundPlayer(Context context, PlaybackListener listener, int volumeLevel, int dichoticMode, int accentMode, boolean noise, boolean digits)
    {
        this.context = context;
        this.listener = listener;
        this.dichoticMode = dichoticMode;
        this.accent = accentMode;
        this.playNoise = noise;
        this.playDigits = digits;
        this.random = new Random();
        // Volume can be set before the pool exists because it only touches the system music
        // stream.
        setVolumeLevel(volumeLevel);
        initSoundPool();
    }

    private void initSoundPool() {
        soundPool = SoundPoolFactory.create();
        setLoadListener(soundPool);
    }

    private void setLoadListener(SoundPool pool) {
        pool.setOnLoadCompleteListener((sourcePool, sampleId, status) -> {
            Log.i(TAG, "sampleId = " + sampleId);
            // Only successful loads are handled, so a digit that fails to load is never counted
            // and neither the digits nor the finish callback follow.
            if (status == 0) {

                if (noiseSound != null && playNoise && sampleId == noiseSound.getId())
                {
                    Log.i(TAG, "Playing noise");
                    // Noise starts the moment it loads, played once at full volume, so it is
                    // already running when the digits begin.
                    noiseStreamId = sourcePool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
                else if (extraSound != null && sampleId == extraSound.getId())
                {
                    sourcePool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
                else
                {
                    DigitSound sound = findSoundById(sampleId);
                    if (sound != null) {
                        sound.setLoaded();
                        loadedCount++;
                    }
                }
            }
            // digits start once all three of them have loaded
            if (loadedCount == 3 && playDigits && findSoundById(sampleId) != null) {
                playDigitSounds();
            }
        });
    }

    private void applyStreamVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
    }

    public void setVolumeLevel(int level) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.streamVolume = toStreamVolume(audioManager, level);
        applyStreamVolume();
    }

    public void play(int[] digits, int volumeDb) {
        if (soundPool == null) {
            initSoundPool();
        }
        // Reapplied on every play so the stream matches the stored level even if it was changed in
        // between.
        applyStreamVolume();
        Log.d(TAG, "play");
        this.digits = digits;
        this.volumeDb = volumeDb;
        // Reset before any load is queued, since the load callbacks for the new samples increment
        // it.
        loadedCount = 0;
        if (playNoise) {
            loadNoise();
        }
        if (playDigits) {
            loadDigitSounds();
        }
    }

    public void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    private void stopNoise() {
        Log.d(TAG, "stop");
        if (soundPool != null) {
            soundPool.stop(noiseStreamId);
        }
    }

    public void release() {
        Log.d(TAG, "release");
        context = null;
        releaseSoundPool();
    }

    private void loadNoise() {
        Log.d(TAG, "loadAndPlayNoise");
        if (noiseSound != null) {
            // The previous noise sample is unloaded first so repeated plays do not pile up samples
            // in the pool.
            soundPool.unload(noiseSound.getId());
        }
        noiseSound = new GenericSound(openNoiseDescriptor(volumeDb));
        noiseSound.load(soundPool);
        Log.d(TAG, "noiseId = " + noiseSound.getId());
    }

    private void loadDigitSounds() {
        Log.d(TAG, "loadAndPlaySounds");
        if (digitSounds != null) {
            // the last play's digits are done with: free them before loading the next three
            for (DigitSound sound : digitSounds) {
                soundPool.unload(sound.getId());
            }
        }
        digitSounds = new ArrayList<>();
        // In the USA naming the position is part of the file name, so each digit loads from a
        // position-specific file.
        int digitCount = 1; // digit count (position)
        for (int digit : digits) {
            Log.d(TAG, "digit = " + digit);
            Log.d(TAG, "volumeDb = " + volumeDb);
            DigitSound sound = new DigitSound(openDigitDescriptor(digit, volumeDb, digitCount));
            sound.load(soundPool);
            digitSounds.add(sound);
            digitCount++;
        }
    }

    private void playDigitSounds() {
        Log.i(TAG, "playDigitSounds");

        // A Handler created this way posts to the calling thread's looper.
        Handler handler = new Handler();

        // Randomized start time between 400 and 500 ms, in steps of 10 ms
        int initialDelay = 500 - (10 * random.nextInt(10 + 1));
        // Delays accumulate from this start; e.g. a 470 ms start, a 600 ms first digit and a draw
        // of 5 put the second digit at 470 + 600 + 150 = 1220 ms.
        int delay = initialDelay;
        for (DigitSound sound : digitSounds) {

            handler.postDelayed(() -> {
                // The pool check skips digits whose turn comes after releaseSoundPool has nulled
                // the pool.
                if (sound != null && soundPool != null) {
                    sound.play(soundPool, 1.0f, 1.0f);
                }
            }, delay);
            // Randomized gap of 100 to 200 ms after each digit, in steps of 10 ms
            delay += sound.getDuration() + 200 - (10 * random.nextInt(10 + 1));

        }
        // Scheduled after the last digit and its trailing gap, so the listener is told only once
        // every digit has had time to finish.
        handler.postDelayed(() -> {
            if (playNoise) {
                stopNoise();
            }
            if (listener != null) {
                listener.onPlaybackFinished();
            }
        }, delay);
    }

    private DigitSound findSoundById(int id) {
        for (DigitSound sound : digitSounds) {
            if (sound.getId() == id) {
                return sound;
            }
        }
        return null;
    }

    /**
     * Names are built from the level's absolute value. USA noise names join a fixed prefix with
     * the level padded to two digits; USA digit names join the digit, its position and the padded
     * level, so digit 4 at position 2 and level 8 join 4, 2 and 08. Other accents use the digit
     * word, with the level after a minus suffix unless it is 0, and ignore the position.
     */
    private String buildFileName(boolean usa, boolean isNoiseFile, int digit, int volumeDB, int digitCount) {

        String[] digitMap = {
                "zero",
                "one",
                "two",
                "three",
                "four",
                "five",
                "",
                "seven",
                "eight",
                "nine"
        };
        String fileName;
        String fileExt = "";

        // The sign is dropped, so -8 and 8 select the same file.
        volumeDB = Math.abs(volumeDB);

        if (usa) {
            if (isNoiseFile)
                fileName = "English_speech_shaped_m" + ((volumeDB < 10) ? "0" : "") + (volumeDB + fileExt);
            else
                fileName = fileExt + (digit) + "" + (digitCount) + "" + (((volumeDB < 10) ? "0" : "") + volumeDB) + (fileExt);
        } else  //SA accents
        {
            if (isNoiseFile) // Noise file
            {
                if (volumeDB == 0){
                    fileName = fileExt;
                }
                else{
                    fileName = "noise_" + (String.valueOf(Math.abs(Math.round(volumeDB))) + (fileExt) );
                }
            }
            else // digit sound file
            {
                if (volumeDB == 0){
                    fileName = digitMap[digit] + fileExt;
                }
                else{
                    fileName = digitMap[digit] + "_minus" + (String.valueOf(Math.round(volumeDB))) + (fileExt);
                }

            }
        }

        return fileName;
    }

    /**
     * Opens the m4a digit file for the current accent and dichotic mode
     */
    private AssetFileDescriptor openDigitDescriptor(int digit, int volumeDb, int digitCount) {
        Log.d(TAG, "getDescriptorForDigit");

        volumeDb = Math.abs(volumeDb);

        // accent 1 = USA, 2 = SA
        String filePrefix = (accent == 2 ?  "" :  "");
        // dichotic mode 1 = dichotic, anything else = diotic
        String dichoticModePrefixPath = (dichoticMode == 1 ? (filePrefix+ "m4a_dichotic/") : ((filePrefix) + "m4a_diotic/"));

        String filepath = dichoticModePrefixPath + buildFileName(accent == 1, false, digit, volumeDb, digitCount);

        Log.d(TAG, "filepath = " + filepath);

        AssetFileDescriptor descriptor = null;
        try {
            // On a missing asset the stack trace is printed and null is returned.
            descriptor = context.getAssets().openFd(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return descriptor;
    }

    /**
     * Opens the m4a noise file for the current accent, level clamped to 0..22
     */
    private AssetFileDescriptor openNoiseDescriptor(int volumeDb) {
        Log.d(TAG, "getDescriptorForNoise");

        // A negative level therefore selects the same file as level 0 rather than its absolute
        // value.
        if (volumeDb < 0) {
            volumeDb = 0;
        } else if (volumeDb > 22) {
            volumeDb = 22;
        }

        String filepathprefix=(accent == 2 ?  "sa/noise/" :  "usa/noise/");
        String filepath = filepathprefix + buildFileName(accent == 1, true, -1, volumeDb, -1);

        Log.d(TAG, "filepath = " + filepath);

        AssetFileDescriptor descriptor = null;
        try {
            descriptor = context.getAssets().openFd(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return descriptor;
    }

    /**
     * Integer division rounds down, so small percents can give 0; e.g. a maximum of 15 at 40
     * percent gives 6, and at 5 percent gives 0.
     */
    public static int toStreamVolume(AudioManager audioManager, int percent) {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return (maxVolume * percent) / 100;
    }
}
