package com.qualara.tools.dio;

/**
 * Class providing access to the methods of the SPSS IO library native interface.
 */
public class SpssioNativeInterface implements ISpssioInterface {

    // SPSS format identifiers
	/** 
	 * SPSS format identifiers
	 */
    /** @category format identifiers */
    public final static int SPSS_FMT_A       =  1;
    /** @category format identifiers */
    public final static int SPSS_FMT_AHEX    =  2;
    /** @category format identifiers */
    public final static int SPSS_FMT_COMMA   =  3;
    /** @category format identifiers */
    public final static int SPSS_FMT_DOLLAR  =  4;
    /** @category format identifiers */
    public final static int SPSS_FMT_F       =  5;
    /** @category format identifiers */
    public final static int SPSS_FMT_IB      =  6;
    /** @category format identifiers */
    public final static int SPSS_FMT_PIBHEX  =  7;
    /** @category format identifiers */
    public final static int SPSS_FMT_P       =  8;
    /** @category format identifiers */
    public final static int SPSS_FMT_PIB     =  9;
    /** @category format identifiers */
    public final static int SPSS_FMT_PK      = 10;
    /** @category format identifiers */
    public final static int SPSS_FMT_RB      = 11;
    /** @category format identifiers */
    public final static int SPSS_FMT_RBHEX   = 12;

    /** @category format identifiers */
    public final static int SPSS_FMT_Z       = 15;
    /** @category format identifiers */
    public final static int SPSS_FMT_N       = 16;
    /** @category format identifiers */
    public final static int SPSS_FMT_E       = 17;

    /** @category format identifiers */
    public final static int SPSS_FMT_DATE    = 20;
    /** @category format identifiers */
    public final static int SPSS_FMT_TIME    = 21;
    /** @category format identifiers */
    public final static int SPSS_FMT_DATE_TIME = 22;
    /** @category format identifiers */
    public final static int SPSS_FMT_ADATE   = 23;
    /** @category format identifiers */
    public final static int SPSS_FMT_JDATE   = 24;
    /** @category format identifiers */
    public final static int SPSS_FMT_DTIME   = 25;
    /** @category format identifiers */
    public final static int SPSS_FMT_WKDAY   = 26;
    /** @category format identifiers */
    public final static int SPSS_FMT_MONTH   = 27;
    /** @category format identifiers */
    public final static int SPSS_FMT_MOYR    = 28;
    /** @category format identifiers */
    public final static int SPSS_FMT_QYR     = 29;
    /** @category format identifiers */
    public final static int SPSS_FMT_WKYR    = 30;

    /** @category format identifiers */
    public final static int SPSS_FMT_PCT     = 31;
    /** @category format identifiers */
    public final static int SPSS_FMT_DOT     = 32;
    /** @category format identifiers */
    public final static int SPSS_FMT_CCA     = 33;
    /** @category format identifiers */
    public final static int SPSS_FMT_CCB     = 34;
    /** @category format identifiers */
    public final static int SPSS_FMT_CCC     = 35;
    /** @category format identifiers */
    public final static int SPSS_FMT_CCD     = 36;
    /** @category format identifiers */
    public final static int SPSS_FMT_CCE     = 37;
    /** @category format identifiers */
    public final static int SPSS_FMT_EDATE   = 38;
    /** @category format identifiers */
    public final static int SPSS_FMT_SDATE   = 39;

    /** @category format identifiers */
    public final static int SPSS_FMT_MTIME   = 85;
    /** @category format identifiers */
    public final static int SPSS_FMT_YMDHMS  = 86;

    // SPSS File Encoding values
	/** 
	 * SPSS File Encoding values.
	 */
    /** @category encoding identifiers */
    public final static int SPSS_ENCODING_CODEPAGE = 0 ;
    /** @category encoding identifiers */
    public final static int SPSS_ENCODING_UTF8 = 1 ;

    // SPSS error return codes
	/** 
	 * SPSS error return codes.
	 */
    public final static int SPSS_OK 			= 0;
    /**
     * Nonzero error codes begin here, with 0 being SPSS_OK just above. Methods such as setVarName,
     * setVarLabel, commitHeader and validateVarName return long, so these int constants are
     * widened when compared with ==. Because each value is a compile-time constant, it is copied
     * into every class that reads it. A changed value therefore reaches other classes only after
     * they are recompiled, and until then old and new numbers can disagree.
     */
    public final static int SPSS_FILE_OERROR 	= 1;
    public final static int SPSS_FILE_WERROR 	= 2;
    public final static int SPSS_FILE_RERROR 	= 3;
    public final static int SPSS_FITAB_FULL 	= 4;
    /**
     * Like every code in this class, this is a positive int. It is compared as it stands against
     * values returned by the native methods, so its sign and number must not change.
     */
    public final static int SPSS_INVALID_HANDLE = 5 ;
    public final static int SPSS_INVALID_FILE 	= 6 ;
    public final static int SPSS_NO_MEMORY 		= 7;
    /**
     * Codes 1 through 9 have no gap, so a range test from SPSS_FILE_OERROR to SPSS_OPEN_WRMODE
     * covers exactly the constants in this first group and nothing else.
     */
    public final static int SPSS_OPEN_RDMODE 	= 8;
    public final static int SPSS_OPEN_WRMODE 	= 9;

