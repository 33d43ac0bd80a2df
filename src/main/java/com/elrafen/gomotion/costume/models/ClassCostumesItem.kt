/*
 * Carries one costume item of a lesson class, with its pricing, sizing, vendor, image and audit
 * data, as a read-only data class extending ODObject.
 */
package com.elrafen.gomotion.costume.models

import com.elrafen.ondeck.entities.ODObject
import java.util.Date

/**
 * All properties are vals, so any change goes through copy(), and copies share the same Date and
 * List instances.
 */
data class ClassCostumesItem(
    val charged: Boolean,
    val classDeleted: Int,
    val classTitle: String,
    val color: String,
    val cost: Double,
    val createdAt: Date,
    val createdBy: Long,
    val deletable: Boolean,
    val enableAutoSize: Boolean,
    val gender: String,
    val imageUrl: String,
    val importedFrom: Long,
    val itemSKU: String,
    val lastModifiedAt: Date,
    val lastModifiedBy: Long,
    val lessonClassId: Long,
    val name: String,
    val note: String,
    val price: Double,
    val showOnParent: Boolean,
    val sizeOptions: List<Any>,
    val sizeOptionsAsString: String,
    val teamId: Long,
    val uploadImageUrl: String,
    val vendorId: Long,
    val vendorName: String,
    val webUrl: String
): ODObject()
