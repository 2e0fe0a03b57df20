/*
 * Checked exception for this package; the cause is kept only when it is a Throwable, and the error
 * code stays 0 unless the message-and-code constructor sets it.
 */
package com.qualara.tools.dio;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class DIOException extends Exception {

    private static final long serialVersionUID = 1547052236677096582L;
    private int fErrorCode = 0;

    public DIOException (Object cause) {
        super (cause instanceof Throwable ? (Throwable) cause : null);
    }

    public DIOException (Object cause, String msg, int errorCode) {
        super (msg, cause instanceof Throwable ? (Throwable) cause : null);
        fErrorCode = errorCode;
    }

    /**
     * Looks up propKey in the rbName bundle and fills in args with MessageFormat.
     */
    public DIOException (Object cause, String rbName, String propKey, Object[] args) {
        super (MessageFormat.format(ResourceBundle.getBundle(rbName).getString(propKey), args), cause instanceof Throwable ? (Throwable) cause : null);
    }


    public int getErrorCode() {
        return fErrorCode;
    }

}