    /**
     * The second group runs from 10 to 24 without a break, ending at SPSS_NO_VARIABLES. The
     * documentation of setVarName lists SPSS_INVALID_VARTYPE and SPSS_DUP_VAR among its results,
     * and both fall in this group.
     */
    public final static int SPSS_INVALID_VARNAME = 10;
    public final static int SPSS_DICT_EMPTY 	= 11;
    public final static int SPSS_VAR_NOTFOUND 	= 12;
    public final static int SPSS_DUP_VAR 		= 13;
    /**
     * These numbers are fixed by the native library, not assigned by this class. Reordering or
     * renumbering them here would make comparisons with native return values match the wrong name.
     */
    public final static int SPSS_NUME_EXP 		= 14;
    public final static int SPSS_STR_EXP 		= 15;
    public final static int SPSS_SHORTSTR_EXP 	= 16;
    public final static int SPSS_INVALID_VARTYPE = 17;
    public final static int SPSS_INVALID_MISSFOR = 18;
    public final static int SPSS_INVALID_COMPSW  = 19;

    /**
     * The codes 20 to 24 close the second group, and the number after SPSS_NO_VARIABLES is 27.
     */
    public final static int SPSS_INVALID_PRFOR   = 20;
    public final static int SPSS_INVALID_WRFOR   = 21;
    public final static int SPSS_INVALID_DATE    = 22;
    public final static int SPSS_INVALID_TIME    = 23;
    public final static int SPSS_NO_VARIABLES    = 24;
    /**
     * No constant has the value 25 or 26, so the numbering jumps from 24 to 27 here. Code that
     * turns a returned number into a name must handle numbers that match none of these fields.
     */
    public final static int SPSS_DUP_VALUE       = 27;
    public final static int SPSS_INVALID_CASEWGT = 28;
    /**
     * The value 29 is also skipped, as is 32 after SPSS_DICT_NOTCOMMIT, so 30 and 31 are the only
     * adjacent pair in this stretch.
     */
    public final static int SPSS_DICT_COMMIT     = 30;
    public final static int SPSS_DICT_NOTCOMMIT  = 31;

    /**
     * From here on the codes are sparse. The value 33 stands alone, 34 to 40 have no constant, and
     * 41 stands alone as well. A switch over these codes needs a default branch for the unnamed
     * numbers in between.
     */
    public final static int SPSS_NO_TYPE2        = 33;
    public final static int SPSS_NO_TYPE73       = 41;
    /**
     * The values 42 to 44 have no constant. From 45 the codes run without a gap through
     * SPSS_INVALID_VARHANDLE at 58.
     */
    public final static int SPSS_INVALID_DATEINFO = 45;
    public final static int SPSS_NO_TYPE999      = 46;
    public final static int SPSS_EXC_STRVALUE    = 47;
    public final static int SPSS_CANNOT_FREE     = 48;
    public final static int SPSS_BUFFER_SHORT    = 49;
    /**
     * The wider spacing on these lines changes only the layout; the values continue one by one
     * from 49 above to 58 below.
     */
    public final static int SPSS_INVALID_CASE 		     = 50 ;
    public final static int SPSS_INTERNAL_VLABS 		 = 51 ;
    public final static int SPSS_INCOMPAT_APPEND 		 = 52 ;
    public final static int SPSS_INTERNAL_D_A    		 = 53 ;
    public final static int SPSS_FILE_BADTEMP    		 = 54 ;
    public final static int SPSS_DEW_NOFIRST     		 = 55 ;
    public final static int SPSS_INVALID_MEASURELEVEL    = 56 ;
    public final static int SPSS_INVALID_7SUBTYPE        = 57 ;
    public final static int SPSS_INVALID_VARHANDLE       = 58 ;

    /**
     * The values 59 to 69 have no constant. This group restarts at 70 and runs without a gap to
     * SPSS_INVALID_ROLE at 79, which is the highest error code defined in this class.
     */
    public final static int SPSS_INVALID_MRSETDEF		 = 70 ;
    public final static int SPSS_INVALID_MRSETNAME		 = 71 ;
    public final static int SPSS_DUP_MRSETNAME			 = 72 ;

