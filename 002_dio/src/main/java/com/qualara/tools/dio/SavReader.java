/*
 * Opens an SPSS file through SpssIOReader when constructed and passes most calls straight to it.
 * getVariables joins names, types and per-variable metadata into SavVariable objects. The
 * case-value getters select the case, look up the variable's handle, then read the value. The
 * reader is created once in initialize and held in one field that close also uses.
 */
package com.qualara.tools.dio;

public class SavReader {
	private ISpssIOReader mSpssIOReader;

    /**
     * Passes a null encoding and keeps metadata.
     */
    public SavReader(String filePath) throws DIOException {
        initialize (filePath, null, true);
    }

    public SavReader(String filePath, boolean retainMetadata) throws DIOException {

        initialize(filePath, null, retainMetadata);

    }

    public SavReader(String filePath, String encoding, boolean retainMetadata) throws DIOException {
        initialize(filePath, encoding, retainMetadata);
    }
    
    public void close() throws DIOException {
    	mSpssIOReader.close();
    }

    public String getSystemString() throws DIOException {
    	return mSpssIOReader.getSystemString();
    }
    
    public int[] getReleaseInfo() throws DIOException {
    	return mSpssIOReader.getReleaseInfo();
    }
    
    public String[] getDateTimeStamps() throws DIOException {
    	return mSpssIOReader.getDateTimeStamps();
    }
  
    public String getIdString()throws DIOException {
    	return mSpssIOReader.getIdString();
    }
    
    public long getCaseSize() throws DIOException {
    	return mSpssIOReader.getCaseSize();
    }
    
    public boolean getCompression()throws DIOException {
    	return mSpssIOReader.getCompression();
    }
    
    public String getCaseWeightVar()throws DIOException{
    	return mSpssIOReader.getCaseWeightVar();
    }

    public boolean queryType7(int nType7RecordType)	throws DIOException {
    	return mSpssIOReader.queryType7(nType7RecordType);
    }
    
    public String[] getVarNames() throws DIOException {
    	return mSpssIOReader.getVarNames();
    }
    
    public int[] getVarTypes() throws DIOException{
    	return mSpssIOReader.getVarTypes();
    }

    public long getNumberOfVariables() throws DIOException {
    	return mSpssIOReader.getNumberOfVariables();
    }

    public long getNumberOfCases() throws DIOException {
    	return mSpssIOReader.getNumberOfCases();
    }
    
    /**
     * Builds one SavVariable per name in the order of getVarNames, making seven further reader
     * calls for each name.
     */
    public SavVariable[] getVariables() throws DIOException{
    	String[] vNames = mSpssIOReader.getVarNames();
    	int[]varTypes = mSpssIOReader.getVarTypes();
    	long numberOfVariables = mSpssIOReader.getNumberOfVariables();
    	// The long count is narrowed to int for the array size.
    	SavVariable[] rVal = new SavVariable[(int) numberOfVariables];
    	
    	// The three counts must agree, or the loop is skipped and the array, sized by
    	// getNumberOfVariables, holds only nulls. For example, 3 names, 3 types and a count of 3
    	// give three filled entries, while 3 names with 2 types and a count of 3 give three nulls.
    	if (vNames.length == varTypes.length && numberOfVariables == varTypes.length ) {
    		for (int i = 0; i < numberOfVariables; i++) {
    			rVal[i] = new SavVariable.Builder()
    			.setName(vNames[i])
    			.setType(varTypes[i])
    			.setLabel (mSpssIOReader.getVarLabel(vNames[i]))
    			.setRole(mSpssIOReader.getVarRole(vNames[i]))
    			.setMeasurementLevel(mSpssIOReader.getVarMeasureLevel(vNames[i]))
    			.setWriteFormat(mSpssIOReader.getWriteFormat(vNames[i]))
    			.setPrintFormat(mSpssIOReader.getPrintFormat(vNames[i]))
    			.setValueLabelMap(mSpssIOReader.getValueLabelMap(vNames[i], varTypes[i]))
    			.setMissingValues(mSpssIOReader.getMissingValues(vNames[i], varTypes[i]))
    			.build();
    		}
    	}
    	
    	return rVal;
    }
    
    public MultRespDefs getMultRespSets ()throws DIOException{
    	return mSpssIOReader.getMultRespSets();
    }
    
    /**
     * Each call chooses the case again, so reading several variables of one case repeats
     * setCurrentCase and the handle lookup every time.
     */
    public double getCaseValueNumeric(long caseIndex, String varName)
    throws DIOException {
    	mSpssIOReader.setCurrentCase(caseIndex);
    	int varHandle = mSpssIOReader.getVarHandle(varName);
    	return mSpssIOReader.getCaseValueNumeric(varHandle);
    }
    
    /**
     * Takes the same three steps as the numeric getter, ending with the string read.
     */
    public String getCaseValueString(long caseIndex, String varName)
    throws DIOException {
    	mSpssIOReader.setCurrentCase(caseIndex);
    	int varHandle = mSpssIOReader.getVarHandle(varName);
    	return mSpssIOReader.getCaseValueString(varHandle);
    	
    }
    
    /**
     * Every constructor ends here, and this is the only place mSpssIOReader is assigned. A
     * DIOException from SpssIOReader fails the constructor.
     */
    private void initialize(String filePath, String encoding, boolean retainMetadata) throws DIOException {

        mSpssIOReader = new SpssIOReader(filePath, encoding, retainMetadata);
    }
}
