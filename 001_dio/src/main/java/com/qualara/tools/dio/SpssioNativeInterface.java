package com.qualara.tools.dio;

/**
 * Every native method is synchronized on the instance, so calls through one instance run one at a
 * time. Two separate instances do not share that lock.
 */
public class SpssioNativeInterface implements ISpssioInterface {

	/**
	 * The library load happens in the static block, so this constructor adds nothing beyond Object
	 * initialisation.
	 */
	public SpssioNativeInterface() throws DIOException {
		super();
	}

	static {
		// The native library loads once, when the class is initialised and before any constructor
		// runs. If "spssjdio" is not on the library path, class initialisation fails with
		// UnsatisfiedLinkError, and every native method below depends on this load.
		System.loadLibrary("spssjdio");
	};
    /**
	 * Format type codes.
	 */
	public static final int SPSS_FMT_A = 1;
	/**
	 * The format codes are not contiguous: 13, 14, 18 and 19 are absent. Do not treat them as a
	 * dense range or an array index.
	 */
	public static final int SPSS_FMT_AHEX = 2;
	public static final int SPSS_FMT_COMMA = 3;
	public static final int SPSS_FMT_DOLLAR = 4;
	public static final int SPSS_FMT_F = 5;
	public static final int SPSS_FMT_IB = 6;
	public static final int SPSS_FMT_PIBHEX = 7;
	public static final int SPSS_FMT_P = 8;
	public static final int SPSS_FMT_PIB = 9;
	public static final int SPSS_FMT_PK = 10;
	public static final int SPSS_FMT_RB = 11;
	public static final int SPSS_FMT_RBHEX = 12;
	public static final int SPSS_FMT_Z = 15;
	public static final int SPSS_FMT_N = 16;
	public static final int SPSS_FMT_E = 17;
	public static final int SPSS_FMT_DATE = 20;
	public static final int SPSS_FMT_TIME = 21;
	public static final int SPSS_FMT_DATE_TIME = 22;
	public static final int SPSS_FMT_ADATE = 23;
	public static final int SPSS_FMT_JDATE = 24;
	public static final int SPSS_FMT_DTIME = 25;
	public static final int SPSS_FMT_WKDAY = 26;
	public static final int SPSS_FMT_MONTH = 27;
	public static final int SPSS_FMT_MOYR = 28;
	public static final int SPSS_FMT_QYR = 29;
	public static final int SPSS_FMT_WKYR = 30;
	public static final int SPSS_FMT_PCT = 31;
	public static final int SPSS_FMT_DOT = 32;
	public static final int SPSS_FMT_CCA = 33;
	public static final int SPSS_FMT_CCB = 34;
	public static final int SPSS_FMT_CCC = 35;
	public static final int SPSS_FMT_CCD = 36;
	public static final int SPSS_FMT_CCE = 37;
	public static final int SPSS_FMT_EDATE = 38;
	public static final int SPSS_FMT_SDATE = 39;

	/**
	 * These are the two values for the int parameter of setInterfaceEncoding.
	 */
	public static final int SPSS_ENCODING_CODEPAGE = 0;
	public static final int SPSS_ENCODING_UTF8	   = 1;


	// No error
	public static final int SPSS_OK = 0;

