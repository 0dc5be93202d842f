/*
 * Packages one deferred call as a Runnable. The constructor stores a kind, a target and a single
 * argument, and run() uses the kind to pick a static method, casting target and argument to that
 * method's parameter types. One class thus carries ICE candidates, data-channel text, chat and
 * layout updates, media-player start notices, bitrate changes and recorded audio samples onto
 * whichever thread or executor runs it.
 */
package org.bradarex.apprtc;

import android.view.View;

import org.webrtc.IceCandidate;
import org.webrtc.audio.JavaAudioDeviceModule;

public final class PeerActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PeerActionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public final void run() {
        // Kinds 0 to 6 map to fixed handlers and any other value falls through to the audio-sample
        // case. The creator must pair each kind with the matching target and argument types,
        // because a mismatch surfaces as ClassCastException inside run().
        switch (this.kind) {
            case 0 -> PeerConnectionClient.PCObserver.handleIceCandidate((PeerConnectionClient.PCObserver) this.target, (IceCandidate) this.argument);
            case 1 -> DataChannelObserver.handleTextMessage((DataChannelObserver) this.target, (String) this.argument);
            case 2 -> CallActivity.updatePipBlurHeight((CallActivity)this.target, (View)this.argument);
            case 3 -> CallActivity.addChatMessage((CallActivity)this.target, (String)this.argument);
            case 4 -> MediaPlayerHelper.notifyStarted((MediaPlayerHelper) this.target, (MediaPlayerHelper.Callbacks) this.argument);
            case 5 -> PeerConnectionClient.sendDataChannelMessage((PeerConnectionClient) this.target, (String) this.argument);
            case 6 -> PeerConnectionClient.setVideoMaxBitrateInternal((PeerConnectionClient) this.target, (Integer) this.argument);
            default -> RecordedAudioToFileController.handleAudioSamples((RecordedAudioToFileController) this.target, (JavaAudioDeviceModule.AudioSamples) this.argument);
        }
    }
}
