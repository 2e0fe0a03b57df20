/*
 * Wraps one native SPSS I/O library object that all instances share, and ties each instance to one
 * data file. An instance keeps the file spec and the handle that openRead or openWrite returns,
 * and every getter and setter passes that handle to the native interface. The handle stays -1
 * until one of the open methods has run, so the open call must come before any other use. Closing
 * goes through the matching closeRead or closeWrite. The UTF-8 interface encoding is sent to the
 * library at most once for the whole class.
 */
package com.qualara.tools.dio;

import java.util.Map;

/**
 * Very basic SpssIO implementation. Implements reading and writing methods based on the native
 * interface. Each instance is used either for reading or for writing.
 */
public class SpssIOBase {

    private String              mFileSpec;
    /**
     * Set to -1 by the constructor. Replaced by the native handle once a file is opened, and
     * passed unchanged to every native call below.
     */
    private int                 mFileHandle;
    /**
     * Static, so every instance uses this one native interface. If its construction throws, the
     * static block only prints the stack trace.
     */
    static SpssioNativeInterface nativeInterfaceLib;
    /**
     * Stays true once any instance has requested UTF-8. A later instance built with
     * useUTF8Encoding false does not switch the encoding back.
     */
    private static boolean bInterfaceSet;
    
    static {
    	try {
			nativeInterfaceLib = new SpssioNativeInterface();
		} catch (DIOException e) {
			e.printStackTrace();
		}
    	bInterfaceSet = false;
    }

    /**
     * Only stores the file spec and may set the encoding; no file is opened here. Call openRead or
     * openWrite next.
     */
    SpssIOBase (String fileSpec, boolean useUTF8Encoding) throws DIOException {
        super();
        mFileSpec = "";
        mFileHandle = -1;
        mFileSpec = fileSpec;
    
        if (useUTF8Encoding && ! bInterfaceSet)
        {
        	// The encoding is set on the shared library object, so it applies to files opened
        	// afterwards by any instance.
        	nativeInterfaceLib.setInterfaceEncoding(SpssioNativeInterface.SPSS_ENCODING_UTF8);	
        	bInterfaceSet = true;
        }
    }

    String getFileSpec () {
        return mFileSpec;
    }

    void openRead () throws DIOException {
        mFileHandle = nativeInterfaceLib.openRead(mFileSpec);
    }

    void openWrite () throws DIOException {
        // Reset first so that -1 after the call means the open failed. That case is turned into a
        // DIOException here, while openRead returns whatever handle it gets without checking.
        mFileHandle = -1;
        mFileHandle = nativeInterfaceLib.openWrite(mFileSpec);
        if (mFileHandle == -1) {
            throw new DIOException(null);
        }
    }

    void closeRead () throws DIOException {
        nativeInterfaceLib.closeRead(mFileHandle);
    }

    void closeWrite () throws DIOException {
        nativeInterfaceLib.closeWrite(mFileHandle);
    }

    String getSystemString() throws DIOException {
        return nativeInterfaceLib.getSystemString(mFileHandle);
    }

    int[] getReleaseInfo() throws DIOException {
        return nativeInterfaceLib.getReleaseInfo(mFileHandle);
    }

    String[] getDateTimeStamps() throws DIOException {
        return nativeInterfaceLib.getDateTimeStamps(mFileHandle);
    }

    String getIdString () throws DIOException {
        return nativeInterfaceLib.getIdString(mFileHandle);
    }

    long getCaseSize() throws DIOException {
        return nativeInterfaceLib.getCaseSize(mFileHandle);
    }

    boolean getCompression () throws DIOException {
        return nativeInterfaceLib.getCompression(mFileHandle);
    }

    String getCaseWeightVar () throws DIOException {
        return nativeInterfaceLib.getCaseWeightVar(mFileHandle);
    }

    boolean queryType7 (int rectype) throws DIOException {
        return nativeInterfaceLib.queryType7(mFileHandle, rectype);
    }

    String[] getVarNames () throws DIOException {
        return nativeInterfaceLib.getVarNames(mFileHandle);
    }

    int[] getVarTypes () throws DIOException {
        return nativeInterfaceLib.getVarTypes(mFileHandle);
    }

    long getNumberOfVariables () throws DIOException {
        return nativeInterfaceLib.getNumberOfVariables(mFileHandle);
    }

    String getVarLabel (String varName) throws DIOException {
        return nativeInterfaceLib.getVarLabel(mFileHandle, varName);
    }

    // The native code returns the enum ordinal.
	SavVariable.Role getVarRole(String varName) throws DIOException 
	{
		// Indexes the enum constants by the native number, so native 0 maps to the first constant,
		// 1 to the second, and so on. The order of the enum constants must match the native
		// numbering. A number outside the range throws ArrayIndexOutOfBoundsException.
		return SavVariable.Role.values()[nativeInterfaceLib.getVarRole(mFileHandle, 
		                                                               varName)];
	}

	SavVariable.MeasurementLevel getVarMeasureLevel(String varName) throws DIOException 
	{
		// Uses the same ordinal mapping as getVarRole, applied to MeasurementLevel.
		return SavVariable.MeasurementLevel.values()[nativeInterfaceLib.
		       									getVarMeasureLevel(mFileHandle, varName)];
	}

    IFormat getWriteFormat (String varName) throws DIOException {
        return nativeInterfaceLib.getWriteFormat(mFileHandle, varName);
    }

