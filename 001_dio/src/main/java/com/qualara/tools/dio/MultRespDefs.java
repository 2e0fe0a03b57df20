/*
 * Collects definition strings in a list, keeping the order of addMultRespDef calls and any
 * duplicates.
 */
package com.qualara.tools.dio;

import java.util.ArrayList;
import java.util.List;

public class MultRespDefs {

    List<String> mrSets;

    public MultRespDefs() {
        mrSets = new ArrayList<String>();
    }

    public void addMultRespDef(String definition) {
        mrSets.add(definition);
    }

}
