package com.qualara.tools.dio;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class stores Value objects as keys to value labels.  A value label pair is added with
 * the addValueLabel method.
 */
public class ValueLabelMap {

    private Map<IValue, String> mValueLables;

    /**
     * Constructs a ValueLeblMap object.
     */
    public ValueLabelMap() 
    {
        mValueLables = new LinkedHashMap<IValue, String>();
    }

    /**
     * Constructs a vlMap object from an existing vlMap
     * @param valueLabelMap an existing vlMap
     */
    public ValueLabelMap(Map<IValue, String> valueLabelMap) 
    {
        mValueLables = new LinkedHashMap<IValue, String>();
        mValueLables.putAll(valueLabelMap);
    }

    /**
     * Adds a value label pair to a vlMap object.  
     * @param value   a Value object for use as the key.
     * @param label   the label to associate with the value object.
     */
    public void addValueLabel(IValue value, String label)
    {
        mValueLables.put(value, label);
    }

    /**
     * Gets a Map containing value label pairs.
     * @return a Map object containing Value objects mapped to String value labels 
     */
    public Map<IValue, String> getValueLabelMap()
    {
        return mValueLables;
    }
}
