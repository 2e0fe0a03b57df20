package com.qualara.tools.dio;

/**
 * Handle-based contract. openRead, openWrite and openAppend each return an int file handle that
 * later calls take as their first argument. Each handle is released by its matching closeRead,
 * closeWrite or closeAppend. Variable handles are typed double here rather than int, so a value
 * from getVarHandle must be passed back unchanged to the case value methods. On read,
 * setCurrentCase picks the case that getCaseValueNumeric and getCaseValueString read. On write,
 * values set with setCaseValueNumeric or setCaseValueString are committed with commitCase. Header
 * setters and commitHeader report through a long result. getVarMeasureLevel and getVarRole return
 * plain int codes.
 */
public interface ISpssioInterface {

    /**
     * @detail - Returns the SPSS SYSMIS value.
     * @return double 
     * @throws DIOException 
     */
    public double getSysmisValue() throws DIOException;

    /**
     * @detail Override the default long to wide string conversion.
     * @param string_encoding The encoding
     * @return long A return code
     * @throws DIOException
     */
    public long setInterfaceEncoding(int string_encoding) throws DIOException;

    /**
     * @detail open an SPSS data file\n\n open an SPSS data file
     * @param file_specification
     * @return int
     * @throws DIOException
     */
    public int openRead(String file_specification) throws DIOException;

    /**
     * Close an SPSS data file
     * 
     * @param handle
     * @throws DIOException
     */
    public void closeRead(int handle) throws DIOException;

    /**
     * 
     * @param file_specification
     * @return
     * @throws DIOException
     */
    public int openWrite(String file_specification) throws DIOException;

    /**
     * Close and SPSS data file
     * 
     * @param handle
     * @throws DIOException
     */
    public void closeWrite(int handle) throws DIOException;

    /**
     * Append cases to an SPSS data filet
     * 
     * @param file_specification
     * @return
     * @throws DIOException
     */
    public int openAppend(String file_specification) throws DIOException;

    /**
     * Close an SPSS data file
     * 
     * @param handle
     * @throws DIOException
     */
    public void closeAppend(int handle) throws DIOException;

    /**
     * @param int handle
     * @throws DIOException
     * @return - String[] variable names
     */
    public String[] getVarNames(int handle) throws DIOException;

    /**
     * @param int
     *            handle
     * @return int[]
     * @throws DIOException
     */
    public int[] getVarTypes(int handle) throws DIOException;

    /**
     * @param int
     *            handle
     * @return int[]
     * @throws DIOException
     */
    public int[] getVarCodes(int handle) throws DIOException;

    /**
     * @param int
     *            handle
     * @param String
     *            var_name
     * @return double
     * @throws DIOException
     */
    public double getVarHandle(int handle, String var_name) throws DIOException;

    /**
     * @param int
     *            handle
     * @param String
     *            var_name
     * @return String
     * @throws DIOException
     */
    public String getVarLabel(int handle, String var_name) throws DIOException;

    /**
     * @param int
     *            handle
     * @param String
     *            var_name
     * @return Format
     * @throws DIOException
     */
    public Format getPrintFormat(int handle, String var_name) throws DIOException;

    /**
     * @param int
     *            handle
     * @param String
     *            var_name
     * @return Format
     * @throws DIOException
     */
    public Format getWriteFormat(int handle, String var_name) throws DIOException;

    /**
     * @param int
     *            handle
     * @param String
     *            var_name
     * @param type
     * @return ValueLabelMap
     * @throws DIOException
     */
    public ValueLabelMap getValueLabels(int handle, String var_name, int type) throws DIOException;

    /**
     * @param int
     *            handle
     * @param boolean
     *            compression
     * @throws DIOException
     */
    public void setCompression(int handle, boolean compression) throws DIOException;

    /**
     * @param int
     *            handle
     * @return long
     * @throws DIOException
     */
    public long getNumberOfCases(int handle) throws DIOException;

    /**
     * @param int handle
     * @param long caseIndex
     * @return void
     * @throws DIOException
     */
    public void setCurrentCase(int handle, long caseIndex) throws DIOException;

    /**
     * @param int
     *            handle
     * @param double
     *            var_handle
     * @return double
     * @throws DIOException
     */
    public double getCaseValueNumeric(int handle, double var_handle) throws DIOException;