	// Error codes
	// File open error
	public static final int SPSS_FILE_OERROR = 1;
	// File write error
	public static final int SPSS_FILE_WERROR = 2;
	// File read error
	public static final int SPSS_FILE_RERROR = 3;
	// File internal file table is full
	public static final int SPSS_FITAB_FULL = 4;
	// Invalid file handle
	public static final int SPSS_INVALID_HANDLE = 5;
	// File is not an sav file
	public static final int SPSS_INVALID_FILE = 6;
	// Out of memory
	public static final int SPSS_NO_MEMORY = 7;
	// File is open read mode
	public static final int SPSS_OPEN_RDMODE = 8;
	// File is open write mode
	public static final int SPSS_OPEN_WRMODE = 9;
	// The variable name is invalid
	public static final int SPSS_INVALID_VARNAME = 10;
	// The active dictionary is empty
	public static final int SPSS_DICT_EMPTY = 11;
	// Variable does not exist in active dictionary
	public static final int SPSS_VAR_NOTFOUND = 12;
	// Duplicate variable
	public static final int SPSS_DUP_VAR = 13;
	// Value for numeric variable was expected
	public static final int SPSS_NUME_EXP = 14;
	// Value for string variable was expected
	public static final int SPSS_STR_EXP = 15;
	// Short string variable was expected
	public static final int SPSS_SHORTSTR_EXP = 16;
	// Invalid variable type code encountered
	// or given on call to spssSetVarName
	public static final int SPSS_INVALID_VARTYPE = 17;
	// Invalid missing value format code
	public static final int SPSS_INVALID_MISSFOR = 18;
	// Invalid compression switch
	public static final int SPSS_INVALID_COMPSW = 19;
	// Invalid print format code spec
	public static final int SPSS_INVALID_PRFOR = 20;
	// Invalid write format code spec
	public static final int SPSS_INVALID_WRFOR = 21;
	// Invalid date
	public static final int SPSS_INVALID_DATE = 22;
	// Invalid time
	public static final int SPSS_INVALID_TIME = 23;
	// No variables defined
	public static final int SPSS_NO_VARIABLES = 24;
	// Duplicate value
	public static final int SPSS_DUP_VALUE = 27;
	// The Case Weight variable is not valid
	public static final int SPSS_INVALID_CASEWGT = 28;
	// Dictionary has been committed
	public static final int SPSS_DICT_COMMIT = 30;
	// Dictionary has not been committed
	public static final int SPSS_DICT_NOTCOMMIT = 31;
	// No type 2 record found in sav file
	public static final int SPSS_NO_TYPE2 = 33;
	// No type 7, subtype 3 record found in sav file
	public static final int SPSS_NO_TYPE73 = 41;
	// Invalid date variable format string
	public static final int SPSS_INVALID_DATEINFO = 45;
	// No type 999 record (end of dictionary) found
	public static final int SPSS_NO_TYPE999 = 46;
	// Exceeded string variable maximum width
	public static final int SPSS_EXC_STRVALUE = 47;
	// An attempt to free unallocated memory
	public static final int SPSS_CANNOT_FREE = 48;
	// A buffer is too small to hold requested information,
	// no information is returned
	public static final int SPSS_BUFFER_SHORT = 49;
	// An invalid case was passed to commit case
	public static final int SPSS_INVALID_CASE = 50;
	// Internal value label error
	public static final int SPSS_INTERNAL_VLABS = 51;
	// Incompatible append
	public static final int SPSS_INCOMPAT_APPEND = 52;
	// An internal error attempting to build or access the
	// dictionary structures when creating or updating a
	// data file on output.
	public static final int SPSS_INTERNAL_D_A = 53;
	// File could not be closed correctly after creation and writing
	public static final int SPSS_FILE_BADTEMP = 54;
	// Case weight variable was not the first variable in the
	// dictionary.
	public static final int SPSS_DEW_NOFIRST = 55;
	// Invalid measurement level value.
	public static final int SPSS_INVALID_MEASURELEVEL = 56;
	// 7 subtype record invalid in this context
	public static final int SPSS_INVALID_7SUBTYPE = 57;
	// Invalid variable handle
	public static final int SPSS_INVALID_VARHANDLE = 58;
	// Mrset record is invalid.
	public static final int SPSS_INVALID_MRSETDEF       = 70;
	// Mrset name is invalid.
	public static final int SPSS_INVALID_MRSETNAME      = 71;
	// Duplicate Mrset name.
	public static final int SPSS_DUP_MRSETNAME          = 72;
	// Bad extension record encountered.
	public static final int SPSS_BAD_EXTENSION          = 73;
	// Invalid extended-length string.
	public static final int SPSS_INVALID_EXTENDEDSTRING = 74;
	// bad attr name within an attrset
	public static final int SPSS_INVALID_ATTRNAME       = 75;
	// Invalid attribute definition
	public static final int SPSS_INVALID_ATTRDEF        = 76;
    // Invalid index in mrset
    public static final int SPSS_INVALID_MRSETINDEX     = 77;
    // Invalid variable set definition
    public static final int SPSS_INVALID_VARSETDEF      = 78;
    // Invalid role value.
    public static final int SPSS_INVALID_ROLE			= 79;