    /**
     * This is the last contiguous run, from 73 to 79, directly after the three codes starting at
     * 70. A lookup table indexed by code would need 80 slots to hold every value, most of them
     * empty.
     */
    public final static int SPSS_BAD_EXTENSION           = 73 ;
    public final static int SPSS_INVALID_EXTENDEDSTRING  = 74 ;
    public final static int SPSS_INVALID_ATTRNAME        = 75 ;
    public final static int SPSS_INVALID_ATTRDEF         = 76 ;
    public final static int SPSS_INVALID_MRSETINDEX		 = 77 ;
    public final static int SPSS_INVALID_VARSETDEF		 = 78 ;
    public final static int SPSS_INVALID_ROLE			 = 79 ;

    // Type 7 record subtypes
	/** 
	 * Type 7 record subtypes.
	 */
    public final static int SPSS_T7_DOCUMENTS 	= 0;
    public final static int SPSS_T7_VAXDE_DICT 	= 1;
    public final static int SPSS_T7_VAXDE_DATA 	= 2;
    /**
     * The sequence continues at 4 below. No constant has the value 9, so it jumps from
     * SPSS_T7_DEW_DATA at 8 to SPSS_T7_TEXTSMART at 10, and the highest subtype defined is 18.
     */
    public final static int SPSS_T7_SOURCE 		= 3;

	/** @category 7 subtype query */					
    public final static int SPSS_T7_HARDCONST 	= 4;
	/** @category 7 subtype query */					
    public final static int SPSS_T7_VARSETS 	= 5;
	/** @category 7 subtype query */					
    public final static int SPSS_T7_TRENDS 		= 6;
	/** @category 7 subtype query */					
    public final static int SPSS_T7_MULTRESP 	= 7;
	/** @category 7 subtype query */					
    public final static int SPSS_T7_DEW_DATA 	= 8;
	/** @category 7 subtype query */					
    public final static int SPSS_T7_TEXTSMART 	= 10;
	/** @category 7 subtype query */					
    public final static int SPSS_T7_MSMTLEVEL 	= 11;
	/** @category 7 subtype query */					
    public final static int SPSS_T7_DEW_GUID 	= 12;
	/** @category 7 subtype query */					
    public final static int SPSS_T7_XVARNAMES  	= 13;
	/** @category 7 subtype query */					
    public final static int SPSS_T7_XSTRINGS   	= 14;
	/** @category 7 subtype query */					
    public final static int SPSS_T7_CLEMENTINE 	= 15;
	/** @category 7 subtype query */					
    public final static int SPSS_T7_NCASES 		= 16;
	/** @category 7 subtype query */					
    public final static int SPSS_T7_FILE_ATTR   = 17;
	/** @category 7 subtype query */					
    public final static int SPSS_T7_VAR_ATTR   	= 18;

    static {
        // This runs once, when the class is first initialized, so the native methods below are
        // bound before any of them can be called. System.loadLibrary turns the bare name into the
        // platform's file name and searches java.library.path for it. If the file is not found,
        // UnsatisfiedLinkError escapes the initializer and the class is marked unusable; every
        // later use of the class then fails with NoClassDefFoundError rather than the original
        // error. Reading any of the int constants above does not run this block, because
        // compile-time constants are copied into the reading class and do not initialize this one.
        // So callers can compare return codes without the library being present. A native library
        // can be bound to only one class loader in a JVM, so loading this class through a second
        // loader fails at this line.
        System.loadLibrary ("spssjdio");
    }

	/** DIO native interface constructor */
    public SpssioNativeInterface() throws DIOException { }

    // Informational functions

	/** 
	 * Return the identification string of the file.
	 * @param  nHandle    non-0 value of integer identifying open file handle
	 * @return            the identification string
	 */
    public synchronized native String getIdString (int nHandle) throws DIOException;

	/** 
	 * Return the system string of the file.
	 * @param  nHandle    non-0 value of integer identifying open file handle
	 * @return            the system string
	 */
    public synchronized native String getSystemString (int nHandle) throws DIOException;

	/** 
	 * Return library release information as described in 
	 * getReleaseInfo() in spssio32.h.
	 * @param  nHandle    0 or valid file handle whose product info is of interest
	 * @return            an int array containing the elements: major, minor, patch, 
	 * 						mode, product from ReleaseInfo struct in spssio32.h
	 */
    public synchronized native int[] getReleaseInfo (int nHandle) throws DIOException;

