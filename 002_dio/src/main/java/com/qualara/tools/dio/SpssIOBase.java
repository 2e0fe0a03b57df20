package com.qualara.tools.dio;

import java.util.Map;

/**
 * This class provides methods to read and write SPSS data files.
 * The SpssIOBase class implements those methods which are common
 * to both reading and writing .sav files and is subclassed by SpssIOReader and SpssIOWriter.
 */
public class SpssIOBase {
	
	/**
	 * This stays the empty string until the constructor stores the given name. It is passed
	 * unchanged to every open call.
	 */
	private String mFileSpec = ""; // the file path and name specification of the opened .sav file
	/**
	 * -1 marks "no file opened". Every method here passes the current value to the native layer
	 * without checking it, so calls made before an open pass -1.
	 */
	private int mFileHandle = -1; // the file handle
	
	// the static java spssio library
	static SpssioNativeInterface nativeInterfaceLib;
	// a flag to determine whether the global Interface Encoding has to be set (or has been set already)
	private static boolean bInterfaceSet;
	
	static {
		

		// If this constructor throws, the exception is only printed and class loading still
		// completes. nativeInterfaceLib then stays null for every instance created afterwards.
		try {
			nativeInterfaceLib = new SpssioNativeInterface();
		} catch (DIOException e) {
			
			e.printStackTrace();
		}
		bInterfaceSet = false;
		
	}
	
	/**
	 * constructor of SpssIOBase
	 * @param fileName The file name of the .sav file to be loaded.
	 * @param bUtf8Encode If TRUE, the file will be opened in UTF-8 mode.
	 * @throws DIOException
	 */
	SpssIOBase( String fileName, boolean bUtf8Encode) throws DIOException {

		// store fileName
		mFileSpec = fileName;
		// bInterfaceSet is static, so the interface encoding is switched to UTF-8 at most once per
		// loaded class and then applies to every file opened later. An instance created with
		// bUtf8Encode false does not switch it back.
		if (bUtf8Encode && !bInterfaceSet) { 
			nativeInterfaceLib.setInterfaceEncoding(SpssioNativeInterface.SPSS_ENCODING_UTF8);
			// The flag is set only after setInterfaceEncoding returns. If that call throws, the
			// flag stays false and the next UTF-8 constructor tries again.
			bInterfaceSet = true;
		}
	}

	/**
	 * returns the file path and name specification of the currently opened .sav file
	 * 
	 * @return The path and name of the opened .sav file is returned
	 */
	String getFileSpec() {
		// This returns the name exactly as given to the constructor. Nothing here normalizes or
		// resolves the path.
		return mFileSpec;
	}

	/**
	 * Opens an SPSS file for reading in the file encoding specified in the file header.
	 * The file encoding will not be validated!
	 * If the file encoding is unknown (invalid US-ASCII6), japanese EUC encoding will be assumed. 
	 * 
	 * @throws DIOException If the opening of the .sav file fails, a DIOException is thrown.
	 */
	void openRead() throws DIOException {
		// The handle returned here is the one every later getter, setter and closeRead uses.
		mFileHandle = nativeInterfaceLib.openRead(mFileSpec);
	}
	
	/**
	 * Opens an SPSS file for reading, overriding the file encoding specified in the file header.
	 * The file encoding will not be validated!
	 * If the encoding is invalid US-ASCII, it will be replaced by the first octet character.
	 * UTF-8 mode (if requested) will override the encoding.
	 * 
	 * @param encoding The encoding of the file that overrides the encoding specified in the header.
	 *                 The encoding has to be specified by a string of following format: "windows-1251"
	 * @throws DIOException If the opening of the .sav file fails, a DIOException is thrown.
	 */
	void openReadEx(String encoding) throws DIOException {
		// The encoding string overrides the header encoding only for this open. UTF-8 interface
		// mode, once set in the constructor, takes precedence over it.
		mFileHandle = nativeInterfaceLib.openReadEx(mFileSpec, encoding);
	}

