/*
 * Maps a requested ad size to a standard size from the interstitial or banner list. findBestSize
 * takes the nearest listed size that fits inside the request. It keeps the request itself when
 * that candidate does not fit or the request exceeds it by more than 1.5 times on either axis.
 */
package com.bravotra.android.core.util;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class AdSizeMatcher {

    public static List<Point> getInterstitialSizes() {
        List<Point> standardSizes = new ArrayList<>();
        standardSizes.add(new Point(320, 480)); // phone portrait
        standardSizes.add(new Point(480, 320)); // phone landscape
        standardSizes.add(new Point(600, 1024)); // tablet portrait
        standardSizes.add(new Point(1024, 600)); // tablet landscape
        standardSizes.add(new Point(768, 1024)); // tablet portrait
        standardSizes.add(new Point(1024, 768)); // tablet landscape
        return standardSizes;
    }

    public static List<Point> getBannerSizes() {
        List<Point> standardSizes = new ArrayList<>();
        standardSizes.add(new Point(300, 50));
        standardSizes.add(new Point(320, 50)); // standard phone banner
        standardSizes.add(new Point(300, 250)); // MREC
        standardSizes.add(new Point(320, 480)); // phone portrait
        standardSizes.add(new Point(480, 320)); // phone landscape
        standardSizes.add(new Point(728, 90)); // tablet top
        standardSizes.add(new Point(90, 728)); // tablet side
        standardSizes.add(new Point(600, 1024)); // tablet portrait
        standardSizes.add(new Point(1024, 600)); // tablet landscape
        standardSizes.add(new Point(768, 1024)); // tablet portrait
        standardSizes.add(new Point(1024, 768)); // tablet landscape
        return standardSizes;
    }

    /**
     * Squared distance avoids a square root and is only compared; for example, (320,50) to
     * (300,50) gives 400.
     */
    public static double squaredDistance(Point p1, Point p2) {
        return Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2);
    }

    public static Point findNearestSize(Point size, List<Point> standardSizes) {
        Point nearest = null;
        double nearestDistance = -1;
        for (Point candidate : standardSizes) {
            double distance = squaredDistance(size, candidate);
            // The first entry is always taken as a start, even if it does not fit. Later entries
            // replace it only when strictly closer and no larger than size on either axis, so ties
            // keep the earlier one. For example, for 330x60 among banners, 300x50 starts at 1000
            // and 320x50 wins at 200. An empty list yields null.
            if (nearestDistance == -1 || (distance < nearestDistance && isLargerOrEqual(size, candidate))) {
                nearest = candidate;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    public static Point findBestSize(Point size, boolean isInterstitial) {
        Point candidate = findCandidateSize(size, isInterstitial);

        // For example, 400x60 gets 320x50 with scales 1.25 and 1.2, so 320x50 is used; 500x60 also
        // gets 320x50, but its horizontal scale is 1.5625, so 500x60 itself is returned.
        if (!isScaleTooLarge(size, candidate)) {
            return candidate;
        }

        return size;
    }

    public static Point findCandidateSize(Point size, boolean isInterstitial) {
        if (isInterstitial) {
            return findNearestSize(size, getInterstitialSizes());
        } else {
            return findNearestSize(size, getBannerSizes());
        }
    }

    public static boolean isLargerOrEqual(Point large, Point small) {
        return large.x >= small.x && large.y >= small.y;
    }


    /**
     * A candidate larger than the request on either axis also counts as too large, which covers a
     * non-fitting first entry.
     */
    private static boolean isScaleTooLarge(Point requestedSize, Point candidate) {
        if (!isLargerOrEqual(requestedSize, candidate))
            return true;

        float maxScale = 1.5f;
        float scaleX = (float)requestedSize.x / (float)candidate.x;
        float scaleY = (float)requestedSize.y / (float)candidate.y;
        return scaleX > maxScale || scaleY > maxScale;
    }

}
