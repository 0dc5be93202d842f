/*
 * Abstract base for ad loaders that keeps the error factory given at construction, a concurrent
 * map of loaded ads, and a signal generator and metadata set later.
 */
package com.unity3d.scar.adapter.common;

import signalapi.SignalGenerator;
import admodel.SignalMetadata;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ScarAdapter implements ScarAdLoader {
    public final ErrorFactory<ScarError> factory;
    public final ConcurrentHashMap loadedAds = new ConcurrentHashMap();
    public SignalGenerator signalGenerator;
    public SignalMetadata metadata;

    public ScarAdapter(ErrorFactory<ScarError> scarErrorFactory) {
        this.factory = scarErrorFactory;
    }
}
