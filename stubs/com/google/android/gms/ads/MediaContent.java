// Stand-in for Google Mobile Ads (not served by Maven Central): the media of a native ad; stand-in ads have no video.
package com.google.android.gms.ads;

public class MediaContent {
    private final VideoController videoController = new VideoController();

    public boolean hasVideoContent() {
        return false;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
