/*
 * Turns the per-trial level history into test results: an average, a pass threshold, a target
 * volume and a level band.
 */
package com.fensaro.dintest;

class SnrUtils {

    public static double averageSnr(int[] snrHistory) {
        double averageSnr = -13;
        if (snrHistory != null) {
            int count = 0;
            double total = 0;
            // Indices 0 to 3, the start level and the three 4 dB steps, are skipped; a 24-entry
            // history averages indices 4 to 23.
            for (int i = 4; i < snrHistory.length; i++) {
                total += snrHistory[i];
                count++;
            }
            averageSnr = total / count;
        }
        return averageSnr;
    }

    public static boolean isSnrAcceptable(double averageSnr) {
        return averageSnr > -15.5;
    }


    /**
     * Converts SNR into Volume DB using a piecewise linear mapping
     */
    public static final int toVolumeDb(double snr) {

        // Casts truncate toward zero; e.g. -14 falls in the third band and gives 140 - 90 = 50,
        // while -18 gives 90 - 5 = 85.
        if (snr <= -19.0) {
            return (int) (snr * -3.3333333333333335 + 26.0);
        } else if (snr <= -17.2) {
            return (int) (snr * -5.0 - 5.0);
        } else if (snr <= -12) {
            return (int) (snr * -10.0 - 90.0);
        } else if (snr <= 0) {
            return (int) (snr * -2.5);
        } else {
            return 0;
        }

    }

    /**
     * Mapping of SNR to level index
     */
    public static int toLevelIndex(double snrDecimal) {

        // Example: -16.0 is above -16.5 and at most -15.5, so it returns 2.
        if (snrDecimal <= -18.1) {           //   <= -18.1  - 0
            return 0;
        } else if (snrDecimal <= -16.5) {    //  -18.1 -> -16.5 - 1
            return 1;
        } else if (snrDecimal <= -15.5) {    //  -16.5 -> -15.5 - 2
            return 2;
        } else if (snrDecimal <= -14.5) {    //  -15.5 -> -14.5 - 3
            return 3;
        } else {   //  above -14.5  - 4
            return 4;
        }
    }
}
