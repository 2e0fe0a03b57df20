/*
 * Classifies the running operating system from the os.name and os.version system properties. The
 * family is resolved once and cached in a static field, so later calls skip the lookup. The
 * Leopard check builds on that cached family, while the Vista check reads os.name afresh on each
 * call.
 */
package com.qualara.tools.zipper.core;

public class OSInfo
{
    public enum OSType
    {
        UNKNOWN,
        WIN,
        MAC,
        LINUX
    }

    /**
    *  Returns the enumerated value of current operating system type.
    *
    */
    public static OSType getOSType()
    {
        if ( sOSType == null )
        {
            // A missing os.name property falls back to "Windows" and so resolves to WIN.
            String osTypeStr = System.getProperty( "os.name", "Windows" ).toLowerCase();
            if ( osTypeStr.startsWith( "win" ) )
            {
                sOSType = OSType.WIN;
            }
            else if ( osTypeStr.startsWith( "mac os x" ) )
            {
                sOSType = OSType.MAC;
            }
            else if ( osTypeStr.startsWith( "linux" ) )
            {
                sOSType = OSType.LINUX;
            }
            else
            {
                sOSType = OSType.UNKNOWN;
                assert false;
            }
        }

        return sOSType;
    }

    /**
    *  Returns True if the operating system is Mac OSX Leopard or later
    *
    */
    public static boolean isMacOSXLeopardOrLater()
    {
        boolean isLeopardOrLater = false;
        if( getOSType() == OSType.MAC )
        {
            String osVerStr = System.getProperty( "os.version", "" );
            int lastIdx = osVerStr.lastIndexOf( "." );
            int firstIdx = osVerStr.indexOf( "." );
            // With two or more dots the last part is dropped so the text parses as a double, e.g.
            // "10.5.8" becomes "10.5"; "10.6" has one dot and stays whole.
            if ( lastIdx != firstIdx )
            {
                osVerStr = osVerStr.substring( 0, lastIdx );
            }
            if ( Double.valueOf( osVerStr ) >= 10.5 )
            {
                isLeopardOrLater = true;
            }
        }

        return isLeopardOrLater;
    }

    /**
     *  Returns true if the operating system is Windows Vista.
     *
     * */
    public static boolean isWindowsVista()
    {
        String osTypeStr = System.getProperty( "os.name", "Windows" ).toLowerCase();
        // Since the name starts with "win", "vista" can only be found past index 0, so the check
        // for a positive index is met whenever "vista" appears.
        return osTypeStr.startsWith( "win" )
            && osTypeStr.indexOf( "vista" ) > 0;
    }

    private static OSType sOSType = null;
}
