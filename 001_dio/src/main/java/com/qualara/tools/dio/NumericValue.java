package com.qualara.tools.dio;

public class NumericValue implements IValue {

    Double value;

    /**
     * Constructor accepts double
     * 
     * @param value
     */
    public NumericValue(double value) {

        this.value = Double.valueOf(value);

    }

    /**
     * Get value
     */
    @Override
    public Object getValue() {
        return value;
    }

}
