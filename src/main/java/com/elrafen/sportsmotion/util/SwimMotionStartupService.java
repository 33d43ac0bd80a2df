/*
 * Offers a static start method whose body performs no action.
 */
package com.elrafen.sportsmotion.util;

public class SwimMotionStartupService {
    public static void start() {

    }
}
