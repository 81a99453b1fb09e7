/*
 * Carries the settings for joining an audio room (a channel profile plus auto-publish and
 * auto-subscribe-audio flags) and hands them to native code through the @CalledByNative getters.
 * The fields are public and are read at call time, so a change made after construction is what
 * native code sees on its next read. getProfile translates the enum into the integer code the
 * native side expects.
 */
package com.ss.bytertc.engine;

import com.ss.bytertc.engine.type.ChannelProfile;

import org.webrtc.CalledByNative;

public class AudioRoomConfig {
    public ChannelProfile profile;
    public boolean isAutoPublish;
    public boolean isAutoSubscribeAudio;

    public AudioRoomConfig(ChannelProfile profile, boolean isAutoPublish, boolean isAutoSubscribeAudio) {
        this.profile = profile;
        this.isAutoPublish = isAutoPublish;
        this.isAutoSubscribeAudio = isAutoSubscribeAudio;
    }

    @CalledByNative
    public int getProfile() {
        // Any profile not matched by a case below is returned as 0.
        int profileType = 0;
        // profile must be non-null, since switching on a null enum reference throws
        // NullPointerException. Example: CHANNEL_PROFILE_KTV yields 11 and CHANNEL_PROFILE_GAME
        // yields 2.
        switch (profile) {
            case CHANNEL_PROFILE_CHAT_ROOM:
                profileType = 6;
                break;
            case CHANNEL_PROFILE_CHAT:
                profileType = 5;
                break;
            case CHANNEL_PROFIEL_VR_CHAT:
                profileType = 13;
                break;
            case CHANNEL_PROFIEL_MEETING:
                profileType = 16;
                break;
            case CHANNEL_PROFILE_LW_TOGETHER:
                profileType = 7;
                break;
            case CHANNEL_PROFILE_KTV:
                profileType = 11;
                break;
            case CHANNEL_PROFILE_INTERACTIVE_PODCAST:
                profileType = 10;
                break;
            case CHANNEL_PROFILE_CO_HOST:
                profileType = 9;
                break;
            case CHANNEL_PROFILE_CLOUD_GAME:
                profileType = 3;
                break;
            case CHANNEL_PROFILE_CLASSROOM:
                profileType = 18;
                break;
            case CHANNEL_PROFILE_CHORUS:
                profileType = 12;
                break;
            case CHANNEL_PROFILE_MEETING_ROOM:
                profileType = 17;
                break;
            case CHANNEL_PROFILE_GAME:
                profileType = 2;
                break;
            case CHANNEL_PROFILE_LIVE_BROADCASTING:
                profileType = 1;
                break;
            case CHANNEL_PROFILE_GAME_STREAMING:
                profileType = 14;
                break;
            case CHANNEL_PROFILE_GAME_HD:
                profileType = 8;
                break;
            case CHANNEL_PROFILE_LOW_LATENCY:
                profileType = 4;
                break;
            case CHANNEL_PROFILE_LAN_LIVE_STREAMING:
                // The final case needs no break because control leaves the switch right after it.
                profileType = 15;
        }

        return profileType;
    }

    /**
     * Plain accessors for native code; they return whatever the public fields hold at the moment
     * of the call.
     */
    @CalledByNative
    public boolean isAutoSubscribeAudio() {
        return this.isAutoSubscribeAudio;
    }

    @CalledByNative
    public boolean isAutoPublish() {
        return this.isAutoPublish;
    }
}
