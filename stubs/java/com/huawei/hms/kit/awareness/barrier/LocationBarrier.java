// Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness.barrier.LocationBarrier), a plain stand-in; bad
// coordinates or radius are refused as the host would.
package com.huawei.hms.kit.awareness.barrier;

/**
 * Builds barriers that hold only a text of kind, centre and radius; area throws on out-of-range
 * coordinates or a non-positive radius.
 */
public final class LocationBarrier {
    private LocationBarrier() {
    }

    private static String area(double latitude, double longitude, double radius) {
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180 || radius <= 0) {
            throw new IllegalArgumentException("invalid location barrier area");
        }
        return "(" + latitude + "," + longitude + " r=" + radius + ")";
    }

    public static AwarenessBarrier enter(double latitude, double longitude, double radius) {
        return new AwarenessBarrier("location.enter" + area(latitude, longitude, radius));
    }

    public static AwarenessBarrier stay(double latitude, double longitude, double radius, long timeOfDuration) {
        return new AwarenessBarrier("location.stay" + area(latitude, longitude, radius) + " " + timeOfDuration + "ms");
    }

    public static AwarenessBarrier exit(double latitude, double longitude, double radius) {
        return new AwarenessBarrier("location.exit" + area(latitude, longitude, radius));
    }
}
