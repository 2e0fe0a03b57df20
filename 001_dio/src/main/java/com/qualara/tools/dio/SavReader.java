/*
 * Reads a file through one SpssIOReader that each constructor creates and opens before returning,
 * so the reader is ready for every getter and stays open until close is called. Most methods
 * forward straight to that reader. getVariables combines the parallel name and type arrays with
 * lookups by name into SavVariable objects. The case value getters select a case, resolve the
 * variable name to a handle and then read the value.
 */
package com.qualara.tools.dio;

import java.util.Map;

public class SavReader {

    /**
     * The underlying SPSS C IO reader
     */
    private SpssIOReader mSpssIOReader;

    /**
     * Default constructor with given file name. Sets strictness to true
     * 
     * @param fileName
     * @throws DIOException
     */
    public SavReader(String fileName) throws DIOException {

        // openRead runs inside the constructor, so a file that cannot be opened surfaces as a
        // DIOException before any SavReader exists.
        mSpssIOReader = new SpssIOReader(fileName, true);
        mSpssIOReader.openRead();

    }

    /**
     * Constructor with given file name and strictness requirement
     * 
     * @param fileName
     * @param strict
     * @throws DIOException
     */
    public SavReader(String fileName, boolean strict) throws DIOException {

        mSpssIOReader = new SpssIOReader(fileName, strict);
        mSpssIOReader.openRead();

    }

    /**
     * Constructors always open the reader, so each SavReader that was built needs one call here
     * once reading is done.
     */
    public void close() throws DIOException {

        mSpssIOReader.closeRead();
    }

    public String getSystemString() throws DIOException {

        return mSpssIOReader.getSystemString();
    }

    public int[] getReleaseInfo() throws DIOException {

        return mSpssIOReader.getReleaseInfo();
    }

    public String[] getDateTimeStamps() throws DIOException {

        return mSpssIOReader.getDateTimeStamps();
    }

    public String getIdString() throws DIOException {

        return mSpssIOReader.getIdString();
    }

    public long getCaseSize() throws DIOException {

        return mSpssIOReader.getCaseSize();
    }

    public boolean getCompression() throws DIOException {

        return mSpssIOReader.getCompression();
    }

    public String getCaseWeightVar() throws DIOException {

        return mSpssIOReader.getCaseWeightVar();
    }

    public boolean queryType7(int subType) throws DIOException {
        return mSpssIOReader.queryType7(subType);
    }

    public String[] getVarNames() throws DIOException {
        return mSpssIOReader.getVarNames();
    }

    public int[] getVarTypes() throws DIOException {
        return mSpssIOReader.getVarTypes();
    }

    public long getNumberOfVariables() throws DIOException {
        return mSpssIOReader.getNumberOfVariables();
    }

    public long getNumberOfCases() throws DIOException {
        return mSpssIOReader.getNumberOfCases();
    }

    /**
     * Builds one SavVariable per name, setting its name and type from the arrays and its label,
     * role, measurement level, formats and value labels from further calls made by name.
     */
    public SavVariable[] getVariables() throws DIOException {

        String[] varNames = mSpssIOReader.getVarNames();
        int[] varTypes = mSpssIOReader.getVarTypes();
        long numberOfVars = mSpssIOReader.getNumberOfVariables();
        // The array is sized from the variable count before the lengths are checked. If names,
        // types and count disagree, for example a count of 3 with only 2 names, the loop is
        // skipped and three null entries are returned.
        SavVariable[] outVars = new SavVariable[(int) numberOfVars];

        if ((varNames.length == varTypes.length) && (numberOfVars == varTypes.length)) {

            for (int i = 0; i < numberOfVars; ++i) {

                outVars[i] = new SavVariable();
                outVars[i].setName(varNames[i]);
                outVars[i].setType(varTypes[i]);
                outVars[i].setLabel(mSpssIOReader.getVarLabel(varNames[i]));
                outVars[i].setRole(mSpssIOReader.getVarRole(varNames[i]));
                outVars[i].setMeasurementLevel(mSpssIOReader.getVarMeasureLevel(varNames[i]));
                outVars[i].setWriteFormat(mSpssIOReader.getWriteFormat(varNames[i]));
                outVars[i].setPrintFormat(mSpssIOReader.getPrintFormat(varNames[i]));

                // The type is passed along with the name, so numeric and string variables get
                // their labels through the same call. A null or empty map leaves the variable's
                // map unset.
                Map<IValue, String> aMap = mSpssIOReader.getValueLabelMap(varNames[i], varTypes[i]);

                if ((aMap != null) && (aMap.size() > 0)) {

                    outVars[i].setValueLabelMap(aMap);

                }

            }// for

        }// if

        return outVars;
    }

    /**
     * Get multiple response sets
     * 
     * @return
     * @throws DIOException
     */
    public MultRespDefs getMultRespSets() throws DIOException {

        return mSpssIOReader.getMultRespSets();

    }

    /**
     * 
     * @param caseIndex
     * @param varName
     * @return
     * @throws DIOException
     */
    public double getCaseValueNumeric(long caseIndex, String varName) throws DIOException {

        // Each call selects the case again and looks up the handle by name, so reading many
        // variables of one case repeats both steps for every value.
        mSpssIOReader.setCurrentCase(caseIndex);

        int varHandle = mSpssIOReader.getVarHandle(varName);

        return mSpssIOReader.getCaseValueNumeric(varHandle);

    }

    /**
     * 
     * @param caseIndex
     * @param varName
     * @return
     * @throws DIOException
     */
    public String getCaseValueString(long caseIndex, String varName) throws DIOException {

        // This works the same way as the numeric getter, but the value is read through the string
        // call on the same handle.
        mSpssIOReader.setCurrentCase(caseIndex);

        int varHandle = mSpssIOReader.getVarHandle(varName);

        return mSpssIOReader.getCaseValueString(varHandle);

    }

}
