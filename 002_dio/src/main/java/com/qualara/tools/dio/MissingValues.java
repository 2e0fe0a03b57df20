/*
 * Holds up to three missing values for one variable, plus an int saying how to read them, with
 * count codes 0 to 3 and negative codes for a range or a range plus a value. The four-argument
 * constructor and each Builder setter store fresh copies of the given values. build() returns a
 * new object that shares the builder's copies, so later setter calls on the same Builder replace
 * those references without changing objects already built.
 */
package com.qualara.tools.dio;

public class MissingValues {

    static public int SPSS_NO_MISSVAL = 0;
    static public int SPSS_ONE_MISSVAL = 1;
    static public int SPSS_TWO_MISSVAL = 2;
    static public int SPSS_THREE_MISSVAL = 3;

    static public int SPSS_MISS_RANGE = -2;
    static public int SPSS_MISS_RANGEANDVAL = -3;

    
    private int missingFormat = 0;
    private IValue mv1 = null;
    private IValue mv2 = null;
    private IValue mv3 = null;
    
    public MissingValues(int missingFormat, IValue mv1, IValue mv2, IValue mv3) {
        super();
        this.missingFormat = missingFormat;
        this.mv1 = cloneValue(mv1);
        this.mv2 = cloneValue(mv2);
        this.mv3 = cloneValue(mv3);
    }
    
    private MissingValues() {
        super();
        
    }

    /**
     * Copies references, not values. Only build() calls it here, and the builder's values are
     * already its own copies.
     */
    public MissingValues(MissingValues missingValues) {
        this.missingFormat = missingValues.missingFormat;
        
        this.mv1 = missingValues.mv1; 
        this.mv2 = missingValues.mv2;
        this.mv3 = missingValues.mv3;
    }

    public int getMissingFormat() {
        return missingFormat;
    }

    public IValue getMv1() {
        return mv1;
    }

    public IValue getMv2() {
        return mv2;
    }

    public IValue getMv3() {
        return mv3;
    }

    
    /**
     * A NumericValue is rebuilt by unboxing its Double. Any other non-null IValue is cast to
     * String, so one whose getValue is not a String throws ClassCastException. Null stays null.
     */
    private IValue cloneValue(IValue missingvalue) {
        IValue cloned = null;
        if (missingvalue instanceof NumericValue) {
            cloned = new NumericValue((Double) missingvalue.getValue());

        } else if (missingvalue != null) {
            cloned = new StringValue((String) missingvalue.getValue());
        }
        return cloned;
    }
    
    static public class Builder {
        /**
         * One mutable instance per Builder, which each setter writes into directly.
         */
        MissingValues missingValues = new MissingValues();

        public Builder() {
        }
        

        public MissingValues build() {
            return new MissingValues(missingValues);
        }


      
        public MissingValues.Builder setMissingFormat(int missingFormat) {
            this.missingValues.missingFormat = missingFormat;
            return this;
        }
        
        public MissingValues.Builder setMv1(IValue mv1) {
            this.missingValues.mv1 = missingValues.cloneValue(mv1);
            return this;
        }

        public MissingValues.Builder setMv2(IValue mv2) {
            this.missingValues.mv2 = missingValues.cloneValue(mv2);
            return this;
        }

        public MissingValues.Builder setMv3(IValue mv3) {
            this.missingValues.mv3 = missingValues.cloneValue(mv3);
            return this;
        }
        
    }

}
