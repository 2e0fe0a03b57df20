package com.qualara.tools.dio;

/**
 * Allows for consumer to retrieve the underlying polymorphic Object of value
 * 
 *
 */
public interface IValue {

    /**
     * Get the value
     * 
     * @return
     */
    public Object getValue();

}
