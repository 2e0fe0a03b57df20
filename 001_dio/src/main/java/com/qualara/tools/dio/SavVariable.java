/*
 * Holds one SAV variable's dictionary entry: name, integer type, label, measurement level, role,
 * print and write formats, and value labels keyed by IValue. A new instance starts with empty name
 * and label, type 0, UNKNOWN level, INPUT role and no formats. Setters store references as given,
 * while setValueLabelMap and clone copy the map. SavWriter reads these fields to define each
 * variable before committing the header.
 */
package com.qualara.tools.dio;

import java.util.HashMap;
import java.util.Map;

public class SavVariable {

    /**
     * Role enumeration provides set of valid roles for variables
     * 
     *
     */
    public enum Role
    {
        INPUT, TARGET, BOTH, NONE, PARTITION, SPLIT, FREQUENCY, RECORDID
    }

    /**
     * MeasurementLevel enumeration provides set of valid levels
     * 
     *
     */
    public enum MeasurementLevel
    {
        UNKNOWN, NOMINAL, ORDINAL, SCALE, FLAG, TYPELESS
    }

    private String mName;

    private int mType;

    private String mLabel;

    private MeasurementLevel mMeasurementLevel;

    private Role mRole;

    private IFormat mPrintFormat = null;

    private IFormat mWriteFormat = null;

    private Map<IValue, String> mValueLables = new HashMap<IValue, String>();

    public SavVariable() {

        mName = "";
        mType = 0;
        mLabel = "";
        mMeasurementLevel = MeasurementLevel.UNKNOWN;
        mRole = Role.INPUT;
        mPrintFormat = null;
        mWriteFormat = null;

    }

    public void setName(String name) {

        mName = name;

    }

    public void setType(int type) {

        mType = type;

    }

    public void setLabel(String label) {

        mLabel = label;

    }

    public void setMeasurementLevel(MeasurementLevel measureLevel) {

        mMeasurementLevel = measureLevel;

    }

    public void setPrintFormat(IFormat format) {

        mPrintFormat = format;

    }

    public void setRole(Role role) {

        mRole = role;

    }

    public void setWriteFormat(IFormat format) {

        mWriteFormat = format;

    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public String getLabel() {
        return mLabel;
    }

    public MeasurementLevel getMeasurementLevel() {
        return mMeasurementLevel;
    }

    public Role getRole() {
        return mRole;
    }

    public IFormat getWriteFormat() {
        return mWriteFormat;
    }

    public IFormat getPrintFormat() {
        return mPrintFormat;
    }

    /**
     * Returns the live map, so entries put through it change this variable.
     */
    public Map<IValue, String> getValueLabelMap() {
        return mValueLables;
    }

    /**
     * Copies the entries, so later edits to inMap don't reach this variable.
     */
    public void setValueLabelMap(Map<IValue, String> inMap) {
        mValueLables = new HashMap<IValue, String>(inMap);
    }

    /**
     * Make a copy of this object
     */
    @Override
    public SavVariable clone() {

        SavVariable outVar = new SavVariable();
        // The setters accept null, and a null name or label makes these String copies throw
        // NullPointerException.
        outVar.mName = new String(this.mName);
        outVar.mType = this.mType;
        outVar.mLabel = new String(this.mLabel);
        outVar.mMeasurementLevel = this.mMeasurementLevel;
        outVar.mRole = this.mRole;

        if (this.mPrintFormat != null) {

            // Each format is copied into a new Format, so the clone shares no format object with
            // this variable.
            outVar.mPrintFormat = new Format(this.mPrintFormat);

        }

        if (this.mWriteFormat != null) {

            outVar.mWriteFormat = new Format(this.mWriteFormat);

        }

        // Only the map is new; the IValue keys and label strings stay shared with the source.
        outVar.mValueLables.putAll(this.mValueLables);

        return outVar;

    }

}
