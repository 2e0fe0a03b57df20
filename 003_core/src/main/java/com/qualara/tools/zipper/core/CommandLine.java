package com.qualara.tools.zipper.core;

import java.util.Collection;
import java.util.LinkedHashMap;

public class CommandLine
{
    public CommandLine (String [] args)
    {
        init();
        parse (args);
    }

    /**
     *  Returns true if the help switch was specified on the command line.
     *
     * */
    public boolean hasHelp()
    {
        return mSwitches.get(CommandLineKeyword.HELP).isSet();
    }

    /**
     *  Returns true if a source path was specified on the command line.
     *
     * */
    public boolean hasSource()
    {
        return mSwitches.get(CommandLineKeyword.SOURCE).isSet();
    }

    /**
     *  Returns the source path specified on the command line, if any; otherwise, an empty string.
     *
     * */
    public String source()
    {
        String path = "";

        CommandLineSwitch clswitch = mSwitches.get(CommandLineKeyword.SOURCE);
        if ( clswitch.isSet() )
        {
            path = clswitch.getParameter(0);
        }

        return path;
    }

    /**
     *  Returns true if a file path was specified on the command line.
     *
     * */
    public boolean hasFile()
    {
        return mSwitches.get(CommandLineKeyword.FILE).isSet();
    }

    /**
     *  Returns the file path specified on the command line, if any; otherwise, an empty string.
     *
     * */
    public String filePath()
    {
        String path = "";

        CommandLineSwitch clswitch = mSwitches.get(CommandLineKeyword.FILE);
        if ( clswitch.isSet() )
        {
            path = clswitch.getParameter(0);
        }

        return path;
    }

     /**
      * Initializes the list of switches for the command line.
      *
      */
    private void init()
    {
        mSwitches = new LinkedHashMap<CommandLineKeyword, CommandLineSwitch>();
        CommandLineKeyword[] keywords = CommandLineKeyword.values();

        CommandLineSwitch clswitch = null;
        for ( CommandLineKeyword keyword : keywords )
        {
            if ( (keyword==CommandLineKeyword.SOURCE) || (keyword==CommandLineKeyword.FILE) )
            {
                clswitch = new CommandLineSwitch(keyword,new String[1],false);
            }
            else
            {
                clswitch = new CommandLineSwitch(keyword,new String[0],false);
            }
            mSwitches.put(keyword, clswitch);
        }
    }

    /**
     *  Parses the given switches and associated parameters.
     *
     * */
    private void parse ( String [] args )
    {
        CommandLineSwitch clswitch = null;
        for ( int i = 0; i < args.length; i++ )
        {
            clswitch = parseSwitch (args[i]);
            if ( clswitch == null )
            {
                System.err.println("ERROR: No command-line switch found!");
            }
            else if ( clswitch.getKeyword() == CommandLineKeyword.BAD )
            {
                System.err.println("ERROR: Bad command-line switch found!");
            }
            else
            {
                clswitch.set(true);
                if ( clswitch.getKeyword().equals(CommandLineKeyword.SOURCE) )
                {
                    i--;
                }
                i = parseParameters(clswitch, args, i);
            }
        }
    }

    /**
     * Returns the switch and its associated parameters, specified by the name.
     * Returns the BAD switch, marked as set, if no associated switch was found.
     *
     */
    private CommandLineSwitch parseSwitch (String arg)
    {
        String s = trimKeyword(arg);

        Collection<CommandLineSwitch> switches = mSwitches.values();
        for ( CommandLineSwitch clswitch : switches )
        {
            CommandLineKeyword keyword = clswitch.getKeyword();
            if ( keyword.compare(s) )
            {
                return clswitch;
            }
        }
        CommandLineSwitch clswitch = mSwitches.get(CommandLineKeyword.BAD);
        clswitch.set(true);

        return clswitch;
    }

    /**
     * Parses and stores any parameters associated with the current switch.
     *
     */
    private int parseParameters ( CommandLineSwitch clswitch, String[] args, int i )
    {
        String[] parameters = clswitch.getParameters();
        if ( parameters.length >= (args.length-i) ) // Too few?
        {
            System.err.println("ERROR: Insufficient parameters following switch \"" +clswitch.getKeyword() + "\"!");
            clswitch.set(false);
        }
        else
        {
            for ( int j = 0; ((i+1) < args.length) && (j < parameters.length); j++, i++ )
            {
                String arg = args[i+1];
                if ( trimKeyword(arg).length() != 0 )               // Keyword found where parameter expected?
                {
                    System.err.println("ERROR: Keyword \"" +trimKeyword(arg)+ "\" found where a parameter was expected following switch \"" +clswitch.getKeyword()+ "\"!");
                    clswitch.set(false);
                    break;
                }
                parameters[j] = arg;
            }
            clswitch.setParameters( parameters );
        }

        return i;
    }

    /**
     * Strips the switch prefix from the argument; returns an empty string if it has none.
     *
     */
    private String trimKeyword (String arg)
    {
        OSInfo.OSType osType = OSInfo.getOSType();

        String s = "";
        if ( arg.startsWith("--") )         // Mac, Linux normally
        {
           s = arg.substring(2);
        }
        else if ( arg.startsWith("-") )     // Mac, Linux normally
        {
           s = arg.substring(1);
        }
        else if ( (osType==OSInfo.OSType.WIN) && arg.startsWith("/") )
        {
           s = arg.substring(1);
        }

        return s;
    }

    private LinkedHashMap<CommandLineKeyword, CommandLineSwitch> mSwitches;
}