	/** 
	 * Return file creation date/time stamps as described in 
	 * getDateTimeStamps() in spssio32.h.
	 * @param  nHandle    non-0 value of integer identifying open file handle 
	 * @return            an String array representing PASW Statistics session, 
	 * 						file creation, and last modified dates and times, in that order 
	 */
    public synchronized native String[] getDateTimeStamps (int nHandle) throws DIOException;

	/** 
	 * Query a File Attributes data structure as described in queryType7()
	 * in spssio32.h
	 * @param nHandle non-0 value of integer identifying open file handle
	 * @param nSubtype  file attributes type 7 subtypes, per enumeration FileAttrInfo
	 * @return           true if boolean file attributes nSubtype are set; false 
	 * 						if set to False or not set
	 */
    public synchronized native boolean queryType7 (int nHandle, int nSubtype) throws DIOException;

	/** 
	 * Return a long representing the current interface encoding of the 
	 * session.  Based upon setInterfaceEncoding() in spssio32.h, whose 
	 * input is the requested interface encoding. 
	 * @param nInterfaceEncoding    interface encoding of calling 
	 * 								preferences
	 * @return                      long representation of the 
	 * 								corresponding encoding where the high 
	 * 								32 bits give the interface encoding 
	 * 								minus the bom option, and the low 32
	 * 								bits give the preference code page.
	 */
    @Override
    public native synchronized long setInterfaceEncoding (int nInterfaceEncoding) throws DIOException;

	/** 
	 * Return integer identifying an open file handle for an SPSS-format 
	 * data file as described in openRead() in spssio32.h.
	 * @param strFilename           name of the file to open for reading
	 * @return                      positive integer identifying an open 
	 * 								file handle, or negative error code
	 */
    @Override
    public synchronized native int openRead (String strFilename) throws DIOException; 

	/** 
	 * Return integer identifying an open file handle for an SPSS-format 
	 * data file as described in openReadEx() in spssio32.h.
	 * @param strFilename           name of the file to open for reading
	 * @param strCodePage           interface code page to be used for
	 * 								strings accepted into and returned out
	 * 								of the open file
	 * @return                      positive integer identifying an open 
	 * 								file handle, or negative error code 
	 */
    @Override
    public synchronized native int openReadEx (String strFilename, String strCodePage) throws DIOException;

	/** 
	 * Close an open SPSS-format data file as described in 
	 * closeRead() in spssio32.h.
	 * @param nHandle                    non-0 value of integer identifying open file handle     
	 */
    @Override
    public synchronized native void closeRead (int nHandle) throws DIOException;

	/** 
	 * Open an SPSS-format data file for writing as described
	 * in openWrite() in spssio32.h. Blocks code in a separate thread.
	 * @param strFilename                Name of the file to be created
	 * @return                           Returns a nonnegative integer file handle 
	 * 										for createing an SPSS-format data file, 
	 * 										or the appropriate negative error code.
	 */
    @Override
    public synchronized native int openWrite (String strFilename) throws DIOException; 

	/** 
	 * Open an SPSS-format data file for writing as described
	 * in openWriteEx() in spssio32.h. Blocks code in a separate thread.
	 * @param strFilename                Name of the file to be created
	 * @param strCodePage                interface code page to be used for
	 * 									 strings accepted into and returned out
	 * 									 by the open file
	 * @return                           Returns a nonnegative integer file handle 
	 * 									 for createing an SPSS-format data file, 
	 * 									 or the appropriate negative error code. 
	 */
    @Override
    public synchronized native int openWriteEx (String strFilename, String strCodePage) throws DIOException;

	/** 
	 * Close a write handle as described in closeWrite() spssio32.h.
	 * @param nHandle	 	             non-0 value of integer identifying open file handle
	*/ 
    @Override
    public synchronized native void closeWrite (int nHandle) throws DIOException;

	/** 
	 * Open an IBM SPSS Statistics data file for appending, as described 
	 * in openAppend() in spssio32.h.Blocks other threads from running.
	 * @param strFilename                Name of the file to be opened
	 * @return                           Returns a nonnegative integer handle for appending 
	 * 									 to an IBM SPSS Statistics data file, or the appropriate 
	 * 									 negative error code. 
	 */
    @Override
    public synchronized native int openAppend (String strFilename) throws DIOException;

	/** 
	 * Open an IBM SPSS Statistics data file for appending, as described 
	 * in openAppend() in spssio32.h. Blocks other threads from running.
	 * @param strFilename                Name of the file to be opened
	 * @param strCodePage                interface code page to be used for
	 * 									 strings accepted into and returned out
	 * 									 by the open file
	 * @return                           Returns a nonnegative integer handle for appending 
	 * 									 to an IBM SPSS Statistics data file, or the appropriate 
	 * 									 negative error code. 
	 */
    @Override
    public synchronized native int openAppendEx (String strFilename, String strCodePage) throws DIOException;

