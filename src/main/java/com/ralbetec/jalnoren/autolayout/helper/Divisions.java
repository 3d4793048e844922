package com.ralbetec.jalnoren.autolayout.helper;

/**
 * Stretchable ranges of a nine-patch bitmap along one axis.
 */
public final class Divisions {

    private Divisions() {
    }

    /** The pixels from start (inclusive) to stop (exclusive) stretch. */
    public static final class Division {
        public final int start;
        public final int stop;

        public Division(int start, int stop) {
            this.start = start;
            this.stop = stop;
        }

        public int getStart() {
            return start;
        }

        public int getStop() {
            return stop;
        }
    }
}
