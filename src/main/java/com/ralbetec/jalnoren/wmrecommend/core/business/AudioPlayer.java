package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.media.MediaPlayer;

/** The one player of a shown recommendation's audio: started on show, released on close and on exit. */
public final class AudioPlayer {

    public static AudioPlayer instance;

    public MediaPlayer mediaPlayer;
}