	/**
	 * Opens the file for writing. The file is overwritten, if it exists already.
	 * 
	 * @throws DIOException If the opening of the .sav file fails, a DIOException is thrown.
	 */
	void openWrite() throws DIOException {
		// The handle is cleared before the call. If openWrite throws, the object then holds -1 and
		// not the handle of an earlier file.
		mFileHandle = -1;
		mFileHandle = nativeInterfaceLib.openWrite(mFileSpec);
		// A returned -1 counts as a failed open even when the native call did not throw. It is
		// reported as a DIOException with a null argument.
		if (mFileHandle == -1)
			throw new DIOException(null);
	}
	
	/**
	 * Opens an SPSS file for writing, in the file encoding that is specified. This method writes the
	 * file handle into memory. The file is overwritten, if it exists already.
	 * The file encoding will not be validated!
	 * If the encoding is invalid US-ASCII, it will be replaced by the first octet character.
	 * UTF-8 mode (if requested) will override the encoding.
	 * 
	 * @throws DIOException If the opening of the .sav file fails, a DIOException is thrown.
	 */
	void openWriteEx(String encoding) throws DIOException {
		// The handle is cleared first for the same reason as in openWrite: a failed open leaves
		// -1, not a stale handle.
		mFileHandle = -1;
		mFileHandle = nativeInterfaceLib.openWriteEx(mFileSpec, encoding);
		// As in openWrite, a -1 result becomes a DIOException even if the native call returned
		// normally.
		if (mFileHandle == -1)
			throw new DIOException(null);
	}
	
	/**
	 * Closes the opened file for reading.
	 * 
	 * @throws DIOException If the .sav file cannot be closed although it was opened, a DIOException is thrown.
	 * If the file has not been opened, it is usually ignored.
	 */
	void closeRead() throws DIOException {
		// mFileHandle keeps its value after closing. Later calls on this object still pass the
		// closed handle.
		nativeInterfaceLib.closeRead(mFileHandle);
	}
	
	/**
	 * Closes the opened file for writing.
	 * 
	 * @throws DIOException If the .sav file cannot be closed although it was opened, a DIOException is thrown.
	 * If the file has not been opened, it is usually ignored.
	 */

	void closeWrite() throws DIOException {
		// As with closeRead, the handle field is not cleared here.
		nativeInterfaceLib.closeWrite(mFileHandle);
	}

	/**
	 * Retrieves the identification string from the file header. This string identifies the system that wrote the file.
	 * 
	 * @return The system string is returned as string.
	 * @throws DIOException If the system string, which is a string of length 60, cannot be determined from the .sav file, a DIOException is thrown.
	 */
	String getSystemString() throws DIOException {
		return nativeInterfaceLib.getSystemString(mFileHandle);
	}
	
	/**
	 * Returns information about the SPSS release and the operating system that wrote the file.
	 * 
	 * @return An integer array of three elements that represent the major and minor version, as well as the revision
	 * number of the software.
	 * 1st element: major version
	 * 2nd element: minor version
	 * 3rd element: revision number
	 * 
	 * @throws DIOException If the release version cannot be retrieved from a three element array int[3], a DIOException is thrown.
	 */
	int[] getReleaseInfo() throws DIOException {
		return nativeInterfaceLib.getReleaseInfo(mFileHandle);
	}

	/**
	 * Retrieves the date and time when the file was created.
	 * 
	 * @return The creation date and time are returned in a string array, the first element contains the date (max length 9),
	 * the second the time (max length 8), as generated by the operating system that wrote the file.
	 * @throws DIOException If the DateTime stamps string array, which has to be of size 2 with one string with a max length of 9 and
	 * the second with a max length of 8 elements, cannot be retrieved from the .sav file, a DIOException is thrown.
	 */
	String[] getDateTimeStamps() throws DIOException {
		return nativeInterfaceLib.getDateTimeStamps(mFileHandle);
	}

