/*
 * Common contract for types that expose a class's skill list.
 */
package com.elrafen.sestudio.entities;

import java.util.List;

public interface IClassInfo {
    List<Skill> getSkills();
}