	/** 
	 * Close an append handle as described in closeAppend() in spssio32.h.
	 * @param nHandle		 	             non-0 value of integer identifying open file handle
	 */ 
    @Override
    public synchronized native void closeAppend (int nHandle) throws DIOException;

    // Dictionary access

	/** 
	 * Return read-only string array of currently defined variable names as described 
	 * in getVarNames() in spssio32.h.
	 * @param nHandle	                 non-0 value of integer identifying open file handle
	 * @return                           an array of String values
	 */
    @Override
    public synchronized native String [] getVarNames (int nHandle) throws DIOException;

	/** 
	 * Return read-only integer array of currently defined variable types as described 
	 * in getVarTypes() in spssio32.h.
	 * @param nHandle	                 non-0 value of integer identifying open file handle 
	 * @return                           an array of integers giving variable's T type, 
	 * 									 or 0 for numeric
	 */
    @Override
    public synchronized native int [] getVarTypes (int nHandle) throws DIOException;

	/** 
	 * Return read-only integer array of all currently defined variable codes as described 
	 * in getVarCodes() in spssio32.h.
	 * @param nHandle	                 non-0 value of integer identifying open file handle
	 * @return                           an array of integers giving variable names of the
     *                                   nVarCount variables.
	 */
    @Override
    public synchronized native int [] getVarCodes (int nHandle) throws DIOException;

	/** 
	 * Return double variable handle to a variable, as desribed in getVarHandle() in spssio32.h.
	 * @param nHandle	         non-0 value of integer identifying open file handle
	 * @param strVarname         name to be resolved to an available variable handle
	 * @return                   double variable handle to a variable
	 */
    @Override
    public synchronized native double getVarHandle (int nHandle, String strVarname) throws DIOException;

	/** 
	 * Return a variable label, as desribed in getVarLabel() in spssio32.h.
	 * @param nHandle	                 non-0 value of integer identifying open file handle
	 * @param strVarname                 name to be resolved to an available variable label
	 * @return                           String variable label
	 */
    @Override
    public synchronized native String getVarLabel (int nHandle, String strVarname) throws DIOException;

	/** 
	 * Return a valid print format as described in getPrintFormat() in spssio32.h.
	 * @param nHandle	                 non-0 value of integer identifying open file handle
	 * @param strVarname	                 variable name for which the valid print format is requested
	 * @return                           a Format object
	 */
    @Override
    public synchronized native Format getPrintFormat (int nHandle, String strVarname) throws DIOException;

	/** 
	 * Return a valid write format as desribed in getWriteFormat() in spssio32.h.
	 * @param nHandle	                 non-0 value of integer identifying open file handle
	 * @param strVarname	                 variable name for which the valid write format is requested
	 * @return                           a Format object
	 */
    @Override
    public synchronized native Format getWriteFormat (int nHandle, String strVarname) throws DIOException;

	/** 
	 * Return an array of up to three numeric missing values or missing ranges plus 
	 * possibly one discrete missing value.  The current value of nVarHandle determines 
	 * the variable whose missing declarations are sought, as described in 
	 * getMissingValues() in spssio32.h.
	 * @param nHandle	                 non-0 value of integer identifying open file handle
	 * @param strVarName	                 variable name for missing values
	 * @param nVarType	                 variable type
	 * @return                           a MissingValues object
	 */
    public synchronized native MissingValues getMissingValues (int nHandle, String strVarName, int nVarType) throws DIOException;

	/** 
	 * Get an array of value labels defined on numeric or string variables, described in 
	 * getValueLabels() in spssio32.h.
	 * @param nHandle	                 non-0 value of integer identifying open file handle
	 * @param strVarName	                 variable name for value labels
	 * @param nVarType	                 variable type
	 * @return                           a ValueLabelMap object that maps labels paired with Value objects
	 */
    @Override
    public synchronized native ValueLabelMap getValueLabels (int nHandle, String strVarName, int nVarType) throws DIOException;

    /**
	 * Get the multiple response definitions, as described in 
	 * getMultRespSets() in spssio32.h.
	 * @param nHandle	                 non-0 value of integer identifying open file handle
	 * @return                           a MultRespDefs object to hold multiple 
	 * 									 response descriptions
	 */
    public synchronized native MultRespDefs getMultRespSets (int nHandle) throws DIOException;

	/**
	 * Determine whether the data file is compressed or not, as 
	 * getCompression() in spssio32.h.
	 * @param nHandle	                 non-0 value of integer identifying open file handle  
	 * @return                           true  - file is compressed
	 *                                   false - file is uncompressed
	 */
    public synchronized native boolean getCompression (int nHandle) throws DIOException;