	/**
	 * Retrieves the 60-character file identification string in the file header.
	 * 
	 * @return The 60-character file identification string in the file header, without any changes.
	 * @throws DIOException If the FileIdString cannot be retrieved from the SavFile, a DIOException is thrown.
	 */
	String getIdString() throws DIOException {
		return nativeInterfaceLib.getIdString(mFileHandle);
	}

	/**
	 * Returns the number of elements per case in the file.
	 * 
	 * @return The number of elements per case in the file is returned as long. The number of elements per case is
	 * the number of variables, or the number of 8-byte elements if string variables longer than 8 bytes are present in the file.
	 * @throws DIOException If the case size cannot be retrieved, a DIOException is thrown.
	 */
	long getCaseSize() throws DIOException {
		return nativeInterfaceLib.getCaseSize(mFileHandle);
	}

	/**
	 * Returns whether data has been compressed using SPSS internal compression algorithm.
	 * 
	 * @return True, if data from the .sav file is compressed, otherwise False.
	 * @throws DIOException If the compression method used in the file could not be read, a DIOException is thrown.
	 */
	boolean getCompression() throws DIOException {
		return nativeInterfaceLib.getCompression(mFileHandle);
	}

	/**
	 * Returns the name of the weighting variable.
	 * 
	 * @return The name of the weighting variable, or null, if the file is not weighted.
	 * @throws DIOException If the weight variable name could not be read, a DIOException is thrown.
	 */
	String getCaseWeightVar() throws DIOException {
		return nativeInterfaceLib.getCaseWeightVar(mFileHandle);
	}

	/**
	 * Queries whether the currently opened file has a Type 7 record as specified.
	 * 
	 * @param recordSubtype The subtype number of a Type 7 record. Specify only 3, 4, 11, 13, 14, or 20, to
	 * test for the respective record.
	 * 
	 * @return TRUE is returned when the specified subtype record is in the file, FALSE otherwise.
	 * @throws DIOException If the querying for the existence of the Type 7 record of this file fails, a DIOException
	 * is thrown.
	 */
	boolean queryType7(int recordSubtype) throws DIOException {
		return nativeInterfaceLib.queryType7(mFileHandle, recordSubtype);
	}

	/**
	 * Returns an array of all variable names that are contained in the opened file.
	 * 
	 * @return A string array of all variable names currently in the open file is returned.
	 * @throws DIOException If the variable names cannot be retrieved, a DIOException is thrown.
	 */
	String[] getVarNames() throws DIOException {
		return nativeInterfaceLib.getVarNames(mFileHandle);
	}

	/**
	 * Returns an array of all variable types of the currently opened file.
	 * 
	 * @return An array holding the variable types of all variables of the currently opened file is returned.
	 * The variable types are passed as the list of integers, of size numVars. Each element
	 * represents the variable type of an individual variable in the list that is returned by
	 * spssGetVarNames. If this element is 0, the variable type is numeric. Otherwise, the
	 * element is the length of a string variable.
	 * @throws DIOException If the variables' types cannot be retrieved, a DIOException is thrown.
	 */
	int[] getVarTypes() throws DIOException {
		return nativeInterfaceLib.getVarTypes(mFileHandle);
	}

	/**
	 * Returns the number of variables in the opened data file.
	 * 
	 * @return The number of variables of the currently opened file is returned.
	 *  @throws DIOException If the number of variables of the file cannot be retrieved, a
	 * DIOException is thrown.
	 */

	long getNumberOfVariables() throws DIOException {
		return nativeInterfaceLib.getNumberOfVariables(mFileHandle);
	}

	/**
	 * Returns the associated variable label for a specified variable name.
	 * 
	 * @param variableName The name of the variable for which the variable label is to be retrieved.
	 * @return The variable's label is returned as a string.
	 * @throws DIOException A DIOException is thrown if either the variable label cannot be retrieved
	 * (there is no label defined), or the variable name provided does not exist in the file
	 * dictionary.
	 */
	String getVarLabel(String variableName) throws DIOException {
		return nativeInterfaceLib.getVarLabel(mFileHandle, variableName);
	}

