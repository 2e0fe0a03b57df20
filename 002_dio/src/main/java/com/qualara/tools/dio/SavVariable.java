/*
 * Mutable description of one variable's dictionary entry: name, integer type, label, measurement
 * level, role, print and write formats, value labels and missing values. Instances come either
 * from the no-argument constructor plus setters or from Builder. Builder.build copies its working
 * object through the private copy constructor, so the result is detached from later Builder calls.
 * clone copies more deeply than build, because it creates new Format objects and rebuilds the
 * missing values, whereas build shares the format objects.
 */
package com.qualara.tools.dio;

import java.util.LinkedHashMap;
import java.util.Map;

public class SavVariable {
    
    private String mName;
    private int mType;
    private String mLabel;
    private MeasurementLevel mMeasurementLevel;
    private Role mRole;
    private IFormat mPrintFormat = null;
    private IFormat mWriteFormat = null;
    /**
     * Insertion-ordered, so value labels keep the order in which they were added or copied.
     */
    private Map<IValue, String> mValueLables = new LinkedHashMap<IValue, String>();
    private MissingValues mMissingValues = null;
    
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
    
    public MissingValues getMissingValues() {
		return mMissingValues;
	}

    /**
     * Returns the live map, so changes made by the caller alter this variable's labels.
     */
    public Map<IValue, String> getValueLabelMap (){
        return mValueLables;
    }
    
    /**
     * Copies the entries into a new map, so later changes to vlMap are not seen; a null map throws
     * NullPointerException from the LinkedHashMap constructor.
     */
    public void setValueLabelMap(Map<IValue, String> vlMap) {
        mValueLables = new LinkedHashMap<IValue, String>(vlMap);
        
    } 

    public void setName(String p_name) {
        this.mName = p_name;
    }

    public void setType(int p_type) {
        this.mType = p_type;
    }

    public void setLabel(String p_label) {
        this.mLabel = p_label;
    }

    public void setMeasurementLevel(MeasurementLevel p_measurementLevel) {
        this.mMeasurementLevel = p_measurementLevel;
    }

    public void setPrintFormat(IFormat p_PrintFormat) {
        this.mPrintFormat = p_PrintFormat;
    }

    public void setRole(Role role) {
        this.mRole = role;
    }

    public void setWriteFormat(IFormat writeFormat) {
        this.mWriteFormat = writeFormat;
    } 

    /**
     * Requires a non-null name and label, since both are copied with new String. Formats are
     * copied into new Format objects, so the clone holds Format even when the source held another
     * IFormat type. Value label entries are shared rather than copied, and missing values are
     * rebuilt field by field through MissingValues.Builder.
     */
    @Override
    public SavVariable clone() {
        SavVariable theClone = new SavVariable();
        theClone.mName = new String(this.mName);
        theClone.mType = this.mType;
        theClone.mLabel = new String (this.mLabel);
        theClone.mMeasurementLevel = this.mMeasurementLevel;
        theClone.mRole = this.mRole;

        if (mPrintFormat != null) {  
            theClone.mPrintFormat = new Format(this.mPrintFormat);
        }
        if (mWriteFormat != null) { 
            theClone.mWriteFormat = new Format(this.mWriteFormat); 
        }
        
        theClone.mValueLables.putAll(this.mValueLables);
        
        if (this.mMissingValues != null) {
            theClone.mMissingValues = (new MissingValues.Builder())
            .setMissingFormat(this.mMissingValues.getMissingFormat())
            .setMv1(this.mMissingValues.getMv1())
            .setMv2(this.mMissingValues.getMv2())
            .setMv3(this.mMissingValues.getMv3())
            .build();
        }

        return theClone;
    }

    /**
     * Defaults are an empty name and label, type 0, UNKNOWN level and INPUT role, with no formats
     * or missing values and an empty value label map.
     */
    public SavVariable() {
        super();
        mName = "";
        mType = 0;
        mLabel = "";
        mMeasurementLevel = MeasurementLevel.UNKNOWN;
        mRole = Role.INPUT;
        mPrintFormat = null;
        mWriteFormat = null;
        mMissingValues = null;       
    }

    /**
     * Called only from Builder.build. Formats are shared by reference, missing values are copied
     * through the MissingValues copy constructor, and value labels go into this object's own map.
     */
    private SavVariable(SavVariable srcVar) {
        super();
        mName = srcVar.mName;
        mType = srcVar.mType;
        mLabel = srcVar.mLabel;
        mMeasurementLevel = srcVar.mMeasurementLevel;
        mRole = srcVar.mRole;
        mPrintFormat = srcVar.mPrintFormat; 
        mWriteFormat = srcVar.mWriteFormat;
        mMissingValues = (srcVar.mMissingValues != null) ? 
        		(new MissingValues(srcVar.mMissingValues)) : null;
        
        if (srcVar.mValueLables  != null) {
            mValueLables.putAll(srcVar.mValueLables);
        }        
    }

    static public class Builder {
        /**
         * Working object that the setters change in place; each build copies it, so one Builder
         * can produce several variables that differ in later settings.
         */
        SavVariable savVar = new SavVariable();

        public Builder() {
        }
        
        public SavVariable build() {
            return new SavVariable(savVar);
        }

        public SavVariable.Builder setName(String savVarName) {
            this.savVar.mName = savVarName;
            return this;
        }

        public SavVariable.Builder setType(int savVarType) {
            this.savVar.mType = savVarType;
            return this;
        }

        public SavVariable.Builder setLabel(String savVarLabel) {
            this.savVar.mLabel = savVarLabel;
            return this;
        }

        public SavVariable.Builder setMeasurementLevel(SavVariable.MeasurementLevel savVarMeasurementLevel) {
            this.savVar.mMeasurementLevel = savVarMeasurementLevel;
            return this;
        }

        public SavVariable.Builder setPrintFormat(IFormat p_PrintFormat) {
            this.savVar.mPrintFormat = p_PrintFormat;
            return this;
        }        

        public SavVariable.Builder setRole(Role savVarRole) {
            this.savVar.mRole = savVarRole;
            return this;
        }

        public SavVariable.Builder setWriteFormat(IFormat savVarWriteFormat) {
            this.savVar.mWriteFormat = savVarWriteFormat;
            return this;
        }

        /**
         * Copies vlMap so that later edits to the caller's map do not reach the built variable.
         */
        public SavVariable.Builder setValueLabelMap(Map<IValue,String> vlMap) {
            this.savVar.mValueLables = new LinkedHashMap<IValue, String>(vlMap);
            return this;
        }

        /**
         * Stores the reference as given; build later copies it through the MissingValues copy
         * constructor.
         */
        public Builder setMissingValues(MissingValues mv) {
        	this.savVar.mMissingValues = mv;
            return this;
		}
    }    

    public static enum Role { INPUT, TARGET, BOTH, NONE, PARTITION, SPLIT, FREQUENCY, RECORDID } 
    public static enum MeasurementLevel { UNKNOWN, NOMINAL, ORDINAL, SCALE, FLAG, TYPELESS }
}
