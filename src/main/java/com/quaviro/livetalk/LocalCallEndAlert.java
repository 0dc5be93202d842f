package com.quaviro.livetalk;

import org.bradarex.apprtc.CallEndAlert;

/**
 * The end-call screen CallActivity starts by name when other mediation is enabled. It takes the
 * same extras as CallEndAlert; the call preloaded no AdMob or ironSource ads for it, so none are
 * placed.
 */
public class LocalCallEndAlert extends CallEndAlert {
}
