/*
 * Declares an empty routing class with no members.
 */
package com.elrafen.sportsmotion.routing;

public class RoutingService {
}
