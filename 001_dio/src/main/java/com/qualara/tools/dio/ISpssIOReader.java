package com.qualara.tools.dio;

/**
 * Provides methods to allow consumer to read SAV file
 * 
 *
 */
public interface ISpssIOReader {

    /**
     * Close SAV file after reading
     * 
     * @throws DIOException
     */
    void close() throws DIOException;

    /**
     * Get SPSS version and platform info where the file was created
     * 
     * @return
     * @throws DIOException
     */
    String getSystemString() throws DIOException;

    /**
     * Get relase number, fix level number, and subcommmand subtype number for the SPSSPRODUCT that wrote the active file
     * 
     * @return
     * @throws DIOException
     */
    int[] getReleaseInfo() throws DIOException;

    /**
     * Get Creation date and creation time
     * 
     * @return
     * @throws DIOException
     */
    String[] getDateTimeStamps() throws DIOException;

    /**
     * Get the file label
     * 
     * @return
     * @throws DIOException
     */
    String getIdString() throws DIOException;

    /**
     * Get the number of bytes per case
     * 
     * @return
     * @throws DIOException
     */
    long getCaseSize() throws DIOException;

    /**
     * Returns true if saved data is compressed
     * 
     * @return
     * @throws DIOException
     */
    boolean getCompression() throws DIOException;

    /**
     * Returns name of weighting case variable
     * 
     * @return
     * @throws DIOException
     */
    String getCaseWeightVar() throws DIOException;

    /**
     * Query for Type 7 parameters
     * 
     * @param subType
     * @return
     * @throws DIOException
     */
    boolean queryType7(int subType) throws DIOException;

    /**
     * Get names of variables in the data dictionary
     * 
     * @return
     * @throws DIOException
     */
    String[] getVarNames() throws DIOException;

    /**
     * Get variable types as returned from GetVarType
     * 
     * @return
     * @throws DIOException
     */
    int[] getVarTypes() throws DIOException;

    /**
     * Get length of variable list
     * 
     * @return
     * @throws DIOException
     */
    long getNumberOfVariables() throws DIOException;

    /**
     * Get the variable label associated with a variable name
     * 
     * @param varName
     * @return
     * @throws DIOException
     */
    String getVarLabel(String varName) throws DIOException;

    /**
     * 
     * @param varName
     * @return
     * @throws DIOException
     */
    SavVariable.Role getVarRole(String varName) throws DIOException;

    /**
     * 
     * @param varName
     * @return
     * @throws DIOException
     */
    SavVariable.MeasurementLevel getVarMeasureLevel(String varName) throws DIOException;

    /**
     * Get variable write format for a specific variable
     * 
     * @param varName
     * @return
     * @throws DIOException
     */
    IFormat getWriteFormat(String varName) throws DIOException;

    /**
     * Get variable print format for a specific variable
     * 
     * @param varName
     * @return
     * @throws DIOException
     */
    IFormat getPrintFormat(String varName) throws DIOException;

    /**
     * Get number of cases saved in data file
     * 
     * @return
     * @throws DIOException
     */
    long getNumberOfCases() throws DIOException;

    /**
     * Gets the handle associated with the variable
     * 
     * @param varName
     * @return
     * @throws DIOException
     */
    int getVarHandle(String varName) throws DIOException;

    /**
     * Sets the case index at which the next call to the GetValue methods will read
     * 
     * @param caseIndex
     * @throws DIOException
     */
    void setCurrentCase(long caseIndex) throws DIOException;

    /**
     * Gets the numeric case value of a currently undeleted case
     * 
     * @param varHandle
     * @return
     * @throws DIOException
     */
    double getCaseValueNumeric(int varHandle) throws DIOException;

    /**
     * 
     * @param varHandle
     * @return
     * @throws DIOException
     */
    String getCaseValueString(int varHandle) throws DIOException;
}
