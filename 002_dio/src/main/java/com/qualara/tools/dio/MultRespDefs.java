/*
 * Collects multiple-response set definitions as strings in the order they are added, and lets
 * callers iterate over them.
 */
package com.qualara.tools.dio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultRespDefs {
    List<String> mrSets = new ArrayList<>();
    
    public void addMultRespDef(String mrDef) {
        mrSets.add(mrDef);
    }
    
    public Iterator<String> getMultRespDefIterator() {
        return mrSets.iterator();
    }
}
