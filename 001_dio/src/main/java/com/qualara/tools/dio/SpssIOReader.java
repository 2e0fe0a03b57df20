package com.qualara.tools.dio;

import java.util.Map;

/**
 * Allows reading access to an .sav file.
 */
public class SpssIOReader extends SpssIOBase implements ISpssIOReader {

    /**
     * Constructor
     * @param fileSpec The path and filename of an .sav file
     * @param useUTF8Encoding Use UTF8 during input
     * @throws DIOException
     */
    public SpssIOReader (String fileSpec, boolean useUTF8Encoding) throws DIOException {
        super(fileSpec, useUTF8Encoding);
        this.openRead();
    }

    /**
     * Close the .sav file
     * @throws DIOException
     */
    public void close() throws DIOException {
        closeRead();
    }

    /**
     * Get the system string of the .sav file
     * @return the system string (SPSS version + OS string)
     * @throws DIOException
     */
    @Override
    public String getSystemString() throws DIOException {
    	return super.getSystemString();
    }

    /**
     * Get the version of the .sav file.
     * @return int[0] = Major Version
     *         int[1] = Minor Version
     *         int[2] = Revision
     * @throws DIOException
     */
    @Override
    public int[] getReleaseInfo() throws DIOException {
    	return super.getReleaseInfo();
    }

    /**
     * Get date and time file was saved.
     * @return String[0] = Creation Date ("dd mmm yy")
     *         String[1] = Creation Time ("HH:MM:SS")
     * @throws DIOException
     */
    @Override
    public String[] getDateTimeStamps() throws DIOException {
    	return super.getDateTimeStamps();
    }

    /**
     * Get the file-label of the file saved in the .sav file (SPSS jargon: "idstring")
     * @return the file-label of the file in the .sav file
     * @throws DIOException
     */
    @Override
    public String getIdString () throws DIOException {
    	return super.getIdString();
    }

    /**
     * Get value of width of 1 raw case
     * @return the width of 1 row in input case units
     * @throws DIOException
     */
    @Override
    public long getCaseSize() throws DIOException {
    	return super.getCaseSize();
    }

    /**
     * Get case compression in the .sav file
     * @return <code>true</code> if input data is compressed in the .sav file,
     *         <code>false</code> if not
     * @throws DIOException
     */
    @Override
    public boolean getCompression () throws DIOException {
    	return super.getCompression();
    }

    /**
     * Get file's weight variable
     * @return The weighing variable of the file
     * @throws DIOException
     */
    @Override
    public String getCaseWeightVar () throws DIOException {
    	return super.getCaseWeightVar();
    }

    /**
     * Determine if the .sav file has a particular type 7 record subtype
     * @param subtypeNumber A subtype to check
     * @return <code>true</code> if the subtype is recorded in the .sav file,
     *         <code>false</code> if not
     * @throws DIOException
     */
    @Override
    public boolean queryType7 (int subtypeNumber) throws DIOException {
        return super.queryType7(subtypeNumber);
    }

    /**
     * Get names of variables in dataset
     * @return an array with the names of the variables
     * @throws DIOException
     */
    @Override
    public String[] getVarNames () throws DIOException {
        return super.getVarNames();
    }

    /**
     * Get variable types of variables in dataset
     * @return an array with the variable types of the variables
     */
    @Override
    public int[] getVarTypes () throws DIOException {
        return super.getVarTypes();
    }

    /**
     * Get number of variables in dataset
     * @return number of variables in the dataset
     */
    @Override
    public long getNumberOfVariables () throws DIOException {
        return super.getNumberOfVariables();
    }

    /**
     * Get the label of a variable.
     * @param varName Name of variable to get label for
     * @return the label of the variable
     * @throws DIOException
     */
    @Override
    public String getVarLabel (String varName) throws DIOException {
        return super.getVarLabel(varName);
    }

    /**
     * Get the role of a variable
     * @param varName Name of variable to get role for
     * @return <code>SavVariable</code> role of the variable
     */
    @Override
    public SavVariable.Role getVarRole(String varName) throws DIOException 
    {
    	return super.getVarRole(varName);
    }

    /**
     * Get the measurement level of a variable
     * @param varName Name of variable to get measurement level of
     * @return The measurement level of the variable
     */
    @Override
    public SavVariable.MeasurementLevel getVarMeasureLevel(String varName) 
                                                                throws DIOException 
    {
    	return super.getVarMeasureLevel(varName);
	}

    /**
     * Get variable's write format in dataset
     * @param varName The name of the variable to get the format for
     * @return an <code>IFormat</code> object
     * Throws <code>DIOException</code> if variable is not in dataset
     */
    @Override
    public IFormat getWriteFormat (String varName) throws DIOException {
        return super.getWriteFormat(varName);
    }

    /**
     * Get variable's OUTPUT format: print (=output) format in dataset
     * @param varName The name of the variable to get the format for
     * @return an <code>IFormat</code> object
     * Throws <code>DIOException</code> if variable is not in dataset
     */
    @Override
    public IFormat getPrintFormat (String varName) throws DIOException {
        return super.getPrintFormat(varName);
    }

    /**
     * Get the value labels of a variable.
     * @param varName Name of variable to get value labels for
     * @param varType type of variable data (e.g., number)
     * @return a <code>Map</code> of value - label pairs
     * @throws DIOException
     */
    @Override
    public Map<IValue, String> getValueLabelMap (String varName, int varType) throws DIOException 
    {
        return super.getValueLabelMap(varName, varType);
    }

    /**
     * Get multiple-response sets
     * @return an MRSET object
     * @throws DIOException
     */
    @Override
    public MultRespDefs getMultRespSets () throws DIOException {
        return super.getMultRespSets();
    }

    /**
     * Get number of cases in the dataset.
     * @return number of cases in the dataset
     * @throws DIOException
     */
    @Override
    public long getNumberOfCases () throws DIOException {
        return super.getNumberOfCases();
    }


    /**
     * Get handle to variable
     * @param varName The name of the variable
     * @return the variable's dictionary index on input
     *         (i.e., its column position)
     * @throws DIOException if variable does not exist in the dataset
     */
    @Override
    public int getVarHandle (String varName) throws DIOException {
        return super.getVarHandle(varName);
    }

    /**
     * Moves pointer to a particular case.
     * @param CaseToSet the case number
     * @throws DIOException if the case number is out of bounds
     */
    @Override
    public void setCurrentCase (long CaseToSet) throws DIOException {
        super.setCurrentCase(CaseToSet);
    }

    /**
     * Get value of a variable in the current case (i.e., the one set by
     * <code>setCurrentCase()</code>
     * @param varHandle The handle of the variable to extract the data for, as
     *                  returned from <code>getVarHandle()</code>.
     * @return the value of the variable as a double
     * @throws DIOException
     *             <code>DIOExceptions.SPSS_NUME_EXP</code>: variable is a
     *             string variable
     */
    @Override
    public double getCaseValueNumeric (int varHandle) throws DIOException {
        return super.getCaseValueNumeric(varHandle);
    }

    /**
     * Get value of a variable in the current case (i.e., the one set by
     * <code>setCurrentCase()</code>
     * @param varHandle The handle of the variable to extract the data for, as returned
     *                  from <code>getVarHandle()</code>.
     * @return the value of the variable as a String
     */
    @Override
    public String getCaseValueString (int varHandle) throws DIOException {
        return super.getCaseValueString(varHandle);
    }
}
