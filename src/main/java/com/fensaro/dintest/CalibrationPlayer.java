/*
 * Loops a fixed three-digit sequence for level calibration. startPlayback plays digits 4, 5 and 6
 * with no level offset, and each finished playback restarts it while the playing flag stays set.
 * stopPlayback clears the flag and frees the sound pool, which the player rebuilds on the next
 * start.
 */
package com.fensaro.dintest;

import android.content.Context;

public class CalibrationPlayer implements DigitSoundPlayer.PlaybackListener {
    private DigitSoundPlayer player;
    private boolean playing = false;


    public static CalibrationPlayer create(Context context) {
        CalibrationPlayer calibrationPlayer = new CalibrationPlayer();
        // volume 40, dichotic mode, USA accent, digits without noise
        calibrationPlayer.player = new DigitSoundPlayer(context, calibrationPlayer, 40, 1, 1, false, true);
        return calibrationPlayer;
    }

    public void startPlayback() {
        if (player != null) {
            playing = true;
            player.play(new int[]{4, 5, 6}, 0);
        }
    }

    public void stopPlayback() {
        playing = false;
        if (player != null) {
            player.releaseSoundPool();
        }
    }

    public void setVolume(int volumeLevel) {
        // Levels outside 1 to 100 percent are ignored.
        if (player != null && volumeLevel <= 100 && volumeLevel > 0) {
            player.setVolumeLevel(volumeLevel);
        }
    }

    @Override
    public void onPlaybackFinished() {
        if (playing) {
            startPlayback();
        }
    }
}
