package com.rentevan.hanumanchalisa.medialPlayer;

/**
 * Time and progress conversions for the darshan screen's seek bar, which works in percent.
 */
public class Utilities {

    /**
     * Formats a duration as "m:ss", or "h:mm:ss" from one hour on.
     */
    public String milliSecondsToTimer(long milliseconds) {
        long hours = milliseconds / (1000 * 60 * 60);
        long minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (milliseconds % (1000 * 60)) / 1000;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }

    /**
     * Returns how far currentDuration is into totalDuration, from 0 to 100.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        return (int) ((double) currentDuration / totalDuration * 100);
    }

    /**
     * Returns the position in milliseconds that a progress in percent stands for.
     */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
