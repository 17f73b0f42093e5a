// Stand-in for the RongCloud call library's io.rong.calllib.RongCallCommon (its video profiles).
package io.rong.calllib;

public class RongCallCommon {
    /**
     * Holds only the 480P profile, while the library's enum also lists other resolutions.
     */
    public enum CallVideoProfile {
        VIDEO_PROFILE_480P
    }
}
