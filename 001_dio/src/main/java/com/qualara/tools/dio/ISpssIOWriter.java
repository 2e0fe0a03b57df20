package com.qualara.tools.dio;

public interface ISpssIOWriter {

    /**
     * 
     * @throws DIOException
     */
    void close() throws DIOException;

    /**
     * 
     * @param varName
     *            : The name of the variable to create
     * @param type
     *            : The type of variable
     * @throws DIOException
     */
    void setVarName(String varName, int type) throws DIOException;

    /**
     * 
     * @param varName
     *            : The name of the variable
     * @param varLabel
     *            : The label of the variable
     * @throws DIOException
     */
    void setVarLabel(String varName, String varLabel) throws DIOException;

    /**
     * 
     * @param varName
     *            : The name of the variable
     * @param role
     *            : The role of the variable
     * @throws DIOException
     */
    void setVarRole(String varName, SavVariable.Role role) throws DIOException;

    /**
     * 
     * @param varName
     *            : The name of the variable
     * @param measureLevel
     *            : The Measurement Level of the variable
     * @throws DIOException
     */
    void setVarMeasureLevel(String varName, SavVariable.MeasurementLevel measureLevel) throws DIOException;

    /**
     * 
     * @param varName
     *            : The name of the variable
     * @param format
     *            : The format to write
     * @throws DIOException
     */
    void setVarWriteFormat(String varName, IFormat format) throws DIOException;

    /**
     * 
     * @param varName
     *            : The name of the variable
     * @param format
     *            : The format to print
     * @throws DIOException
     */
    void setVarPrintFormat(String varName, IFormat format) throws DIOException;

    /**
     * 
     * @throws DIOException
     */
    void commitHeader() throws DIOException;

    /**
     * 
     * @param varName
     *            : The name of the variable
     * @return
     * @throws DIOException
     */
    int getVarHandle(String varName) throws DIOException;

    /**
     * 
     * @param handle
     *            : The handle of the variable (see GetVarHandle())
     * @param value
     *            : The numeric value to set the handle to
     * @throws DIOException
     */
    void setCaseValueNumeric(int handle, double value) throws DIOException;

    /**
     * 
     * @param handle
     *            : The integer handle associated with the variable
     * @param value
     *            : The string value to set the handle to
     * @throws DIOException
     */
    void setCaseValueString(int handle, String value) throws DIOException;

    /**
     * 
     * @throws DIOException
     */
    void commitCase() throws DIOException;

}