	/**
	 * Set compression on or off for case data, as setCompression() in spssio32.h.
	 * @param nHandle	                 non-0 value of integer identifying open file handle  
	 * @param bCompressed                 true turns compression on, false turns 
	 * 									 compression off
	 */
    @Override
    public synchronized native void setCompression (int nHandle, boolean  bCompressed) throws DIOException;

	/**
	 * Query current size of each active data case, as described getCaseSize() in spssio32.h.
	 * @param nHandle	                 non-0 value of integer identifying open file handle  
	 * @return                           size of active data case
	 */
    public synchronized native long getCaseSize (int nHandle) throws DIOException;

	/**
	 * Determine number of cases in data file based on either the file header or number of 
	 * cases read so far minus number of cases written, as described in
	 * getNumberOfCases() in spssio32.h.
	 * @param nHandle	                 non-0 value of integer identifying open file handle  
	 * @return                           number of cases in data file
	 */
    @Override
    public synchronized native long getNumberOfCases (int nHandle) throws DIOException;

	/** 
	 * Return number of variables in data file, based on either the file header  
	 * or on number of variables read so far minus number of variables written, 
	 * as described in getNumberOfVariables in spssio32.h.
	 * @param nHandle	         non-0 value of integer identifying open file handle
	 * @return                   number of variables in data file
	 */
    public synchronized native long getNumberOfVariables (int nHandle) throws DIOException;
	/** 
	 * System-missing value constant
	 */
    /** @category sysmis */
    @Override
    public synchronized native double getSysmisValue () throws DIOException;

    // Data access
	/** 
	 * Set current data case handle, as described in setCurrentCase() in spssio32.h.
	 * @param nHandle	   non-0 value of integer identifying open file handle
	 * @param nCaseNum	   next case to read/write
	 */
    @Override
    public synchronized native void setCurrentCase (int nHandle, long nCaseNum) throws DIOException;

	/** 
	 * Query numeric case value, as described in getCaseValueNumeric() in spssio32.h.
	 * @param nHandle	    non-0 value of integer identifying open file handle
	 * @param nVarHandle	  variable handle
	 * @return              current double value on the specified case, 
	 * 						or system-missing if unspecified
	 */
    @Override
    public synchronized native double getCaseValueNumeric (int nHandle, double nVarHandle) throws DIOException;

	/** 
	 * Get a string case value, as described in getCaseValueString() in spssio32.h.
	 * @param nHandle	    non-0 value of integer identifying open file handle
	 * @param nVarHandle	  variable handle
	 * @return              current String value on the specified case, or null if unspecified
	 */ 
    @Override
    public synchronized native String getCaseValueString (int nHandle, double nVarHandle) throws DIOException;

	/** 
	 * Set active data case's numeric value to nNumericValue, as described in 
	 * setCaseValueNumeric() in spssio32.h. The argument numbers 
	 * change for each subsequently defined or deleted variable.
	 * @param nHandle	           non-0 value of integer identifying open file handle
	 * @param nVarHandle           a variable handle for the case to be updated
	 * @param dNumericValue	       new value to assign to the active data case
	 */
    @Override
    public synchronized native void setCaseValueNumeric  (int nHandle, double nVarHandle, double dNumericValue) throws DIOException;

	/** 
	 * Set active data case's string value to strValue, as described in 
	 * setCaseValueString() in spssio32.h. The argument numbers 
	 * change for each subsequently defined or deleted variable.
	 * @param nHandle	          non-0 value of integer identifying open file handle
	 * @param nVarHandle          a variable handle for the case to be updated 
	 * @param strValue            String value delimiter pipe-delimited string
	 * 								giving values for each defined variable.
	 */
    @Override
    public synchronized native void setCaseValueString  (int nHandle, double nVarHandle, String strValue) throws DIOException;

	/**
     * Return name of variable whose current value is case weighting 
	 * weight for active data case, as described in getCaseWeightVar() in spssio32.h.
	 * @param nHandle	             non-0 value of integer identifying open file handle
	 * @return                       name of variable whose current value determines 
	 * 								 the weighting factor for the active case.  This 
	 * 								 value is the empty string if no such weighting 
	 * 								 variable exists.
	 */
    public synchronized native String getCaseWeightVar (int nHandle) throws DIOException;

	// Write functions
    
	/**
	 * Commit the currently active data case for writing to file, 
	 * as described in commmitCase() in spssio32.h.
	 * @param nHandle	      non-0 value of integer identifying open file handle
	 * @throws DIOException   when the operation fails or if the handle is
	 *                        invalid.
	 */
	@Override
	public synchronized native void commitCase (int nHandle, String strFilePath) throws DIOException; 

