/*
 * Wraps one sound asset. The constructor measures the clip's length with a temporary MediaPlayer.
 * load then registers the clip in the caller's SoundPool and stores the returned id, which play
 * uses. Call load before play: until then id is still 0.
 */
package com.fensaro.dintest.Models;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

public class DigitSound {

    private boolean loaded = false;
    private AssetFileDescriptor descriptor;
    private int id;
    private int duration;

    public DigitSound(AssetFileDescriptor descriptor) {
        this.descriptor = descriptor;
        calculateDuration();
    }

    public void setLoaded() {
        loaded = true;
    }

    public void load(SoundPool pool) {
        // Priority 1 is passed. The returned sample id is what play and getId use.
        id = pool.load(descriptor, 1);
    }

    public void play(SoundPool pool, float leftVolume, float rightVolume) {
        // Arguments are priority 1, loop 0 so the clip plays once, and rate 1 for normal speed.
        pool.play(id, leftVolume, rightVolume, 1, 0, 1);
    }

    public int getId() {
        return id;
    }

    public int getDuration() {
        return duration;
    }

    public void calculateDuration() {
        // The player is used only to read the clip length in milliseconds; it never plays
        // anything.
        MediaPlayer mp = new MediaPlayer();
        try{
            mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        duration = mp.getDuration();
        // The player is released right after its length is read, so only the number outlives this
        // method.
        mp.release();
    }
}
