/*
 * Represents one selectable filter value, identified by its numeric id, and decides whether a
 * given object matches it. isMatched compares numbers and lists directly. Members, swimmers and
 * other objects go to checkMatchImpl. It calls each public getter annotated with FilterHelper for
 * this option's class, feeds the returned value back into isMatched, and combines the results by
 * the annotation's AND or OR condition.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.mainset.model.TestSetReport;
import com.elrafen.ondeck.utilities.LogUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang3.ArrayUtils;

public class FilterOption extends ODObject {
	private static final long serialVersionUID = 1670515324048119027L;
	private String name;
	private String optionName;
	private boolean isIgnored;
	
	public FilterOption(){
		
	}
	
	public FilterOption(int id, String name){
		super();
		this.name = name;
		this.setId(id);
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOptionName() {
		return optionName;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}

	public int getOptionValue() {
		return this.getId();
	}

	public boolean isIgnored() {
		return isIgnored;
	}

	public void setIgnored(boolean isIgnored) {
		this.isIgnored = isIgnored;
	}
	
	public boolean isValidOption(){
  	return true;
  }
	
  public boolean isDeleted() {
    return false;
  }
  
  public boolean isUndefined() {
    return (name.equalsIgnoreCase("Undefined") || name.equalsIgnoreCase("Not Specified"));
  }

  /**
   * Numbers are compared through their text form, which NumberUtils.toInt turns into 0 when it is
   * not an integer, so Integer 7 matches id 7 while Double 7.0 matches only id 0.
   */
  public boolean isMatched(Object checkedObject) {
  	if (checkedObject instanceof Number) {
  		return getId() == NumberUtils.toInt(String.valueOf(checkedObject));
		}
		// A list matches when it contains this option's id.
		if (checkedObject instanceof List) {
			return ((List) checkedObject).contains(getId());
		}
		if (checkedObject instanceof Member) {
			return isMemberMatched((Member) checkedObject);
		}
		if (checkedObject instanceof Swimmer) {
			return isSwimmerMatched((Swimmer) checkedObject);
		}
		// other objects: match through their @FilterHelper getters
		return checkMatchImpl(checkedObject);
	}

	/**
	 * Hooks for subclasses that match members, swimmers or test-set results by their own rule; by
	 * default they match through the @FilterHelper getters like any other object.
	 */
	public boolean isMemberMatched(Member member) {
		return checkMatchImpl(member);
	}

	public boolean isSwimmerMatched(Swimmer swimmer) {
		return checkMatchImpl(swimmer);
	}

	public boolean isSwimmerResultMatched(TestSetReport.SwimmerResult swimmerResult) {
		return checkMatchImpl(swimmerResult);
	}

	/**
	 * With no matching annotated getter the result stays true. A null getter value or a failed
	 * call counts as no match. OR stops at the first match and AND at the first miss; otherwise
	 * the last getter's result decides, and getMethods returns getters in no set order.
	 */
	private boolean checkMatchImpl(Object checkedObj) {
		Method[] methods = checkedObj.getClass().getMethods();
		boolean result = true;
		for (Method m : methods) {
			FilterHelper fh = m.getAnnotation(FilterHelper.class);
			if (fh != null && ArrayUtils.contains(fh.filterClass(), this.getClass())) {
				Constants.CONDITION_TYPE filterCondition = fh.type();
				m.setAccessible(true);
				try {
					Object currentCheckedObj = m.invoke(checkedObj);
					if (currentCheckedObj != null) {
						result = isMatched(currentCheckedObj);
					} else {
						result = false;
					}
				} catch (Exception e) {
					LogUtils.d(e.toString());
					result = false;
				}
				if(result && m.getName().toLowerCase().contains("getlocation")) {
				}
				if (result == true && filterCondition == Constants.CONDITION_TYPE.OR) {
					break;
				}
				if (result == false && filterCondition == Constants.CONDITION_TYPE.AND) {
					break;
				}
			}
		}
		return result;
	}
}
