/*
 * Finds which time standards a swimmer's top time meets for one event, split into "made cut" and
 * "did not make cut" groups. Set swimmerTopTime and member before calling loadTimeStandardDetails.
 * That method asks TimeStandardDataManager for standards that match the event's course, stroke,
 * gender and distance. It then drops standards whose age range or relay flag does not fit, and
 * groups the rest by comparing each standard's time with the swimmer's. The flat list and its
 * sections are posted together through onTimeStandardLoaded.
 */
package com.elrafen.swimcore.besttime.member.madecut

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.SwimmerBestTime
import com.elrafen.ondeck.entities.SwimmerTopTime
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.vn.daltenor.widget.SectionListView

class SwimmerBestTimeEventMadeCutViewModel : BaseViewModel() {
    /**
     * Posted only on a successful load, pairing the filtered standards with their non-empty
     * sections.
     */
    val onTimeStandardLoaded: MutableLiveData<Pair<List<TimeStandardDetail>, List<SectionListView.Section<TimeStandardDetail>>>> by lazy {
        MutableLiveData<Pair<List<TimeStandardDetail>, List<SectionListView.Section<TimeStandardDetail>>>>()
    }

    lateinit var swimmerTopTime: SwimmerTopTime
    lateinit var bestTimeEvent: SwimmerBestTime
    lateinit var member: Member

    /**
     * Shows the progress indicator here; it is hidden again in either onResponse or onError.
     */
    fun loadTimeStandardDetails(){
        showWaitingProgress.value = true
        TimeStandardDataManager
                .getTimeStandardDetail(TimeStandardDataManager.getSelectedBestTimeStandardList(),
                        swimmerTopTime.courseId,
                        swimmerTopTime.stroke,
                        genderIdForTimeStandard(member),
                        swimmerTopTime.distance,
                        0,
                        object:
                                BaseDataManager.DataManagerListener<List<TimeStandardDetail>> {
                            override fun onPrepare() {

                            }

                            override fun onResponse(data: List<TimeStandardDetail>) {
                                val list: ArrayList<TimeStandardDetail> = ArrayList()
                                for (item in data){
                                    // The member's value at this standard's age-up date, which is
                                    // checked against ageLow and ageHigh below.
                                    val dobRef = member.getAgeUpDate(item.ageUpDate)
                                    // An ageLow of zero or less means no lower bound; for example
                                    // ageLow 11 with dobRef 10 skips the standard.
                                    if(item.ageLow > 0 && dobRef < item.ageLow){
                                        //low
                                        continue
                                    }
                                    // An ageHigh of zero or less means no upper bound; otherwise
                                    // the item is skipped when ageHigh < dobRef, so ageHigh 12
                                    // drops dobRef 13 but keeps dobRef 12.
                                    if(item.ageHigh in 1..(dobRef -1)){
                                        //high
                                        continue
                                    }
                                    // Relay standards are kept only for a relay top time, and
                                    // individual standards only for an individual one.
                                    if(item.isRelayEvent != swimmerTopTime.isRelay){
                                        continue
                                    }
                                    list.add(item)
                                }
                                onTimeStandardLoaded.setValue(Pair(list,getSections(list)))
                                showWaitingProgress.setValue(false)
                            }

                            override fun onError(message: String) {
                                showWaitingProgress.setValue(false)
                                showError.setValue(message)
                            }
                        }, null)
    }

    private fun genderIdForTimeStandard(member: Member): Int {
        // A gender of 1 maps to 1, and every other value, including unset ones, maps to 2.
        return if(member.gender == 1) 1 else 2
    }

    /**
     * A null source counts as empty, and empty sections are dropped so that only groups with
     * entries appear.
     */
    private fun getSections(source: List<TimeStandardDetail>?): List<SectionListView.Section<TimeStandardDetail>> {
        val sections = getSectionsByMadeCut(source ?: listOf())
        val result = ArrayList<SectionListView.Section<TimeStandardDetail>>()
        for(i in 0..sections.size-1){
            if(sections[i].items.size > 0){
                result.add(sections[i])
            }
        }
        return result
    }

    private fun getSectionsByMadeCut(inputList:List<TimeStandardDetail> ): List<SectionListView.Section<TimeStandardDetail>> {
        // Sorted by time in descending order, so the slowest standard comes first in each group.
        val sortedList = inputList.sortedWith(Comparator { obj1, obj2 -> (obj2.time - obj1.time).toInt() })
        val mapMadeCut = HashMap<String, ArrayList<TimeStandardDetail>>()
        val titles = ArrayList<String>()
        val madeCut = UIHelper.getResourceString(R.string.label_made_cut)
        val didNotMadeCut = UIHelper.getResourceString(R.string.label_did_not_make_cut)
        // The order of titles fixes the section order, with "made cut" first.
        titles.add(madeCut)
        titles.add(didNotMadeCut)
        sortedList.forEach {
            // the cut is made when the standard's time is not faster than the swimmer's time
            val key =
                if(it.time >= swimmerTopTime.timeInPercentages) madeCut
                else didNotMadeCut
            if (!mapMadeCut.containsKey(key)) {
                mapMadeCut[key] = arrayListOf()
            }
            mapMadeCut[key]?.add(it)
        }
        return buildHeaders(titles, mapMadeCut)
    }

    private fun buildHeaders(titles: List<String>,
                             map: Map<String, List<TimeStandardDetail>>):
            List<SectionListView.Section<TimeStandardDetail>> {
        val result = ArrayList<SectionListView.Section<TimeStandardDetail>>()
        // Each title gets a section even if no item fell under it; ids are 1-based by position.
        for (i in 0..titles.size - 1) {
            val section = SectionListView.Section<TimeStandardDetail>()
            val list: List<TimeStandardDetail> = map[titles[i]] ?: ArrayList()

            section.items = ArrayList<TimeStandardDetail>(list)
            section.setTitle(titles[i])
            section.setHidden(false)
            section.setOpenned(true)
            section.setId(i + 1)
            result.add(section)
        }
        return result
    }

}
