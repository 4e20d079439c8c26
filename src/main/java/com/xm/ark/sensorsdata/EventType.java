/*
 * Each constant carries two flags: TRACK alone is marked as a track event, and both profile kinds
 * are marked as profile updates.
 */
package com.xm.ark.sensorsdata;

/**
 * 埋点事件的种类：事件或用户属性
 */
enum EventType {
    TRACK(true, false),
    PROFILE_SET(false, true),
    PROFILE_SET_ONCE(false, true);

    private final boolean track;
    private final boolean profile;

    EventType(boolean track, boolean profile) {
        this.track = track;
        this.profile = profile;
    }

    boolean isTrack() {
        return track;
    }

    boolean isProfile() {
        return profile;
    }
}
