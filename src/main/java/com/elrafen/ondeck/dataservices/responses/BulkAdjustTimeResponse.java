package com.elrafen.ondeck.dataservices.responses;

/**
 * Reply to a bulk entry time adjustment.
 */
public class BulkAdjustTimeResponse extends Response {
}
