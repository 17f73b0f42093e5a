// Stand-in for the RongCloud call library's io.rong.calllib.RongCallClient (no calls here; it keeps
// the video profile it is given).
package io.rong.calllib;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();
    private RongCallCommon.CallVideoProfile videoProfile;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public void setVideoProfile(RongCallCommon.CallVideoProfile profile) {
        videoProfile = profile;
    }
}
