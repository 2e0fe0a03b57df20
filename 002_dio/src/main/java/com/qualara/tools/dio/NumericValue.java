/*
 * Wraps a double as an IValue, boxed so getValue returns a Double.
 */
package com.qualara.tools.dio;

public class NumericValue implements IValue{

    Double value;

    public NumericValue(double value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
    
}
