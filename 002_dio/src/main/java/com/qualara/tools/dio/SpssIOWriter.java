package com.qualara.tools.dio;

import java.util.Map;

/**
 * This class provides methods to write an SPSS data file. The SpssIOWriter class is a subclass of the SpssIOBase class.
 *
 */
public class SpssIOWriter extends SpssIOBase implements ISpssIOWriter {

	/**
	 * constructor of SpssIOWriter
	 * @param fileName The file name of the .sav file to be saved on the disk.
	 * @param encoding Desired file encoding to be written instead of encoding set in file dictionary.
	 * If null, the file is opened without an explicit encoding.
	 * @param bUtf8Encode If TRUE, the file will be opened in UTF-8 mode.
	 * @throws DIOException If the opening of the .sav file for writing fails, a DIOException is thrown.
	 */
	public SpssIOWriter( String fileName, String encoding, boolean bUtf8Encode) throws DIOException {
		super( fileName, bUtf8Encode);
		if( encoding != null) {
			super.openWriteEx( encoding);
		} else {
			super.openWrite();
		}
	}

	/**
	 * Closes the opened file for writing.
	 * 
	 * @throws DIOException If the .sav file cannot be closed although it was opened, a DIOException is thrown.
	 * If the file has not been opened, it is usually ignored.
	 */
	public void close() throws DIOException{
		super.closeWrite();
	}

	/**
	 * Sets the variable name.
	 * This function should be called before the file dictionary is committed, i.e. before the
	 * first case record was written.
	 * Use this function if varName is a short (eight-character) string.
	 * 
	 * @param varName - The name of a variable in the currently open file
	 * @param width - specifies whether this is a numeric or a string variable. Specify 0 for
	 * a numeric variable. Otherwise the value is the number of characters in this variable.
	 * @throws DIOException If the variable name or type cannot be set, a DIOException is thrown.
	 */
	@Override
	public void setVarName(String varName, int width) throws DIOException {
		super.setVarName(varName, width);
	}
	
	/**
	 * Sets the variable label.
	 * A variable can have only one variable label.
	 * 
	 * @param varName - The name of a variable in the currently open file
	 * @param label - The variable's label.
	 * @throws DIOException If the variable label cannot be set, a DIOException is thrown.
	 */
	@Override
	public void setVarLabel(String varName, String label) throws DIOException {
		super.setVarLabel(varName, label);
	}
	
	/**
	 * Sets the role for a specified variable.
	 * See also: {@link #getVarRole(String)}
	 * 
	 * @param varName - The name of a variable in the currently open file 
	 * @param role - The variable's role.
	 * @throws DIOException If the variable role cannot be set, a DIOException is thrown.
	 */
	@Override
	public void setVarRole(String varName, SavVariable.Role role) throws DIOException {
		super.setVarRole(varName, role);
	}
	
	/**
	 * Sets the variable's measure level for a specified variable.
	 * See also:
	 * {@link #getVarMeasureLevel(String)}.
	 * 
	 * @param varName - The name of a variable in the currently open file
	 * @param measureLevel The variable's measurement level. 
	 * @throws DIOException If the variable's measurement level cannot be set, a DIOException is thrown.
	 */
	@Override
	public void setVarMeasureLevel(String varName, SavVariable.MeasurementLevel measureLevel) throws DIOException {
		super.setVarMeasureLevel(varName, measureLevel);
	}
	
	/**
	 * The write format defines how variables are interpreted. 
	 * See also:
	 * {@link #getWriteFormat(String)}.
	 * 
	 * @param varName - The name of a variable in the currently open file
	 * @param writeFormat The write value format of a variable.
	 * @throws DIOException If the write format of the variable cannot be set, a DIOException is thrown.
	 */
	@Override
	public void setVarWriteFormat(String varName, IFormat writeFormat) throws DIOException {
		super.setVarWriteFormat(varName, writeFormat);
	}
	
	/**
	 * Format defines format of the values of a variable as they are printed in tables. 
	 * See also:
	 * {@link #getPrintFormat(String)}.
	 * 
	 * @param varName - The name of a variable in the currently open file
	 * @param printFormat The print value format of a variable.
	 * @throws DIOException If the print format of the variable cannot be set, a DIOException is thrown.
	 */
	@Override
	public void setVarPrintFormat(String varName, IFormat printFormat) throws DIOException {
		super.setVarPrintFormat(varName, printFormat);
	}

