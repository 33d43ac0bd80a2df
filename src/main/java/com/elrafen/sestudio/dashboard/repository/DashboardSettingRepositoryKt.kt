/*
 * Adds a list lookup returning the first setting with the given dashboard type, or null if none.
 */
@file:JvmName("DashboardSettingRepositoryKt")

package com.elrafen.sestudio.dashboard.repository

import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.ondeck.ui.entities.DashboardSettingModel

fun List<DashboardSettingModel>.first(type: HomeDashboardType): DashboardSettingModel? = this.find { it.type == type }