	/**
	 * Returns the variable role for a specified variable name.
	 * 
	 * @param variableName The name of the variable for which the variable role is to be retrieved.
	 * @return The variable role is returned.
	 * @throws DIOException A DIOException is thrown if either the variable role cannot be retrieved
	 * or the variable name provided does not exist in the file dictionary.
	 * See also: {@link SavVariable.Role}.
	 */
	SavVariable.Role getVarRole(String variableName) throws DIOException {
		// The native role code is used directly as an index into the enum constants. The
		// declaration order of SavVariable.Role must therefore match the native numbering: code 0
		// maps to the first constant, code 1 to the second, and so on. A code outside the enum's
		// range throws ArrayIndexOutOfBoundsException, not DIOException.
		return SavVariable.Role.values()[nativeInterfaceLib.getVarRole(mFileHandle, variableName)];
	}
	
	/**
	 * Returns the variable's measurement level for a specified variable name.
	 * 
	 * @param variableName The name of the variable for which the variable's measurement level is to be retrieved.
	 * @return The variable measurement level is returned.
	 * @throws DIOException A DIOException is thrown if either the variable's measurement level cannot be retrieved,
	 * or the variable name provided does not exist in the file dictionary.
	 * See also: {@link SavVariable.MeasurementLevel}.
	 */
	SavVariable.MeasurementLevel getVarMeasureLevel(String variableName) throws DIOException {
		// The same ordinal mapping applies here. The declaration order of
		// SavVariable.MeasurementLevel must match the native codes, and an unknown code throws
		// ArrayIndexOutOfBoundsException.
		return SavVariable.MeasurementLevel.values()[nativeInterfaceLib.getVarMeasureLevel(mFileHandle, variableName)];
	}
	
	
	/**
	 * Returns the write format of a variable.
	 * 
	 * @param variableName The name of the variable for which to return the write format.
	 * @return A IFormat object that contains type, length, and precision.
	 * @throws DIOException If the write format of the variable could not be read, a DIOException is thrown.
	 */
	IFormat getWriteFormat(String variableName) throws DIOException {
		return nativeInterfaceLib.getWriteFormat(mFileHandle, variableName);
	}
	
	/**
	 * Returns the print format of a variable.
	 * 
	 * @param variableName The name of the variable for which to return the print format
	 * @return A IFormat object that contains the print format properties
	 * @throws DIOException If the print format of the variable could not be read, a DIOException is thrown.
	 */
	IFormat getPrintFormat(String variableName) throws DIOException {
		return nativeInterfaceLib.getPrintFormat(mFileHandle, variableName);
	}
	
	/**
	 * Returns the missing values information for a specified numeric or string variable.
	 * 
	 * @param variableName The name of the variable for which to retrieve the missing value information.
	 * @param numValueType 0 if variable type is of type numeric; otherwise the length of a string variable to be retrieved.
	 * @return A MissingValues object if the numeric or string variable has defined missing values, null otherwise
	 * @throws DIOException If the missing values of a variable could not be retrieved, a DIOException is thrown.
	 * See also: {@link ValueType}, {@link MissingValues}.
	 */
	MissingValues getMissingValues(String variableName, int numValueType) throws DIOException {
		// numValueType must match the variable's type: 0 for numeric, otherwise the string width,
		// as reported by getVarTypes.
		return nativeInterfaceLib.getMissingValues( mFileHandle, variableName, numValueType);
	}
	
	/**
	 * Gets the value labels for a specified numeric or string variable.
	 * 
	 * @param variableName The name of the variable for which to retrieve the value labels
	 * @param numValueType 0, if the variable is numeric, otherwise string variables are passed as length of string
	 * @return A map of value labels
	 * @throws DIOException If the value labels of a specific numeric or string variable could
	 * not be read, a DIOException is thrown.
	 */

	Map<IValue,String> getValueLabelMap(String variableName, int numValueType) throws DIOException{
		// The native call returns a wrapper object, and only its map is handed back. A null
		// wrapper would throw NullPointerException here.
		return nativeInterfaceLib.getValueLabels( mFileHandle, variableName, numValueType).getValueLabelMap();
	}
	
