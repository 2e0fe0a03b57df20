/*
 * Lower-level file contract in which almost every operation addresses an open file through the
 * integer handle returned by an open call and released by the matching close. There are read,
 * write and append opens, each with an Ex variant that also takes an encoding name. Variables are
 * looked up by name to get a double handle, which the case value getters and setters take as
 * dVarIndex. Many setters return a long, and from addMultRespDefC on, no method declares
 * DIOException.
 */
package com.qualara.tools.dio;

public interface ISpssioInterface {

    public double getSysmisValue()throws DIOException;

    public long setInterfaceEncoding(int encoding)throws DIOException;

    public int openRead(String filePath)throws DIOException;

    public int openReadEx(String filePath, String encoding)throws DIOException;

    public void closeRead(int nFileHandle)throws DIOException;

    public int openWrite(String filePath)throws DIOException;

    public int openWriteEx(String filePath, String encoding)throws DIOException;

    public void closeWrite(int nFileHandle)throws DIOException;

    public int openAppend(String filePath)throws DIOException;

    public int openAppendEx(String filePath, String encoding)throws DIOException;

    public void closeAppend(int nFileHandle)throws DIOException;

    public String[] getVarNames(int nFileHandle)throws DIOException;

    public int[] getVarTypes(int nFileHandle)throws DIOException;

    public int[] getVarCodes(int nFileHandle)throws DIOException;

    /**
     * The handle comes back as a double, and that same double is what the case value methods take
     * as dVarIndex.
     */
    public double getVarHandle(int nFileHandle, String strVarname)throws DIOException;

    public String getVarLabel(int nFileHandle, String varName)throws DIOException;

    public Format getPrintFormat(int nFileHandle, String varName)throws DIOException;

    public Format getWriteFormat(int nFileHandle, String varName)throws DIOException;

    public ValueLabelMap getValueLabels(int nFileHandle, String varName, int varType) throws DIOException;

    public void setCompression(int nFileHandle, boolean isCompressed)throws DIOException;

    public long getNumberOfCases(int nFileHandle)throws DIOException;

    /**
     * spssCaseNumber is a long, matching the long count returned by getNumberOfCases.
     */
    public void setCurrentCase(int nFileHandle, long spssCaseNumber)throws DIOException;

    public double getCaseValueNumeric(int nFileHandle, double dVarIndex)throws DIOException;

    public String getCaseValueString(int nFileHandle, double dVarIndex)throws DIOException;
	
	public void setCaseValueNumeric(int nFileHandle, double dVarIndex, double dValue)throws DIOException;
	
	public void setCaseValueString(int nFileHandle, double dVarIndex, String strValue)throws DIOException;
	
	/**
	 * Unlike the other case calls, this one takes the file path as well as the handle.
	 */
	public void commitCase(int nFileHandle, String strFilePath)throws DIOException;
	
	public long setVarName (int nFileHandle, String strVarName, int nVarType)throws DIOException;
	
	public long setVarLabel(int nFileHandle, String strVarName, String strLabel)throws DIOException;
	
	public long commitHeader(int nFileHandle)throws DIOException;
	
	/**
	 * Takes a path rather than a handle and declares no exception.
	 */
	public boolean IsAlreadyOpen(String strFilePath);
	
	/**
	 * The C and N variants differ only in the type of the counted value: String here, int in
	 * addMultRespDefN.
	 */
	public long addMultRespDefC(int nFileHandle, String strMRName, String strLabel, boolean binType,
								String strCountedValue, String[] strCategories);
	
	public long addMultRespDefN(int nFileHandle, String strMRName, String strLabel, boolean binType,
						   		int nCountedValue, String[] strCategories);
	
	/**
	 * String-valued and numeric-valued forms of the same call, differing only in whether the
	 * values arrive as String[] or double[].
	 */
	public long setVarCValueLabels(int nFileHandle, String[] strVarNames, 
								   String[] strValues, String[] strLabels);
	
	public long setVarNValueLabels(int nFileHandle, String [] strVarNames, 
								   double[] dValues, String[] strLabels);
	
	public long validateVarName(String strVarName);
	
	/**
	 * The format is passed here as separate type, decimals and width ints, whereas getPrintFormat
	 * and getWriteFormat return a Format object.
	 */
	public long setVarPrintFormat(int nFileHandle, String pVarName, 
								  int nFormatType, int nDecimals, int nWidth);
	
	public long setVarWriteFormat(int nFileHandle, String pVarName, 
								  int nFormatType, int nDecimals, int nWidth);
	
	public long setVarColumnWidth (int nFileHandle, String pVarName, int nWidth);
	
	public int getVarMeasureLevel(int nFileHandle, String pVarName);
		
	public long setVarMeasureLevel(int nFileHandle, String pVarName, int nMLevel);
	
	public int getVarRole(int nFileHandle, String pVarName);
	
	public long setVarRole(int nFileHandle, String pVarName, int nRole);

}
