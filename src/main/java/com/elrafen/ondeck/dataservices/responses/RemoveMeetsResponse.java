package com.elrafen.ondeck.dataservices.responses;

/**
 * Reply to removing meets.
 */
public class RemoveMeetsResponse extends Response {
}
