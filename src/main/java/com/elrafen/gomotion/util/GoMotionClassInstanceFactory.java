/*
 * Extends the core instance factory so GomoStringsFilter is created by reflection through its
 * no-argument constructor; any other class, or a failed creation, falls back to the base factory.
 */
package com.elrafen.gomotion.util;

import com.elrafen.core.CoreClassInstanceFactory;

public class GoMotionClassInstanceFactory extends CoreClassInstanceFactory {
    @Override
    public <T> T getClassInstance(Class<T> clazz) {
        Object instance = null;
        try{
            if(clazz == GomoStringsFilter.class){
                instance = GomoStringsFilter.class.newInstance();
            }
        } catch (Exception ex){}
        if(instance != null){
            return (T)instance;
        }

        return super.getClassInstance(clazz);
    }
}
