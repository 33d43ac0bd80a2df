package com.elrafen.ondeck.dataservices.responses;

/**
 * Reply to creating, updating or deleting a relay team.
 */
public class RelayTeamsResponse extends Response {
}