    IFormat getPrintFormat (String varName) throws DIOException {
        return nativeInterfaceLib.getPrintFormat(mFileHandle, varName);
    }

	Map<IValue, String> getValueLabelMap(String varName, 
	                                     int varType) throws DIOException
	{
		// The native call returns a holder object, and only its map is handed back to the caller.
		return nativeInterfaceLib.getValueLabels(mFileHandle, varName, 
		                                         varType).getValueLabelMap();
	}

    MultRespDefs getMultRespSets () throws DIOException {
        return nativeInterfaceLib.getMultRespSets(mFileHandle);
    }

    long getNumberOfCases () throws DIOException {
        return nativeInterfaceLib.getNumberOfCases(mFileHandle);
    }

    int getVarHandle (String varName) throws DIOException {
        // The native handle is narrowed from long to int. The case-value methods below take this
        // int form.
        return (int) nativeInterfaceLib.getVarHandle(mFileHandle, varName);
    }

    void setCurrentCase (long caseNumber) throws DIOException {
        nativeInterfaceLib.setCurrentCase(mFileHandle, caseNumber);
    }

    double getCaseValueNumeric (int varHandle) throws DIOException {
        return nativeInterfaceLib.getCaseValueNumeric(mFileHandle, varHandle);
    }

    String getCaseValueString (int varHandle) throws DIOException {
        return nativeInterfaceLib.getCaseValueString(mFileHandle, varHandle);
    }

    void setVarName(String varName, int varType) throws DIOException {
        nativeInterfaceLib.setVarName(mFileHandle, varName, varType);
    }

    void setVarLabel(String varName, String varLabel) throws DIOException {
        nativeInterfaceLib.setVarLabel(mFileHandle, varName, varLabel);
    }

    void setVarRole(String varName, SavVariable.Role varRole) throws DIOException
    {
    	// Sends the ordinal, the inverse of the mapping used in getVarRole, so the enum order must
    	// stay aligned with the native numbering.
    	nativeInterfaceLib.setVarRole(mFileHandle, varName, varRole.ordinal());
    }
    
    void setVarMeasureLevel(String varName, 
                            SavVariable.MeasurementLevel measureLevel) throws DIOException
    {
    	nativeInterfaceLib.setVarMeasureLevel(mFileHandle, varName, measureLevel.ordinal());
    }

    void setVarWriteFormat(String varName, IFormat writeFmt) throws DIOException {
        // Arguments go to the native call in the order format code, decimals, width.
        nativeInterfaceLib.setVarWriteFormat(mFileHandle, varName, writeFmt.getFormat(), writeFmt.getDecimals(), writeFmt.getWidth());
    }

    void setVarPrintFormat(String varName, IFormat printFmt) throws DIOException {
        nativeInterfaceLib.setVarPrintFormat(mFileHandle, varName, printFmt.getFormat(), printFmt.getDecimals(), printFmt.getWidth());
    }

    public void setValueLabelMap (String varName, int varType, 
                                  Map<IValue, String> valueLabelMap) throws DIOException
    {
    	// Only one variable at a time is passed to the native call
        String [] varName_array = {varName};
    	// Values and labels are built as parallel arrays: index i of the values pairs with index i
    	// of labels_array. Both follow the key iteration order of the map. An empty map sends
    	// zero-length arrays.
    	String [] labels_array = new String[valueLabelMap.size()];
    	int current_elem;
    
    	// A varType of 0 selects the numeric path, and every other value is treated as a string
    	// variable.
    	if (varType == 0)   // numeric variable
    	{
    		double[] numeric_value_array = new double[valueLabelMap.size()];
            current_elem = 0;
    		for (IValue val : valueLabelMap.keySet())
    		{
    			// Each key must hold a Double, or the cast throws ClassCastException. For example,
    			// {1.0→"Yes", 2.0→"No"} gives values [1.0, 2.0] and labels ["Yes", "No"] if the
    			// map iterates in that order.
    			numeric_value_array[current_elem] = (Double) val.getValue();
    			labels_array[current_elem] = valueLabelMap.get(val);
    			current_elem++;
    		}
    	
    		nativeInterfaceLib.setVarNValueLabels(mFileHandle, varName_array, numeric_value_array,
    		                                 labels_array);
    	}
    	else
    	{
    		String[] string_value_array = new String[valueLabelMap.size()];
            current_elem = 0;
    		for (IValue val : valueLabelMap.keySet())
    		{
    			// On the string path each key must hold a String value.
    			string_value_array[current_elem] = (String) val.getValue();
    			labels_array[current_elem] = valueLabelMap.get(val);
    			current_elem++;
    		}
    	
    		nativeInterfaceLib.setVarCValueLabels(mFileHandle, varName_array, string_value_array,
    		                                 labels_array);
    	}
    }

    void commitHeader () throws DIOException {
        nativeInterfaceLib.commitHeader(mFileHandle);
    }

    void setCaseValueNumeric (int varHandle, double value) throws DIOException {
        nativeInterfaceLib.setCaseValueNumeric(mFileHandle, varHandle, value);
    }

    void setCaseValueString (int varHandle, String value) throws DIOException {
        nativeInterfaceLib.setCaseValueString(mFileHandle, varHandle, value);
    }

    void commitCase () throws DIOException {
        // Unlike the other calls, this one also passes the file spec along with the handle.
        nativeInterfaceLib.commitCase(mFileHandle, mFileSpec);
    }
}