	/**
	 * Gets the multiple response sets that are defined in the SPSS file
	 * 
	 * @return A MultRespDefs object which contains a Vector with the multiple response set objects representing
	 * the multiple response sets defined in the SPSS file.
	 * @throws DIOException If the multiple response sets of a specific numeric or string variable could not be read, a DIOException is thrown.
	 * See also: {@link MultRespDefs}, {@link MultRespSet}
	 */
	MultRespDefs getMultRespSets() throws DIOException {
		return nativeInterfaceLib.getMultRespSets(mFileHandle);
	}

	/**
	 * Returns the number of cases (or rows) in the file's data. If the file contains no data, 0 is returned.
	 * 
	 * @return The number of cases (or rows) in the file's data.
	 * @throws DIOException If the number of cases of the file cannot be retrieved from the .sav file, a DIOException is thrown.
	 */
	long getNumberOfCases() throws DIOException {
		return nativeInterfaceLib.getNumberOfCases(mFileHandle);
	}

	/**
	 * Returns the handle of a specified numeric or string variable.
	 * 
	 * @param variableName The name of the variable for which the handle is to be retrieved.
	 * @return The handle of the variable as an integer is returned.
	 * @throws DIOException If the handle of a specific numeric or string variable could
	 * not be read, a DIOException is thrown.
	 */
	int getVarHandle( String variableName) throws DIOException {
		// The native handle is narrowed to int. A Java narrowing cast keeps only the low 32 bits,
		// so a handle outside the int range would come back changed. The int returned here is what
		// getCaseValueNumeric, getCaseValueString and the setCaseValue methods take.
		return (int)nativeInterfaceLib.getVarHandle(mFileHandle, variableName);
	}

	/**
	 * Sets the current case to a specified record in the file. This method positions
	 * the file to read or modify at a specified case number. Cases are numbered
	 * consecutively starting at 0. A negative value
	 * moves the file pointer arbitrarily many cases backward (-1 equals to going one
	 * case back).
	 * If the case parameter equals the number of cases in the file and the current
	 * mode is spss.SPSS_MODE_APPEND, a new case is created. Cases cannot be created in
	 * read mode. If the parameter is greater than the number of cases in the file,
	 * an exception is raised. You cannot create cases in the middle of a data set.
	 * 
	 * @param caseNumber - The number of the case you want to navigate to in the data view 
	 * @throws DIOException - If the current case cannot be set to this file, a DIOException is thrown.
	 */

	void setCurrentCase( long caseNumber) throws DIOException {
		// The case number is passed through unchanged. Negative values, and the append at exactly
		// the case count, are handled by the native layer as the method documentation describes.
		nativeInterfaceLib.setCurrentCase( mFileHandle, caseNumber);
	}

	/**
	 * Gets a numeric value for a specified variable in the currently active data case.
	 * 
	 * @param variableHandle - The handle of the wanted variable
	 * @return The numeric value of the variable in the current case.
	 * @throws DIOException If the numeric value could not be read, a DIOException is thrown.
	 */
	double getCaseValueNumeric( int variableHandle) throws DIOException {
		return nativeInterfaceLib.getCaseValueNumeric( mFileHandle, variableHandle);
	}

	/**
	 * Gets the case's string value for a specified variable from the currently active data case.
	 * 
	 * @param variableHandle - The handle of the wanted variable
	 * @return The string value of the variable in the current case.
	 * @throws DIOException If the string value could not be read, a DIOException is thrown.
	 */
	String getCaseValueString( int variableHandle) throws DIOException {
		return nativeInterfaceLib.getCaseValueString( mFileHandle, variableHandle);
	}
	
	// Methods to write .sav files
	
	/**
	 * Sets the variable name.
	 * This method should be called before the file dictionary has been committed, that is, before
	 * the first case record is set. Use this function if varName is a short name (eight-character) string.
	 * 
	 * @param varName - The name of a variable.
	 * @param width is the width of variable. It is a non-negative integer. Use zero if the variable is numeric. Otherwise, 
	 * the value is interpreted as string length.
	 * @throws DIOException If the variable name cannot be set, a DIOException is thrown.
	 */