    // Type 7 record subtypes
    public static final int SPSS_T7_DOCUMENTS   = 0;
    /**
     * Subtype 9 is absent from this list. These values fit the rectype argument of queryType7.
     */
    public static final int SPSS_T7_VAXDE_DICT  = 1;
    public static final int SPSS_T7_VAXDE_DATA  = 2;
    public static final int SPSS_T7_SOURCE      = 3;
    public static final int SPSS_T7_HARDCONST   = 4; // hardware-specific data
    public static final int SPSS_T7_VARSETS     = 5;
    public static final int SPSS_T7_TRENDS      = 6;
    public static final int SPSS_T7_MULTRESP    = 7;
    public static final int SPSS_T7_DEW_DATA    = 8;
    public static final int SPSS_T7_TEXTSMART   = 10;
    public static final int SPSS_T7_MSMTLEVEL   = 11;
    public static final int SPSS_T7_DEW_GUID    = 12;
    public static final int SPSS_T7_XVARNAMES   = 13;
    public static final int SPSS_T7_XSTRINGS    = 14;
    public static final int SPSS_T7_CLEMENTINE  = 15;
    public static final int SPSS_T7_NCASES      = 16;
    public static final int SPSS_T7_FILE_ATTR   = 17;
    public static final int SPSS_T7_VAR_ATTR    = 18;

    public synchronized native long setInterfaceEncoding(int utf8) throws DIOException;
    public synchronized native String getIdString(int fileHandle) throws DIOException; 
    /**
     * This takes no file handle, so the value it returns does not depend on any open file.
     */
    public synchronized native double getSysmisValue() throws DIOException; 
    public synchronized native String getSystemString(int fileHandle) throws DIOException;
    public synchronized native int [] getReleaseInfo(int fileHandle) throws DIOException;
    public synchronized native String [] getDateTimeStamps(int fileHandle) throws DIOException;
    public synchronized native boolean queryType7(int fileHandle,
                  int rectype) throws DIOException;

    /**
     * The int returned is the fileHandle that the other methods take. Read, write and append each
     * have their own open and close pair.
     */
    public synchronized native int openRead(String pathSpec) throws DIOException;
    public synchronized native void closeRead(int fileHandle) throws DIOException;
    public synchronized native int openWrite(String pathSpec) throws DIOException;
    public synchronized native void closeWrite(int fileHandle) throws DIOException;
    public synchronized native int openAppend(String pathSpec) throws DIOException;
    public synchronized native void closeAppend(int fileHandle) throws DIOException;

    public synchronized native String []getVarNames(int fileHandle) throws DIOException;
    public synchronized native int []getVarTypes(int fileHandle) throws DIOException;
    public synchronized native int []getVarCodes(int fileHandle) throws DIOException;
    /**
     * Variable handles travel as double and go back unchanged into the case value getters and
     * setters. Casting one to int or long truncates any fraction.
     */
    public synchronized native double getVarHandle(int fileHandle,
                         String varName) throws DIOException;
   	public synchronized native String getVarLabel(int fileHandle,
   	                       String varName) throws DIOException;
   	public synchronized native Format getPrintFormat(int fileHandle,
   	                        String varName) throws DIOException;
   	public synchronized native Format getWriteFormat(int fileHandle,
    					String varName) throws DIOException;
   	public synchronized native ValueLabelMap getValueLabels(int fileHandle,
                  	String varName,
                  	int varType) throws DIOException;
   	public synchronized native MultRespDefs getMultRespSets(int fileHandle) throws DIOException;
    public synchronized native boolean getCompression(int fileHandle) throws DIOException;
    public synchronized native void setCompression(int fileHandle, 
                 boolean compression) throws DIOException;
    /**
     * Counts and sizes come back as long, so they can exceed the int range.
     */
    public synchronized native long getCaseSize(int fileHandle) throws DIOException;
    public synchronized native long getNumberOfCases(int fileHandle) throws DIOException;
    public synchronized native long getNumberOfVariables(int fileHandle) throws DIOException;
   	public synchronized native void setCurrentCase(int fileHandle, 
                                       long CaseToSet) throws DIOException;
   	/**
   	 * Neither case value getter takes a case index, so which case they read depends on the native
   	 * state left by earlier calls such as setCurrentCase.
   	 */
   	public synchronized native double getCaseValueNumeric(int fileHandle, 
                                      double varHandle) throws DIOException;
   	public synchronized native String getCaseValueString(int fileHandle, 
                                         double varHandle) throws DIOException;

