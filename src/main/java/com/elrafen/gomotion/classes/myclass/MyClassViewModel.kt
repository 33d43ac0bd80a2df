/*
 * Builds the class-and-slot list for the member schedule view and the member list for one chosen
 * slot. startGetClasses flattens every member's scheduled class instances, keeps one entry per
 * class/slot pair and publishes them through onGetClasses. Assigning currentSlotInstance then
 * gathers the matching instances and publishes them through onGetMemberOfInstance. Both read the
 * repository's scheduledMembers at call time.
 */
package com.elrafen.gomotion.classes.myclass

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.gomotion.classes.myclass.model.ScheduledSlotOfClass
import com.elrafen.sestudio.entities.MemberScheduledClass

class MyClassViewModel: BaseViewModel() {
    private val repository = MyClassesRepository
    var currentSlotInstance: ScheduledSlotOfClass? = null
        set(value) {
            field = value
            // fetch more instance with the same slot
            value?.let {
                // Only a non-null slot triggers a refresh, so assigning null leaves the last
                // published member list in place.
                getMembersSameSlot(it)
            }
        }
    val onGetClasses: SingleLiveEvent<List<ScheduledSlotOfClass>> by lazy { SingleLiveEvent() }
    val onGetMemberOfInstance: SingleLiveEvent<List<MemberScheduledClass>> by lazy { SingleLiveEvent() }

    fun getMembersSameSlot(slotOfClass: ScheduledSlotOfClass) {
        val members = fetAllSotOfClassInstances().filter {
            it.getClasId() == slotOfClass.classId && it.getSlotId() == slotOfClass.slotID
        }.sortedBy {
            it.member.fullNameInDetail
        }
        onGetMemberOfInstance.value = members
    }

    fun startGetClasses() {
        val instances = fetAllSotOfClassInstances() ?: return
        // The first instance of each pair supplies the entry's fields. For example, three members
        // booked into class 5, slot 2 yield one entry.
        val distinctClasses = instances.distinctBy {
            "${it.getClasId()} - ${it.getSlotId()}"
        }.map {
            ScheduledSlotOfClass(
                classId = it.getClasId(),
                slotID = it.getSlotId(),
                title = it.title,
                programName = it.programName,
                subProgramName = it.subProgramName,
                programNameColor = it.programColorName,
                durationString = it.durationString,
                startDate = repository.getClassDetail(it.getClasId())?.dateStart ?: it.startDate,
                instructorNames = it.instructorNames,
                instructorIds = it.getInstructorIds(),
                weekNames = it.slotItems
            )
        }
        onGetClasses.value = distinctClasses
    }

    private fun fetAllSotOfClassInstances(): List<MemberScheduledClass> {
        // Members whose scheduledClasses is null or empty add nothing.
        return repository.scheduledMembers.filter {
            !it.scheduledClasses.isNullOrEmpty()
        }.flatMap {
            (it.scheduledClasses ?: emptyList()) as List<MemberScheduledClass>
        }
    }

}