	void setVarName( String varName, int width) throws DIOException {
		nativeInterfaceLib.setVarName(mFileHandle, varName, width);
	}
	
	/**
	 * Sets the variable's label.
	 * This method is usable for long variable names.
	 * 
	 * @param varName - The name of a variable.
	 * @param label - The variable's label.
	 * @throws DIOException If the variable label cannot be set, a DIOException is thrown.
	 */
	void setVarLabel( String varName, String label) throws DIOException {
		nativeInterfaceLib.setVarLabel(mFileHandle, varName, label);
	}

	/**
	 * Sets the variable's role.
	 * 
	 * @param varName - The name of a variable.
	 * @param role - The variable's role.
	 * @throws DIOException If the variable role cannot be set, a DIOException is thrown.
	 */
	void setVarRole( String varName, SavVariable.Role role) throws DIOException {
		// The role is written as its ordinal, the inverse of getVarRole. Reordering or inserting
		// constants in SavVariable.Role changes the codes written to the file.
		nativeInterfaceLib.setVarRole(mFileHandle, varName, role.ordinal());
	}
	

	/**
	 * Sets the measurement level of a numeric variable.
	 * 
	 * @param varName - The name of a variable.
	 * @param measureLevel - The variable's measurement level.
	 * @throws DIOException If the measurement level cannot be set, a DIOException is thrown.
	 */
	void setVarMeasureLevel( String varName, SavVariable.MeasurementLevel measureLevel) throws DIOException {
		// The measurement level is written as its ordinal. Keep the enum order aligned with the
		// native codes, as in getVarMeasureLevel.
		nativeInterfaceLib.setVarMeasureLevel(mFileHandle, varName, measureLevel.ordinal());
	}

	/**
	 * Sets the write format of a numeric or string variable.
	 * Note that writing a numerical value in a string variable is not possible and will lead
	 * to an exception.
	 * 
	 * @param varName - The name of a variable.
	 * @param writeFormat - The variable's write format.
	 * @throws DIOException If the write format cannot be set, a DIOException is thrown.
	 */
	void setVarWriteFormat( String varName, IFormat writeFormat) throws DIOException {
		// The arguments are passed as format, decimals, width. This order must match the native
		// signature, and it differs from the type, length, precision order used to describe
		// IFormat.
		nativeInterfaceLib.setVarWriteFormat(mFileHandle, varName, writeFormat.getFormat(), writeFormat.getDecimals(), writeFormat.getWidth());
	}

	/**
	 * Sets the print format of a numeric or string variable.
	 * 
	 * @param varName - The name of a variable.
	 * @param printFormat - The variable's print format.
	 * @throws DIOException If the print format cannot be set, a DIOException is thrown.
	 */
	void setVarPrintFormat( String varName, IFormat printFormat) throws DIOException {
		// The print format uses the same format, decimals, width argument order as
		// setVarWriteFormat.
		nativeInterfaceLib.setVarPrintFormat(mFileHandle, varName, printFormat.getFormat(), printFormat.getDecimals(), printFormat.getWidth());
	}