    /**
     * @param int
     *            handle
     * @param double
     *            var_handle
     * @return String
     * @throws DIOException
     */
    public String getCaseValueString(int handle, double var_handle) throws DIOException;

    /**
     * @param int
     *            handle
     * @param double
     *            var_handle
     * @param double
     *            value
     * @return void
     * @throws DIOException
     */
    public void setCaseValueNumeric(int handle, double var_handle, double value) throws DIOException;

    /**
     * @param int
     *            handle
     * @param double
     *            var_handle
     * @param String
     *            value
     * @return void
     * @throws DIOException
     */
    public void setCaseValueString(int handle, double var_handle, String value) throws DIOException;

    /**
     * @param int
     *            handle
     * @param String
     *            fileName
     * @throws DIOException
     */
    public void commitCase(int handle, String fileName) throws DIOException;

    /**
     * @param int
     *            handle
     * @param String
     *            var_name
     * @param int
     *            var_type
     * @return long
     * @throws DIOException
     */
    public long setVarName(int handle, String var_name, int var_type) throws DIOException;

    /**
     * @param int
     *            handle
     * @param String
     *            var_name
     * @param String
     *            label
     * @return long
     * @throws DIOException
     */
    public long setVarLabel(int handle, String var_name, String label) throws DIOException;

    /**
     * @param int
     *            handle
     * @return long
     * @throws DIOException
     */
    public long commitHeader(int handle) throws DIOException;

    /**
     * @param String
     *            fileName
     * @return boolean
     */
    public boolean IsAlreadyOpen(String fileName);

    /**
     * From IsAlreadyOpen onward, no method declares DIOException, so a failure can show up only in
     * the returned value or as an unchecked exception. Callers must check the long result
     * themselves. This form takes countedValue as a String.
     */
    public long addMultRespDefC(int handle, String setName, String label, boolean isDichotomy, String countedValue,
                    String[] varNames);

    /**
     * Same as addMultRespDefC, except that countedValue is an int.
     */
    public long addMultRespDefN(int handle, String setName, String label, boolean isDichotomy, int countedValue,
                    String[] varNames);

    /**
     * @param int
     *            handle
     * @param String[]
     *            varNames
     * @param String[]
     *            values
     * @param String[]
     *            labels
     * @return long
     */
    public long setVarCValueLabels(int handle, String[] varNames, String[] values, String[] labels);

    /**
     * @param int
     *            handle
     * @param String[]
     *            varNames
     * @param double[]
     *            values
     * @param String[]
     *            labels
     * @return long
     */
    public long setVarNValueLabels(int handle, String[] varNames, double[] values, String[] labels);

    /**
     * Takes no file handle, so a name can be checked before any file is open. The outcome is
     * reported only through the returned long.
     */
    public long validateVarName(String varName);

    /**
     * @param int
     *            handle
     * @param String
     *            var_name
     * @param int
     *            type
     * @param int
     *            decimals
     * @param int
     *            width
     * @return long
     */
    public long setVarPrintFormat(int handle, String var_name, int type, int decimals, int width);

    /**
     * @param int
     *            handle
     * @param String
     *            var_name
     * @param int
     *            type
     * @param int
     *            decimals
     * @param int
     *            width
     * @return long
     */
    public long setVarWriteFormat(int handle, String var_name, int type, int decimals, int width);

    /**
     * @param int
     *            handle
     * @param String
     *            var_name
     * @param int
     *            width
     * @return long
     */
    public long setVarColumnWidth(int handle, String var_name, int width);

    /**
     * @param int
     *            handle
     * @param String
     *            var_name
     * @return int
     */
    public int getVarMeasureLevel(int handle, String var_name);

    /**
     * @param int
     *            handle
     * @param String
     *            var_name
     * @param int
     *            measureLevel
     * @return long
     */
    public long setVarMeasureLevel(int handle, String var_name, int measureLevel);

    /**
     * @param int
     *            handle
     * @param String
     *            var_name
     * @return int
     */
    public int getVarRole(int handle, String var_name);

    /**
     * @param int
     *            handle
     * @param String
     *            var_name
     * @param int
     *            role
     * @return long
     */
    public long setVarRole(int handle, String var_name, int role);
}
