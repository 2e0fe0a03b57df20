/*
 * Checked exception for this package's IO calls; it carries an optional cause, a message that may
 * come from a resource bundle, and an integer error code that stays 0 unless the three-argument
 * constructor sets it.
 */
package com.qualara.tools.dio;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class DIOException extends Exception {

    private int fErrorCode = 0;

    public DIOException(Object cause) {
        // A cause that is not a Throwable is dropped, leaving the cause null.
        super(cause instanceof Throwable ? (Throwable) cause : null);
    }

    public DIOException(Object cause, String message, int errorCode) {
        super(message, cause instanceof Throwable ? (Throwable) cause : null);
        this.fErrorCode = errorCode;
    }

    /**
     * 
     * @param cause
     * @param bundleName
     * @param messageKey
     * @param arguments
     */
    public DIOException(Object cause, String bundleName, String messageKey, Object[] arguments) {
        // The bundle text is a MessageFormat pattern filled from arguments; a missing bundle or
        // key throws MissingResourceException.
        super(MessageFormat.format(ResourceBundle.getBundle(bundleName).getString(messageKey), arguments), cause instanceof Throwable ? (Throwable) cause : null);
    }

    public int getErrorCode() {
        return fErrorCode;
    }

}
