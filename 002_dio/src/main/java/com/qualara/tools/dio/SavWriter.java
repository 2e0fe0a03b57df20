/*
 * Writes a data file through an ISpssIOWriter. The constructor opens the writer, defines every
 * variable from the list and commits the header. Callers then set values with setCaseValue, finish
 * each case with commitCase and call close at the end.
 */
package com.qualara.tools.dio;

import java.util.List;

public class SavWriter {

	private ISpssIOWriter mSpssIOWriter = null;

    /**
     * Passes no encoding (null) and sets retainMetadata to true.
     */
    public SavWriter(List<SavVariable> varList, String filePath) throws DIOException {
        initialize (varList, filePath, null, true);
    }

    public SavWriter(List<SavVariable> varList, String filePath, boolean retainMetadata) throws DIOException {

        initialize(varList, filePath, null, retainMetadata);

    }

    public SavWriter(List<SavVariable> varList, String filePath, String encoding, boolean retainMetadata) throws DIOException {
        initialize(varList, filePath, encoding, retainMetadata);
    }
    
    public void close() throws DIOException {
    	mSpssIOWriter.close();
    }
    
    /**
     * The handle is looked up by name on every call. A non-null strValue takes precedence over
     * numericValue, and when both are null nothing is written for this variable in the current
     * case.
     */
    public void setCaseValue(String varName, String strValue, Double numericValue) 
    throws DIOException {
    	int varHandle = mSpssIOWriter.getVarHandle(varName);
    	if (strValue != null) {
    		mSpssIOWriter.setCaseValueString(varHandle, strValue);
    	}else if(numericValue != null) {
    		mSpssIOWriter.setCaseValueNumeric(varHandle, numericValue);
    	}       
    }

    public void commitCase() throws DIOException{
    	mSpssIOWriter.commitCase();
    }
    
    /**
     * If defining the variables fails, the writer is closed before the exception is rethrown,
     * because the caller never receives a SavWriter on which to call close.
     */
    private void initialize(List<SavVariable> varList, String filePath, String encoding, boolean retainMetadata) throws DIOException {
        mSpssIOWriter = new SpssIOWriter(filePath, encoding, retainMetadata);
        try {
            createVariables(varList);
        } catch (DIOException e) {
            mSpssIOWriter.close();
            throw e;
        }
    }

    private void createVariables(List<SavVariable> varList) throws DIOException {

        // Each setter addresses the variable by the name just registered with setVarName. Formats,
        // value labels and missing values are sent only when present, and the header is committed
        // once after the whole list.
        for (SavVariable var : varList) {
        	mSpssIOWriter.setVarName(var.getName(), var.getType());
        	mSpssIOWriter.setVarLabel(var.getName(), var.getLabel());
        	mSpssIOWriter.setVarRole(var.getName(), var.getRole());
        	mSpssIOWriter.setVarMeasureLevel(var.getName(), var.getMeasurementLevel());

        	if (var.getWriteFormat() != null){
        		mSpssIOWriter.setVarWriteFormat(var.getName(), var.getWriteFormat());
        	}

        	if (var.getPrintFormat() != null){
        		mSpssIOWriter.setVarPrintFormat(var.getName(), var.getPrintFormat());
        	}

        	if (var.getValueLabelMap() != null) {
        		mSpssIOWriter.setValueLabelMap(var.getName(), var.getType(), var.getValueLabelMap());
        	}

        	if (var.getMissingValues() != null) {
        		mSpssIOWriter.setMissingValues(var.getName(),  var.getType(), var.getMissingValues());
        	}
        }

    	mSpssIOWriter.commitHeader();
    }        

}
