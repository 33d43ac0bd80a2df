package com.elrafen.ondeck.entities;

/**
 * A meet event as the run meet service lists it.
 */
public class RMMeetEvent extends ODObject {
}