	/**
	 * Set active variable name to strVarname and type to nVarType, as 
	 * described in setVarName() in spssio32.h.
	 * @param nHandle	          non-0 value of integer identifying open file handle
	 * @param strVarname          new name for the active variable when files 
	 * 								are opened "for append" and when files
	 * 								are opened "for writing" and allowVarnameChanges
	 *                              is set "on" with_SpssFile.openWriteEx()    
	 * @param nVarType            type for the new active variable named by Varname:
     *                              0 - numeric 
	 *                              >0 - short string of length nVarType        
	 * @return                    SPSS_OK if no errors occurred; otherwise SPSS_INVALID_VARNAMEQ, 
	 * 								SPSS_INVALID_VARTYPE, or SPSS_DUP_VAR.
	 */
    @Override
    public synchronized native long setVarName (int fhandle, String varname, int vartype) throws DIOException;

	/**
	 * Add variable label strVarLabel to active variable, as described 
	 * in setVarLabel() in spssio32.h.
	 * @param nHandle	             non-0 value of integer identifying open file handle
	 * @param strVarname             active variable to be associated with label 
	 * @param strVarLabel            new variable label to assign to the active variable
	 */
    @Override
    public synchronized native long setVarLabel (int fhandle, String varname, String varlabel) throws DIOException; 

	/**
	 * Sets a variable handle as the current handle and normally 
	 * indicates that the variable will be in effect after a case 
	 * is committed, as prescribed in commitHeader() in spssio32.h.
	 * @param nHandle   non-0 value of integer identifying open file handle     
	 * @return          SPSS_OK (0) the operation was successful
	 *                  nonzero - operation failed.
	 */
	@Override
	public synchronized native long commitHeader (int nHandle) throws DIOException;

	/**
	 * Returns TRUE if the named file is currently opened by the SPSSIO library,
	 * otherwise FALSE.
	 * @param filename   name of the file     
	 * @return           whether or not the file is currently open
	 */
    @Override
    public synchronized native boolean IsAlreadyOpen (String filename);
	
	/**
	 * Stores the definition of a single dichotomy or multiple category 
	 * multiple response set; the arguments are as described in 
	 * addMultRespDefC() in spssio32.h.
	 * @param nHandle	             non-0 value of integer identifying open file handle
	 * @param strSetname             name of the multiple response set being defined
	 * @param strLabel               optional label for set; null pointer if unwanted
	 *                               The string must satisfy the criteria set forth 
	 *                               in ValidateUserString in spssdio.h.  Moreover,
	 *                               label contents and length are ultimately limited
	 *                               by the encoding of the file.
	 * @param isDichotomy            whether the set is a dichotomy set
	 * @param strCountedvalue        counted value for a dichotomy
	 * @param array                  where nCount is the number of variables in set Setname
	 */
	@Override
	public synchronized native long addMultRespDefC(int handle, String setname, String setlabel, boolean isDichotomy, String countedValue, String [] array);

	/**
	 * Stores the definition of a single dichotomy or multiple category 
	 * multiple response set; the arguments are as described in 
	 * addMultRespDefN() in spssio32.h.
	 * @param nHandle	             non-0 value of integer identifying open file handle
	 * @param strSetname             name of the multiple response set being defined
	 * @param strLabel               optional label for set; null pointer if unwanted
	 *                               The string must satisfy the criteria set forth 
	 *                               in ValidateUserString in spssdio.h.  Moreover,
	 *                               label contents and length are ultimately limited
	 *                               by the encoding of the file.
	 * @param isdichotomy            whether the set is a dichotomy set
	 * @param nCountedvalue          counted value for a dichotomy
	 * @param array                  where nCount is the number of variables in set Setname
	 */
	@Override
	public synchronized native long addMultRespDefN(int handle, String setname, String setlabel, boolean isdichotomy, int countedvalue, String [] array);

	/** 
	 * Set up to nCount multiple value labels for multiple string variables, 
	 * as prescribed in setVarCValueLabels() in spssio32.h.
	 * @param nHandle	       non-0 value of integer identifying open file handle
	 * @param array varnames   array of names of variables sharing the set of value labels.
	 * @param array values     array of possible string values under consideration
	 * @param array labels     array strLabels array of corresponding value labels
	 */
	@Override
	public synchronized native long setVarCValueLabels(int handle, String [] varnames, String [] values, String [] labels);

