package com.qualara.tools.dio;

import java.util.List;
import java.util.Map;

/**
 * Writes a new SAV file. The constructor defines every variable and commits the header. After
 * that, cases are filled with setCaseValue and committed with commitCase, and close ends the file.
 */
public class SavWriter {

    /**
     * The underlying IO writer
     */
    private SpssIOWriter mSpssIOWriter;

    /**
     * Opens a new SAV file for writing, defines the given variables with their names, types, labels, roles,
     * measurement levels, formats and value labels, and commits the header.
     * 
     * @param savVariables
     *            A collection of unique variable names to pass to the writer, including variable names, types, and value labels
     * @param fileName
     *            The filename of the new SAV file to write to
     * @throws DIOException
     */

    public SavWriter(List<SavVariable> savVariables, String fileName) throws DIOException {

        // Compression is requested by default in this constructor.
        mSpssIOWriter = new SpssIOWriter(fileName, true);
        mSpssIOWriter.openWrite();
        // If defining the variables fails, createVariables closes the file before rethrowing, so a
        // failed constructor leaves nothing open.
        createVariables(savVariables);

    }

    /**
     * Opens a new SAV file for writing and defines the given variables.
     * 
     * @param savVariables
     *            A collection of unique variable names to pass to the writer, including variable names, types, and value labels
     * @param fileName
     *            The filename of the new SAV file to write to
     * @param allowCompression
     *            A value indicating whether or not the data should be compressed.
     */
    public SavWriter(List<SavVariable> savVariables, String fileName, boolean allowCompression) throws DIOException {

        mSpssIOWriter = new SpssIOWriter(fileName, allowCompression);
        mSpssIOWriter.openWrite();
        createVariables(savVariables);

    }

    /**
     * Close output writer
     * 
     * @throws DIOException
     */
    public void close() throws DIOException {

        mSpssIOWriter.closeWrite();

    }

    /**
     * 
     * @param varName
     * @param strValue
     * @param dblValue
     * @throws DIOException
     */
    public void setCaseValue(String varName, String strValue, Double dblValue) throws DIOException {

        int varHandle = mSpssIOWriter.getVarHandle(varName);
        // A non-null string wins over the number. If both are null, nothing is set for this
        // variable in the current case.
        if (strValue != null) {

            mSpssIOWriter.setCaseValueString(varHandle, strValue);
        } else if (dblValue != null) {

            mSpssIOWriter.setCaseValueNumeric(varHandle, dblValue);
        }

    }

    /**
     * 
     * @throws DIOException
     */
    public void commitCase() throws DIOException {

        mSpssIOWriter.commitCase();
    }

    /**
     * 
     * @return
     * @throws DIOException
     */
    public SavVariable[] getVariables() throws DIOException {

        String[] varNames = mSpssIOWriter.getVarNames();
        int[] varTypes = mSpssIOWriter.getVarTypes();
        long numberOfVars = mSpssIOWriter.getNumberOfVariables();
        // The array is sized from the variable count. If the three counts disagree, it is returned
        // filled with nulls.
        SavVariable[] outVars = new SavVariable[(int) numberOfVars];

        if ((varNames.length == varTypes.length) && (numberOfVars == varTypes.length)) {

            for (int i = 0; i < numberOfVars; ++i) {

                outVars[i] = new SavVariable();
                outVars[i].setName(varNames[i]);
                outVars[i].setType(varTypes[i]);
                outVars[i].setLabel(mSpssIOWriter.getVarLabel(varNames[i]));
                outVars[i].setRole(mSpssIOWriter.getVarRole(varNames[i]));
                outVars[i].setMeasurementLevel(mSpssIOWriter.getVarMeasureLevel(varNames[i]));
                outVars[i].setWriteFormat(mSpssIOWriter.getWriteFormat(varNames[i]));
                outVars[i].setPrintFormat(mSpssIOWriter.getPrintFormat(varNames[i]));

                Map<IValue, String> aMap = mSpssIOWriter.getValueLabelMap(varNames[i], varTypes[i]);

                // A null or empty map leaves the variable's own empty map in place.
                if ((aMap != null) && (aMap.size() > 0)) {

                    outVars[i].setValueLabelMap(aMap);

                }

            }// for

        }// if

        return outVars;

    }

    /**
     * 
     * @param savVariables
     * @throws DIOException
     */
    private void createVariables(List<SavVariable> savVariables) throws DIOException {

        try {
            for (SavVariable savVariable : savVariables) {

                mSpssIOWriter.setVarName(savVariable.getName(), savVariable.getType());
                mSpssIOWriter.setVarLabel(savVariable.getName(), savVariable.getLabel());
                mSpssIOWriter.setVarRole(savVariable.getName(), savVariable.getRole());
                mSpssIOWriter.setVarMeasureLevel(savVariable.getName(), savVariable.getMeasurementLevel());
                // Null formats are skipped rather than passed to the writer.
                if (savVariable.getWriteFormat() != null) {

                    mSpssIOWriter.setVarWriteFormat(savVariable.getName(), savVariable.getWriteFormat());
                }
                if (savVariable.getPrintFormat() != null) {

                    mSpssIOWriter.setVarPrintFormat(savVariable.getName(), savVariable.getPrintFormat());
                }
                mSpssIOWriter.setValueLabelMap(savVariable.getName(), savVariable.getType(), savVariable.getValueLabelMap());
            }
            // The header is committed only after every variable has been defined.
            mSpssIOWriter.commitHeader();
        } catch (DIOException e) {

            // Close on any failure so the partly defined file is not left open, then rethrow the
            // original error.
            mSpssIOWriter.closeWrite();
            throw e;
        }

    }
}
