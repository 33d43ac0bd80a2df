package com.elrafen.sestudio.entities;

import com.elrafen.ondeck.entities.ODObject;

/**
 * Base of the instructor records a class carries.
 */
public class BaseInstructor extends ODObject {
}
