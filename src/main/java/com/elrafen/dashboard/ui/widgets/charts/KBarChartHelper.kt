package com.elrafen.dashboard.ui.widgets.charts

import kotlin.math.max

class KBarChartHelper {
    companion object{
        /**
         * adjust XMax, depends on barSize
         */
        fun adjustXMax(initValue:Float,maxs:List<Float>,labelCount:Int):Float{
            // Starting guess is the first bar size times labelCount, or initValue when maxs is
            // empty.
            var xMax :Float = if(maxs.isNotEmpty()){
                maxs[0] * labelCount
            }else{
                initValue
            }

            // without any bar size there is nothing to scale by
            var maxBarSize = maxs.firstOrNull() ?: return xMax
            var realXMax = 0f
            // Takes the first bar size whose span over labelCount reaches initValue, e.g. sizes
            // 2,5 with 4 labels and initValue 15 gives 20.
            for(barSize in maxs) {
                maxBarSize = max(barSize, maxBarSize)
                realXMax = barSize.times(labelCount)
                if (realXMax >= initValue) {
                    xMax = realXMax
                    break
                }
            }
            // grow by the largest bar size until the initial value is reached
            if(realXMax < initValue ){
                // a bar size that cannot grow the axis leaves the initial value
                if(maxBarSize <= 0f) return initValue
                xMax = realXMax
                while(xMax < initValue){
                    xMax+=maxBarSize
                }
            }
            return xMax
        }
    }
}