	/**
	 * The variable value labels are sorted internally. The sort order is ascending, 
	 * with the values SYSMIS, HIGHEST and MISSING considered to be higher 
	 * than any other value.  
	 * 
	 * @param varName The name of a variable in the currently open file.
	 * @param varType For a numeric argument, varType is 0. For a string, the value is interpreted as string length.
	 * @param valueLabelMap - A map which contains the variable values and their value labels.
	 * The value for the map is of a numeric or string type, depending on the varType parameter.
	 * The value labels for the keys are expressed in unicode.
	 * @throws DIOException If the value labels cannot be set, a DIOException is thrown.
	 */
	void setValueLabelMap(String varName, int varType, Map<IValue, String> valueLabelMap) throws DIOException {
		
		// The native label call takes an array of variable names, so the single name is wrapped in
		// a one-element array.
		String[] varNames = new String[]{varName};
		// The labels and values arrays are both sized from the map, and one index i fills both.
		// labels[i] therefore always belongs to values[i]. An empty map sends two zero-length
		// arrays to the native call.
		String[] labels	= new String[valueLabelMap.size()];
		
		// Only a varType of exactly 0 takes the numeric branch. Any other value, whether positive
		// or negative, is treated as a string width.
		if (varType == 0) { // numeric
			double[] values = new double[valueLabelMap.size()];
			
			int i = 0;
			for (IValue value: valueLabelMap.keySet()) {
				// Each key must hold a Double. Any other type throws ClassCastException, and a
				// null value throws NullPointerException on unboxing to double.
				values[i] = (Double) value.getValue();
				labels[i] = valueLabelMap.get(value);
				i++;
			}
			// Numeric labels go through the N variant. The map's iteration order decides the order
			// in which pairs are passed.
			nativeInterfaceLib.setVarNValueLabels(mFileHandle, varNames, values, labels);
		} else { // string
			String [] values = new String[valueLabelMap.size()];
			
			int i = 0;
			for (IValue value: valueLabelMap.keySet()) {
				// Each key must hold a String, or a ClassCastException is thrown. A null value
				// passes the cast and reaches the native call as null.
				values[i] = (String)value.getValue();
				labels[i] = valueLabelMap.get(value);
				i++;
			}

			// String labels go through the C variant with the same index pairing as the numeric
			// branch.
			nativeInterfaceLib.setVarCValueLabels(mFileHandle, varNames, values, labels);
		}

	}

	/**
	 * Sets the missing values for a numeric or string variable.
	 * 
	 * @param varName The name of a variable in the currently open file. 
	 * @param varType For a numeric argument, varType is 0. For a string, the value is interpreted as string length.
	 * @param missingValues - A MissingValues object holds information about a variable's missing values.
	 * missingValues internally stores a set of discrete missing values, and an optional range.
	 * @throws DIOException If the missing values for the specified numeric or string variable could not be set,
	 * a DIOException is thrown.
	 */
	void setMissingValues( String varName, int varType, MissingValues missingValues) throws DIOException {
		nativeInterfaceLib.setMissingValues( mFileHandle, varName, varType, missingValues);
	}

	/**
	 * Writes the dictionary information to the file. After this, case records can be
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
	void commitHeader() throws DIOException {
		// This must run after all setVar* calls and before the first setCurrentCase or commitCase
		// in write mode. Dictionary changes made afterwards are not accepted.
		nativeInterfaceLib.commitHeader(mFileHandle);
	}
	/**
	 * Sets a numeric value for a specified variable in the currently active data case.
	 * The value will be written to the memory and not to the .sav file.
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
	void setCaseValueNumeric( int variableHandle, double value) throws DIOException {
		// The value is stored only in the current case buffer. Nothing reaches the file until
		// commitCase.
		nativeInterfaceLib.setCaseValueNumeric(mFileHandle, variableHandle, value);
	}

	/**
	 * Sets a string value for a specified variable in the currently active data case.
	 * The value will be written to the memory and not to the .sav file.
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
	void setCaseValueString( int variableHandle, String value) throws DIOException {
		// Padding or truncation to the variable width happens in the native layer, not here.
		nativeInterfaceLib.setCaseValueString(mFileHandle, variableHandle, value);	
	}
	
	/**
	 * Writes the current case to the file.
	 * The case information must be fully specified before calling this function by setting
	 * each variable individually with the functions 
	 * {@link #setCaseValueNumeric(int, double)} and {@link #setCaseValueString(int, String)}. 
	 * 
	 * @throws DIOException If the current case could not be written to the .sav file, a DIOException is thrown.
	 */
	void commitCase() throws DIOException {
		// Unlike the other calls, this one also passes the file name together with the handle.
		nativeInterfaceLib.commitCase(mFileHandle, mFileSpec);
	}

}