   	/**
   	 * The case value setters take no case index either. Values land in whatever case the native
   	 * side currently holds until commitCase is called.
   	 */
   	public synchronized native void setCaseValueNumeric(int fileHandle, 
                                                        double varHandle,
                                                        double value) throws DIOException;
   	public synchronized native void setCaseValueString(int fileHandle, 
                                                       double varHandle, 
                                                       String value) throws DIOException;
    public synchronized native String getCaseWeightVar(int fileHandle) throws DIOException;
    public synchronized native void commitCase(int fileHandle, 
                                               String pathSpec) throws DIOException;
    public synchronized native long setVarName(int fileHandle, 
                                               String varName,
    	                                       int newVarType) throws DIOException;

    public synchronized native long setVarLabel(int fileHandle, 
                                                String varName, 
                                                String newLabel) throws DIOException;
    public synchronized native long commitHeader(int fileHandle) throws DIOException;
    /**
     * Unlike the open and close methods, this one declares no DIOException.
     */
    public synchronized native boolean IsAlreadyOpen(String PathSpec);
    /**
     * From here down the methods declare no DIOException, so the returned long is the result the
     * signature gives callers to inspect.
     */
    public synchronized native long addMultRespDefC(
    									int fileHandle,
                                        String setName,
                                        String setLabel,
                                        boolean bIsDichotomy,
                                        String countedValue,
                                        String[] FVariables);

    /**
     * This differs from addMultRespDefC only in countedValue, which is an int here and a String
     * there.
     */
    public synchronized native long addMultRespDefN(
    									int fileHandle,
                                        String setName,
                                        String setLabel,
                                        boolean bIsDichotomy,
                                        int countedValue,
                                        String[] FVariables);

    /**
     * String codes go with setVarCValueLabels and double codes with setVarNValueLabels.
     */
    public synchronized native long setVarCValueLabels(int fileHandle,
                                                       String[] vars,
                                                       String[] codes,
                                                       String[] labels);

    public synchronized native long setVarNValueLabels(
                                    int fileHandle,
                                    String[] vars,
                                    double[] codes, 
                                    String[] labels);

    /**
     * No file handle is taken, so a name can be checked before any file is open.
     */
    public synchronized native long validateVarName(String name);

    /**
     * Arguments run type, then dec, then width. Swapping dec and width still compiles, because all
     * three are int.
     */
    public synchronized native long setVarPrintFormat(int fileHandle,
                                                      String varName,
                                                      int type,
                                                      int dec,
                                                      int width);

    public synchronized native long setVarWriteFormat(int fileHandle,
                                                      String varName,
                                                      int type,
                                                      int dec,
                                                      int width);
    public synchronized native long setVarColumnWidth(int fileHandle,
                                                      String varName,
                                                      int newWidth);
    /**
     * The getters for measure level and role return int, while the matching setters return long.
     */
    public synchronized native int getVarMeasureLevel( int fileHandle, String varName);
    public synchronized native long setVarMeasureLevel(int fileHandle, String varName, int newMeasureLevel);
    public synchronized native int getVarRole(int fileHandle, String varName);
    public synchronized native long setVarRole(int fileHandle, String varName, int newVarRole);
}
