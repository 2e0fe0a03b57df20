package com.qualara.tools.dio;

import java.util.Map;

public class SpssIOWriter extends SpssIOBase implements ISpssIOWriter {

	/**
	 * Constructor
	 * @param fileSpec The path and name of the .sav file.
	 * @param useUTF8Encoding Use UTF8 during output
	 * @throws DIOException
	 */
	public SpssIOWriter (String fileSpec, boolean useUTF8Encoding) throws DIOException {
		super(fileSpec, useUTF8Encoding);
		openWrite();
	}

    /**
     * Close the .sav file
     * @throws DIOException
     */
	public void close() throws DIOException {
		closeWrite();
	}

    /**
	 * Define a variable with the given name and type.
	 * @param varName Name of the variable to define
	 * @param varType Type of the variable
	 * @throws DIOException
	 *             <code>DIOExceptions.SPSS_OPEN_RDMODE</code>: The file was
	 *             opened in read mode.
	 *             <code>DIOExceptions.SPSS_DICT_COMMIT</code>: Dictionary
	 *             mods are no longer allowed.
	 *             <code>DIOExceptions.SPSS_INVALID_VARNAME</code>: The name
	 *             is not a valid variable name.
	 *             <code>DIOExceptions.SPSS_DUP_VAR</code>: Name is a
	 *             duplicate of another variable name.
	 */
	public void setVarName(String varName, int varType) throws DIOException
	{
		super.setVarName(varName, varType);
	}

    /**
	 * Set the label of the variable.
     * @param varName The name of the variable for which to set the label
     * @param varLabel Label to set.
	 * @throws DIOException
     *             <code>DIOExceptions.SPSS_OPEN_RDMODE</code>: The file was
	 *             opened in read mode.
	 *             <code>DIOExceptions.SPSS_DICT_COMMIT</code>: Dictionary
	 *             mods are no longer allowed.
     */
	public void setVarLabel(String varName, String varLabel) throws DIOException
	{
		super.setVarLabel(varName, varLabel);
	}

    /**
     * Set the role of a variable
     * @param varName Name of variable for which to set role
     * @param varRole The <code>SavVariable</code> role to set
     * @throws DIOException
     */
	public void setVarRole(String varName, 
	                       SavVariable.Role varRole) throws DIOException
	{
		super.setVarRole(varName, varRole);
	}

    /**
     * Set the measurement level of a variable.
     * @param varName Name of variable for which to set measurement level
     * @param measureLevel The <code>SavVariable.MeasurementLevel</code>
     * @throws DIOException
     */
	public void setVarMeasureLevel(String varName, 
	                               SavVariable.MeasurementLevel measureLevel) 
                                                                throws DIOException
	{
		super.setVarMeasureLevel(varName, measureLevel);
	}

    /**
     * Set variable's write format. This is reflected in the dataset's write
     * format.
     * @param varName String that contains name of variable
     * @param outputFmt <code>IFormat</code> object
     * @throws DIOException
     */
	public void setVarWriteFormat(String varName, IFormat outputFmt) 
                                                                throws DIOException
	{
        super.setVarWriteFormat(varName, outputFmt);
	}

    /**
	 * Set a variable's OUTPUT format. This is reflected in the dataset PRINT format
     */
	public void setVarPrintFormat(String varName, IFormat outputFmt) throws DIOException
	{
        super.setVarPrintFormat(varName, outputFmt);
    }

    public void setValueLabelMap(String varName, 
                                 int varType, 
                                 Map<IValue, String> valueLabelMap) 
                                                                throws DIOException
	{
		super.setValueLabelMap(varName, varType, valueLabelMap);
	}


    /**
	 * Complete construction of dictionary prior to writing data. Required
	 * before any calls to <code>setCaseValue***()</code> and
	 * <code>commitCase()</code> for a given file.
	 * <p>
	 * This should only be called once per file within a session.
	 * @throws DIOException
	 *             <code>DIOExceptions.SPSS_OPEN_RDMODE</code>: File opened in
	 *             read mode.
	 *             <code>DIOExceptions.SPSS_NO_VARIABLES</code>: No variables defined.
	 *             <code>DIOExceptions.SPSS_DICT_COMMIT</code>: Dictionary
	 *             changes not allowed.
	 */
	public void commitHeader() throws DIOException
	{
        super.commitHeader();
	}

    /**
     * Get handle to variable. Can be used with the
     * <code>setCaseValue***()</code> methods.
     * @param varName The name of the variable
     * @return the variable's dictionary index on output
     *         (i.e, its column position).
     * @throws DIOException if variable does not exist in the dataset.
     */
	public int getVarHandle(String varName) throws DIOException
	{
        return super.getVarHandle(varName);
    }

    /**
	 * Set the contents of a numeric variable in the current case.
     * @param varHandle The handle of the variable to write data for (see
     *                  <code>getVarHandle()</code>)
	 * @param caseValue Double to set the case value to.
     * @throws DIOException
	 */
	public void setCaseValueNumeric(int varHandle, 
	                                double caseValue) throws DIOException
	{
		super.setCaseValueNumeric(varHandle, caseValue);
	}

    /**
	 * Set the contents of a string variable in the current case.
     * @param varHandle The handle of the variable to write data for (see
     *                  <code>getVarHandle()</code>)
	 * @param caseValue String to set the case value to.
     * @throws DIOException
	 */
	public void setCaseValueString(int varHandle, 
	                               String caseValue) throws DIOException
	{
		super.setCaseValueString(varHandle, caseValue);
	}

    /**
     * Write the current case values to the .sav file.
     * @throws DIOException
     */
	public void commitCase() throws DIOException
	{
		super.commitCase();
	}
}
