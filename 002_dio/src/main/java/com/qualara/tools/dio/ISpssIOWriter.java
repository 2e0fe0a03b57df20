/*
 * Write contract that SavWriter drives. Dictionary setters address variables by name, then
 * commitHeader ends that phase. After that, each case's values are set through integer handles
 * obtained by name and stored with commitCase, and close ends the writer.
 */
package com.qualara.tools.dio;

import java.util.Map;

public interface ISpssIOWriter {
	public void close() throws DIOException;

	public void setVarName(String newVarName, int newVarType) throws DIOException;

	public void setVarLabel(String inputVarName, String inputVarLabel) throws DIOException;

	public void setVarRole(String inputVarName, SavVariable.Role varRole) throws DIOException;

	public void setVarMeasureLevel(String inputVarName, SavVariable.MeasurementLevel varMeasurement) throws DIOException;

	public void setVarWriteFormat(String inputVarName, IFormat fmt) throws DIOException;

	public void setVarPrintFormat(String inputVarName, IFormat fmt) throws DIOException;

	public void setValueLabelMap(String varName, int varType, Map<IValue, String> valueLabelMap) throws DIOException;

	public void setMissingValues(String varName, int varType, MissingValues missingValues) throws DIOException;

	/**
	 * In SavWriter every variable setter runs before this call, and every case call runs after it.
	 */
	public void commitHeader() throws DIOException;

	/**
	 * Turns a variable name into the handle that setCaseValueNumeric and setCaseValueString take.
	 */
	public int getVarHandle(String varName) throws DIOException;

	public void setCaseValueNumeric(int varHandle, double value) throws DIOException;

	public void setCaseValueString(int varHandle, String value) throws DIOException;

	public void commitCase() throws DIOException;

}
