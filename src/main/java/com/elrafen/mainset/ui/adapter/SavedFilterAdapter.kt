/*
 * Shows saved filters as a list with optional group headers, and greys out each filter row while
 * any filter it depends on is unlinked or has no values. setItems first links each dependency to
 * the filter whose definition fieldName equals the dependency path. It then rebuilds the items as
 * a header before each filter with a non-blank group name, followed by the filter row.
 * getViewHolder and onBindViewHolder choose the holder by SECTION_TYPE or CONTENT_TYPE, and
 * getData returns only the filters. Each row holder copies the click listener when it is created,
 * so the listener must be set before rows are made.
 */
package com.elrafen.mainset.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.core.databinding.BaseFilterValueGroupItemBinding
import com.elrafen.core.databinding.BaseFilterValueItemBinding
import com.elrafen.dataviews.configs.Filter
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.mainset.model.IFilterDefinition
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.managers.OnDeckResources
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.apache.commons.lang.StringUtils

class SavedFilterAdapter(context: Context) : BaseAdapter(context) {
    private class BaseFilterSectionViewHolder(val itemBinding: BaseFilterValueGroupItemBinding) :
        BaseViewHolder<String>(itemBinding.root) {
        override fun bind(data: String?) {
            itemBinding.root.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            itemBinding.tvSection.text = data
        }
    }

    private class BaseFilterItemViewHolder(val itemBinding: BaseFilterValueItemBinding) :
        BaseViewHolder<BaseFilter>(itemBinding.root) {
        /**
         * Assigned once in getViewHolder; changing the adapter's onClickListener later does not
         * reach holders that already exist.
         */
        var onItemClicked: OnClickListener? = null

        init {
            itemBinding.root.setOnClickListener {
                onItemClicked?.onClick(
                    adapterPosition,
                    data
                )
            }
        }

        override fun bind(data: BaseFilter?) {
            // Null data throws here; without a definition the row only logs the filter name and
            // keeps whatever its views showed before.
            val definition = data!!.definition
            if (definition == null) {
                LogUtil.e("BaseFilter Not found definition of ${data.filterName}",null)
                return
            }
            val disable = checkDisable(definition)
            // The result is written back onto the filter, so the colour choice below and other
            // code read the same state.
            data.isDisable = disable
            itemBinding.root.isEnabled = !disable
            val title =
                OnDeckResources.changeImpl(definition.name) ?: definition.name
            itemBinding.txtTitle.text = title
            itemBinding.txtTitle.setTextColor(
                UIHelper.getResourceColor(
                    if (disable) R.color.gray_disable else R.color.primary_black
                )
            )
            val filterValueCount = data.filterValueCount
            val hasValues = filterValueCount > 0
            UIHelper.setVisible(itemBinding.txtCount, hasValues)
            if (hasValues) {
                // A range filter always shows 1; a list filter with 3 values shows 3. Rows with a
                // count of zero hide the badge.
                val value = if (definition.isRange) 1 else filterValueCount
                itemBinding.txtCount.text = value.toString()
            }

            val summaryString =
                if (TextUtils.isEmpty(data.valuesSummary)) FilterHelper.getSummaryString(data) else data.valuesSummary
            val hasSummary = !StringUtils.isEmpty(summaryString)
            UIHelper.setVisible(itemBinding.txtOptions, hasSummary)
            // The text is cleared when hidden, so a recycled row shows no old summary.
            itemBinding.txtOptions.text = if (!hasSummary) "" else summaryString
            val colorRes =
                (if (data.isDisable) R.color.blizzard_blue else R.color.primary_blue)
            itemBinding.txtOptions.setTextColor(
                UIHelper.getResourceColor(
                    colorRes
                )
            )
        }

        /**
         * Returns true at the first dependency that has no linked filter or whose filter has zero
         * or fewer values. A definition without dependencies is never disabled. The links come
         * from createDependency in setItems.
         */
        private fun checkDisable(definition: IFilterDefinition): Boolean {
            definition.dependencies.forEach {
                if(it.iFilter == null || it.iFilter.getFilterValueCount() <=0){
                    return true;
                }
            }
            return false;
        }
    }

    interface OnClickListener {
        fun onClick(index: Int, data: BaseFilter);
    }

    var onClickListener: OnClickListener? = null;
    /**
     * View types other than the two constants fall back to BaseAdapter.
     */
    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return if (viewType == SECTION_TYPE) {
            val itemBinding = BaseFilterValueGroupItemBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
            BaseFilterSectionViewHolder(itemBinding)
        } else if (viewType == CONTENT_TYPE) {
            val itemBinding = BaseFilterValueItemBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
             // Takes the listener's value at creation time.
             BaseFilterItemViewHolder(itemBinding).apply {
                 onItemClicked = onClickListener
            }
        } else {
            super.getViewHolder(parent, viewType)
        }
    }

    /**
     * Every item is cast to BaseItem. Filter rows bind through setData and headers through bind
     * with the group-name String.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is BaseFilterItemViewHolder) {
            val baseItem = items[position] as BaseItem
            // A content item whose data is not a BaseFilter is left unbound and keeps its old
            // views.
            val filter = baseItem.data as? BaseFilter ?: return
            holder.setData(filter)
        } else if (holder is BaseFilterSectionViewHolder) {
            val baseItem = items[position] as BaseItem
            holder.bind(baseItem.data as String)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    fun setItems(data: List<BaseFilter>){
        // Dependencies are linked before the rows are built, so the disabled check at bind time
        // sees the current list.
        createDependency(data);
        items.clear()
        data.forEach {
            val iDefinition = it.definition as? IFilterDefinition
            // Only definitions that are a Filter supply a group name. For example, A and B in
            // group "Time" plus C with no group give [Time, A, Time, B, C].
            val groupName = (iDefinition as? Filter)?.groupName ?: ""
            if(org.apache.commons.lang.StringUtils.isNotBlank(groupName)){
                items.add(BaseItem(SECTION_TYPE, groupName));
            }
            items.add(BaseItem(CONTENT_TYPE, it));
        }
    }

    fun getData(): List<BaseFilter> {
        // Drops the headers and keeps the filters in list order.
        return items.filter { it.type == CONTENT_TYPE }.map { it.data as BaseFilter};
    }

    private fun createDependency(items: Collection<BaseFilter>) {
        // Filters with a null or empty fieldName are left out of the map; with duplicate names,
        // toMap keeps the later filter.
        val map = items.map {
            return@map Pair(it.definition?.fieldName, it);
        }.filter { !it.first.isNullOrEmpty() }.toMap();
        items.forEach { filter ->
            val definition = filter.definition ?: return@forEach
            if(definition.dependencies.isEmpty()) return@forEach;
            definition.dependencies.forEach {
                // A path with no matching filter sets iFilter to null, which makes the dependent
                // filter disabled.
                it.iFilter = map[it.path]
            }
        }
    }

    companion object {
        /**
         * These values serve both as BaseItem types and as RecyclerView view types.
         */
        const val SECTION_TYPE = 0;
        const val CONTENT_TYPE = 1;

    }
}
