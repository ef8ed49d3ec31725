/*
 * Holds a list of waveform points, each with a single int x, and creates that list on demand.
 */
package com.lorretra.manridyblelib.msql.DataBean;

import java.util.ArrayList;

/**
 * Waves
 */

public class WavesBean {
    private ArrayList<WaveData> save_waves;

    public ArrayList<WaveData> getSave_waves() {
        // Creates an empty list on first access, and again after setSave_waves(null), so callers
        // can add points without a null check.
        if (save_waves == null) save_waves = new ArrayList<>();
        return save_waves;
    }

    public void setSave_waves(ArrayList<WaveData> save_waves) {
        this.save_waves = save_waves;
    }

    public static class WaveData {
        private int x;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }
    }
}
