/*
 * Declares the read operations on an SPSS data file: header facts, per-variable metadata looked up
 * by name, and case data. To read case data, a caller first chooses a case with setCurrentCase and
 * then fetches a value by the int handle from getVarHandle. Every method may throw DIOException.
 */
package com.qualara.tools.dio;

import java.util.Map;

public interface ISpssIOReader {

    public void close() throws DIOException;

    public String getSystemString() throws DIOException;

    public int[] getReleaseInfo() throws DIOException;

    public String[] getDateTimeStamps() throws DIOException;

    public String getIdString() throws DIOException;

    public long getCaseSize() throws DIOException;

    public boolean getCompression() throws DIOException;

    public String getCaseWeightVar() throws DIOException;

    public boolean queryType7 (int nType7RecordType) throws DIOException;

    public String[] getVarNames ()throws DIOException;

    public int[] getVarTypes ()throws DIOException;

    public long getNumberOfVariables() throws DIOException;

    public String getVarLabel(String varName) throws DIOException;

    public SavVariable.Role getVarRole(String varName) throws DIOException;

    public SavVariable.MeasurementLevel getVarMeasureLevel(String varName) throws DIOException;

    /**
     * The type argument is the variable's entry from getVarTypes, which SavReader passes along
     * with the name.
     */
    public MissingValues getMissingValues (String varName, int type) throws DIOException;

    public Map<IValue, String> getValueLabelMap(String varName, int type) throws DIOException;

    public MultRespDefs getMultRespSets() throws DIOException;

    public IFormat getWriteFormat(String varName) throws DIOException;

    public IFormat getPrintFormat(String varName) throws DIOException;

    public long getNumberOfCases() throws DIOException;

    public int getVarHandle(String varName) throws DIOException;

    /**
     * SavReader calls this for the case index before it calls getVarHandle and either value
     * getter.
     */
    public void setCurrentCase(long caseNumber) throws DIOException;

    public double getCaseValueNumeric(int varHandle) throws DIOException;

    public String getCaseValueString(int varHandle) throws DIOException;

}
