/*
 * Builds the SoundPool the digit player loads its samples into, using the builder with game-usage
 * music attributes on API 21 and later and the older constructor on the music stream before that.
 */
package com.fensaro.dintest;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

class SoundPoolFactory {

    /**
     * Creates SoundPool instance according to the current sdk version
     *
     * @return soundPool
     */
    @SuppressWarnings("deprecation")
    public static SoundPool create() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            return createModern();
        }
        else
        {
            return createLegacy();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static SoundPool createModern() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        return new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(10)
                .build();
    }

    @SuppressWarnings("deprecation")
    private static SoundPool createLegacy() {
        // Ten streams in the builder and five here both cover the noise plus three digits heard
        // together.
        return new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }
}
