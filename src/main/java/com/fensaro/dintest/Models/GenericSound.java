package com.fensaro.dintest.Models;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

/**
 * Holds an asset descriptor and the SoundPool id it gets from load. The id stays 0 until load or
 * setId sets it, and setDescriptor does not reload, so a new descriptor needs another load call.
 */
public class GenericSound {

    private int id;
    private AssetFileDescriptor descriptor;

    public GenericSound(AssetFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void load(SoundPool pool) {
        this.id = pool.load(descriptor, 1);
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public AssetFileDescriptor getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(AssetFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
