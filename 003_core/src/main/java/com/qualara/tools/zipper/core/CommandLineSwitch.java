/*
 * Holds one keyword's set flag and its parameters, where the array length fixes how many
 * parameters the switch takes. Arrays are cloned on the way in and out, so changes to a returned
 * copy count only after they are passed to setParameters.
 */
package com.qualara.tools.zipper.core;

/**
 * Represents a command-line switch and its associated parameters.
 *
 */
public class CommandLineSwitch
{
    public CommandLineSwitch(CommandLineKeyword keyword, String[] parameters, boolean set)
    {
        mKeyword = keyword;
        mParameters = parameters.clone();
        mSet = set;
    }

    public String[] getParameters()
    {
        return mParameters.clone();
    }

    public void setParameters( String[] array )
    {
        mParameters = array.clone();
    }

    public String getParameter( int i )
    {
        String parameter = "";

        // An index past the end, such as 0 on an empty array, yields "".
        if ( i < mParameters.length )
        {
            parameter = mParameters[i];
        }

        return parameter;
    }

    public CommandLineKeyword getKeyword()
    {
        return mKeyword;
    }

    public boolean isSet()
    {
        return mSet;
    }

    public void set( boolean set )
    {
        mSet = set;
    }

    private CommandLineKeyword mKeyword;
    private String [] mParameters;
    private boolean mSet;


}
