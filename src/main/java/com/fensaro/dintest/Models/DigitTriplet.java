/*
 * Plain data holder for one trial. It keeps the sequence presented, the participant's response,
 * whether headphones were used, the SNR in dB and a duration, each behind its own getter and
 * setter. Nothing here computes or checks a value; callers fill and read it.
 */
package com.fensaro.dintest.Models;

public class DigitTriplet {

    private String presented; //The digit triplet sequence shown to the participant
    private String response;
    private boolean headphones;
    private double snr; //The dB SNR
    private int duration;


    public String getPresented() {
        return presented;
    }

    public void setPresented(String presented) {
        this.presented = presented;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public double getSnr() {
        return snr;
    }

    public void setSnr(int snr) {
        this.snr = snr;
    }

    public boolean isHeadphones() {
        return headphones;
    }

    public void setHeadphones(boolean headphones) {
        this.headphones = headphones;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

}
