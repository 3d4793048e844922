/*
 * Process-wide eager singleton that holds a multi-process flag for ads and one strategy-update
 * listener. onAdStrategyUpdate forwards to that listener only when one is set.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad;

public class AdInitHelper {

    private static final AdInitHelper INSTANCE = new AdInitHelper();

    boolean enableAdMultiProcess = false;

    /**
     * Holds a single listener: each setAdStrategyUpdateListener call replaces it, and passing null
     * turns onAdStrategyUpdate back into a no-op.
     */
    IAdStrategyUpdateListener adStrategyUpdateListener;

    public static AdInitHelper getInstance() {
        return INSTANCE;
    }

    public void enableAdMultiProcess(boolean enableAdMultiProcess){
        this.enableAdMultiProcess = enableAdMultiProcess;
    }


    public boolean isEnableAdMultiProcess(){
        return enableAdMultiProcess;
    }


    public void onAdStrategyUpdate(){
        // The null check makes the call harmless before any listener has been registered.
        if (adStrategyUpdateListener!=null){
            adStrategyUpdateListener.onAdStrategyUpdate();
        }
    }

    public void setAdStrategyUpdateListener(final IAdStrategyUpdateListener listener){
        this.adStrategyUpdateListener = listener;
    }

    public interface IAdStrategyUpdateListener{
        void onAdStrategyUpdate();
    }
}