	/**
	 * The file to which the variable value labels are assigned has to be in
	 * write or append mode. The variable value labels are sorted internally. The sort order is ascending, 
	 * with the values SYSMIS, HIGHEST and MISSING considered to be higher 
	 * than any other value. The function can be called anywhere in the dictionary,
	 * i.e. before or after defining variables. 
	 * See also:
	 * {@link #getValueLabelMap(String, int)}
	 * 
	 * @param varName The name of a variable in the currently open file.
	 * @param varType For a numeric argument, varType is 0. For a string, the value is interpreted as string length.
	 * @param valueLabelMap - A map which contains the variable values and their value label names.
	 * The value for the map is of a numeric or string type, depending on the varType parameter.
	 * @throws DIOException If the value labels cannot be set, a DIOException is thrown.
	 */
	@Override
	public void setValueLabelMap(String varName, int varType, Map<IValue, String> valueLabelMap) throws DIOException {
		super.setValueLabelMap(varName, varType, valueLabelMap);
	}
	
	/**
	 * Sets the missing values for a numeric or string variable.
	 * 
	 * @param varName The name of a variable in the currently open file. 
	 * @param varType For a numeric argument, varType is 0. For a string, the value is interpreted as string length.
	 * @param missingValues - A MissingValues object holds information about a variable's missing values.
	 * missingValues internally stores a set of discrete missing values, and an optional range.
	 * @throws DIOException If the missing values for a numeric or string variable could not be set, a DIOException is thrown.
	 */
	@Override
	public void setMissingValues(String varName, int varType, MissingValues missingValues) throws DIOException{
		super.setMissingValues( varName, varType, missingValues);
	}

	/**
	 * Writes the dictionary information to the file. After this, cases records can be
	 * written, but no new variables can be defined any longer. 
	 * The information includes the variable names and labeling, value 
	 * labeling, missing values, and other attributes defined through the appropriate 
	 * setPropertyXXX functions. This function has to be called once, after the variables 
	 * have been defined, and before writing the first case.
	 * 
	 * This function needs to be called only in write or append mode. 
	 * 
	 * @throws DIOException If the dictionary information cannot be written, a DIOException is thrown.
	 */
	@Override
	public void commitHeader() throws DIOException {
		super.commitHeader();
	}
	

	/**
	 * Returns the handle of a specified numeric or string variable.
	 * 
	 * @param variableName The name of the variable for which the handle is to be retrieved.
	 * @return The handle of the variable as an integer is returned.
	 * @throws DIOException If the handle of a specific numeric or string variable could
	 * not be read, a DIOException is thrown.
	 */
	@Override
	public int getVarHandle( String variableName) throws DIOException {
		return super.getVarHandle(variableName);
	}
	
	
	/**
	 * Sets a numeric value for a specified variable in the currently active data case.
	 * Every value has to be set, or it will be set by the SPSS IO API automatically to the value 0. 
	 * 
	 * @param variableHandle A variable index of a variable whose value is set in the active case
	 * (the current case number set by the call to setCurrentCase). This must be the handle returned
	 * by a call to getVarHandle(<Varname>).
	 * @param value The numerical value to be set in the active case for the specified variable.
	 * Can be SPSS_MISSING_CHAR, or any simple valid numeric value, but not at range marker.
	 * Multiple range values are not allowed. 
	 * @throws DIOException If the numeric value of a specified numeric variable could
	 * not be set, a DIOException is thrown.
	 * 
	 * See also:
	 * {@link #setMissingValues(String, int, MissingValues)}, {@link SpssInt#SPSS_MISSING_CHAR}, 
	 * 	{@link SpssInt#SPSS_SYSMIS}, {@link SpssInt#SPSS_HIGHEST}, {@link SpssInt#SPSS_LOWEST}
	 */
	@Override
	public void setCaseValueNumeric(int variableHandle, double value) throws DIOException {
		super.setCaseValueNumeric(variableHandle, value);	
	}

	/**
	 * Sets a string value for a specified variable in the currently active data case.
	 * Every value has to be set, or it will be set by the SPSS IO API automatically to the value 0. 
	 * 
	 * @param variableHandle A variable index of a variable whose value is set in the active case
	 * (the current case number set by the call to setCurrentCase). This must be the handle returned
	 * by a call to getVarHandle(<Varname>).
	 * @param value A string value assigned to the specified variable in the active case. The long string value
	 * is padded to the width of the variable with blanks, or truncated to fit if the actual width is larger.
	 * @throws DIOException If the string value of a specified string variable could
	 * not be set, a DIOException is thrown.
	 */
	@Override
	public void setCaseValueString(int variableHandle, String value) throws DIOException {
		super.setCaseValueString(variableHandle, value);
	}
	
	/**
	 * Writes the current case to the file.
	 * The case information must be fully specified before calling this function by setting
	 * each variable individually with the functions 
	 * {@link #setCaseValueNumeric(int, double)} and {@link #setCaseValueString(int, String)}. 
	 * 
	 * 
	 * @throws DIOException If the current case could not be written to the .sav file, a DIOException is thrown.
	 */
	@Override
	public void commitCase() throws DIOException {
		super.commitCase();
	}

}
