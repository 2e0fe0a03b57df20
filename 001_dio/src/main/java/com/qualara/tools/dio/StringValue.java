package com.qualara.tools.dio;

public class StringValue implements IValue {

    String value;

    /**
     * Constructor accepts String
     * 
     * @param value
     */
    public StringValue(String value) {

        this.value = value;

    }

    /**
     * Get value
     */
    @Override
    public Object getValue() {
        return value;
    }

}
