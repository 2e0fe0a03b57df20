package com.qualara.tools.zipper.core;

/**
 * Specifies a valid command-line keyword specified for this application.
 *
 */
public enum CommandLineKeyword
{
    FILE    ("file"),           // Path to the output archive.
    HELP    ("help"),           // Prints help and returns.
    SOURCE  (""),               // Path to the source folder or file to be archived.
    BAD     ("bad")             // A bad command-line keyword.
    ;

    /**
     * Compares the given value with the string associated with this enum type and returns true if they match.
     * The given value may be an abbreviation of the keyword.
     *
     */
    public boolean compare(String value)
    {
        if ( value.length() == 0 )      // Unspecified?
        {
            return mValue.equals("");
        }
        else
        {
            int length = Math.min(mValue.length(), value.length());
            return value.compareToIgnoreCase(mValue.substring(0, length)) == 0;
        }
    }

    private CommandLineKeyword(String value)
    {
        this.mValue = value;
    }

    private final String mValue;
}
