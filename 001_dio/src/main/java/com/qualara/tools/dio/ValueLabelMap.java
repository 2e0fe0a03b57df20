package com.qualara.tools.dio;

import java.util.HashMap;
import java.util.Map;

/**
 * Not a direct mapping to LABELS structure in C interface, but WRT the DIO functionality,
 * make this a simple map
 *
 */
public class ValueLabelMap
{
	private Map<IValue, String> mValueLables;

    public ValueLabelMap ()
    {
    	mValueLables = new HashMap<IValue, String>();
    }
    public ValueLabelMap (Map<IValue, String> valueLables)
    {
    	this();
        mValueLables.putAll(valueLables);
    }
    public void addValueLabel (IValue value, String label)
    {
        mValueLables.put(value, label);
    }
    public Map<IValue, String> getValueLabelMap ()
    {
        return mValueLables;
    }
}