	/** 
	 * Set up to nCount multiple value labels for multiple numeric variables, 
	 * as prescribed in setVarNValueLables() in spssio32.h.
	 * @param nHandle	       non-0 value of integer identifying open file handle
	 * @param array varnames   variables sharing the set of value labels.
	 * @param array values     array of possible numeric values under consideration
	 * @param array labels     array of corresponding value labels
	 */
	@Override
	public synchronized native long setVarNValueLabels(int handle, String [] varnames, double [] values, String [] labels);

	/** 
	 * Set up to three numeric missing values and/or a missing value range,
	 * as prescribed in setMissingValues() in spssio32.h.
	 * @param nHandle       non-0 value of integer identifying open file handle
	 * @param strVarname    name of the active variable
	 * @param missingValues value, high, and low specifications for missing
	 *                      values and range
	 */
	public synchronized native long setMissingValues(int handle, String varname, int nVarType, MissingValues missingValues);

	/** 
	 * Validate a variable name and insure that the name contains no illegal 
	 * characters, falls below the length limit, and is not a keyword as in 
	 * validateVarName() in spssio32.h.
	 * @param strVarname variable name for validation
	 * @return             SPSS_OK (0) - the operation was successful
	 *                     otherwise - operation failed
	 */
	@Override
	public synchronized native long validateVarName (String varname); 

	/** 
	 * Set the active variable's print format as in setVarPrintFormat() in spssio32.h.
	 * @param nHandle	             non-0 value of integer identifying open file handle
	 * @param strVarname             name of the active variable
	 * @param nPrintType             new print format type
	 * @param nPrintDecimal          new number of print decimal places
	 * @param nPrintLength           new field length for print
	 */
	@Override
	public synchronized native long setVarPrintFormat (int handle, String varname, int printtype, int printdecimal, int printlength);

	/** 
	 * Set the active variable's write format, as described in 
	 * setVarWriteFormat() in spssio32.h.
	 * @param nHandle	             non-0 value of integer identifying open file handle
	 * @param strVarname             name of the active variable
	 * @param nWriteType             new write format type
	 * @param nWriteDecimal          new number of write decimal places
	 * @param nWriteLength           new field length for write
	 */
	@Override
	public synchronized native long setVarWriteFormat (int handle, String varname, int writetype, int writedecimal, int writelength);

	/** 
	 * Set the preferred IBM SPSS Statistics column width of the active variable 
	 * as described in setVarColumnWidth() in spssio32.h.
	 * @param nHandle                 non-0 value of integer identifying open file handle
	 * @param strVarname             name of variable
	 * @param varWidth               integer column width for this variable in IBM SPSS Statistics Data Editor
	 *                                   columnUnspecified does not modify column width; columnAutomatic 
	 *                                   calculates a column width automatically based on the width of the 
	 *                                   variable label (the LW_COLUMN_SHORT width) and the variable format.
	 */
	@Override
	public synchronized native long setVarColumnWidth (int hFile, String strVarname, int varWidth); 

	// Measure Level functions

	/** 
	 * Return the measure level of the named variable, as described 
	 * in getVarMeasureLevel() in spssio32.h, one of:
	 *      0 = Unknown 
	 *      1 = Nominal 
	 *      2 = Ordinal
	 *      3 = Continuous
	 * @param nHandle	            non-0 value of integer identifying open file handle
	 * @param strVarname            name of variable
	 * @return              integer measure level for the specified variable
	 */
	@Override
	public synchronized native int getVarMeasureLevel (int hFile, String strVarname);

	/** 
	 * Set the preferred IBM SPSS Statistics measure level for the named variable,
     * as described in setVarMeasureLevel() in spssio32.h.
	 * @param nHandle	              non-0 value of integer identifying open file handle
	 * @param strVarname              name of variable
	 * @param nMeasureLevel           measure level: 0 unknown, 1 nominal, 2 ordinal, or 3 continuous
	 */
	@Override
	public synchronized native long setVarMeasureLevel (int hFile, String strVarname, int measurelevel);

	/**
	 * Determine the role of a variable as specified in getVarRole() in spssio32.h.
	 * @param nHandle                    non-0 value of integer identifying open file handle
	 * @param strVarname                 name of variable
	 * @return  integer variable role per the VariableRole enumeration per VariableRole 
	 */
	@Override
	public synchronized native int getVarRole (int hFile, String strVarname);

	/**
	 * Set the preferred SPSS role for the named variable as described in setVarRole() in spssio32.h.
	 * @param nHandle                non-0 value of integer identifying open file handle
	 * @param strVarname             name of variable
	 * @param nVarRole               role of variable, with values per the VariableRole enumeration per 
	 * 						         the VariableRole enumeration
	 */
	@Override
	public synchronized native long setVarRole (int hFile, String strVarname, int role);

}
