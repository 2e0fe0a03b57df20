/*
 * Parses the arguments, then either prints usage or writes the source folder or file into a new
 * ZIP archive at the file path. zip opens the output, and zipStream walks the source. For each
 * subfolder, zipFolder writes a directory entry and recurses back through zipStream, while zipFile
 * copies each file's bytes into its own entry. All of them write to one shared ZipOutputStream.
 */
package com.qualara.tools.zipper.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 *  Command-line tool that creates a ZIP archive of a specified folder or file.
 *
 */
public class Zipper
{
    public static void main (String[] args)
    {
        new Zipper(args);
    }

    /**
     * Zipper constructor
     *
     */
    private Zipper(String[] args)
    {
        mCommandLine = new CommandLine(args);

        if ( mCommandLine.hasHelp() )
        {
            help();
        }
        else
        {
            zip();
        }
    }

    /**
     *  The help string.
     *
     * */
    private void help()
    {
        System.out.println( "Zipper: Creates a ZIP archive of the specified folder or file." );
        System.out.println( "     Double-quote any path parameters that have embedded whitespace:" );
        System.out.println( "    -h[elp]                 This help." );
        System.out.println( "    -f[ile]   < file path>   The name of the ZIP archive to create." );
        System.out.println( "    <path>                  The folder or file to archive." );
    }

    /**
     *  The source folder or file is archived to the specified file.
     *
     * */
    private void zip()
    {
        // If either the file or the source is missing, nothing is written and nothing is reported.
        if ( mCommandLine.hasFile() && mCommandLine.hasSource() )
        {
            try
            {
                File source = new File(mCommandLine.source());
                // FileNotFoundException is caught before IOException because it is the subclass;
                // read errors on source files are handled inside zipFile instead.
                FileOutputStream fos = new FileOutputStream(mCommandLine.filePath());
                ZipOutputStream target = new ZipOutputStream(fos);
                zipStream( source.getName(), source, target);
                target.flush();
                target.close();
                fos.close();
            }
            catch (FileNotFoundException e)
            {
                System.err.println("ERROR: Failed to open file \""+mCommandLine.filePath()+"\" for writing!");
            }
            catch (IOException e)
            {
                System.err.println("ERROR: Failed to close archive file \""+mCommandLine.filePath()+"\"!");
            }
        }
    }

    /**
     * Entry names grow by one folder name and slash per level, and the source folder itself gets
     * no entry. For example, "docs" holding "a.txt" and "img/b.png" yields "docs/a.txt",
     * "docs/img/" and "docs/img/b.png".
     */
    private void zipStream(String path, File source, ZipOutputStream target)
    {
        if ( source.isDirectory() )
        {
            path += "/";
            File [] list = source.listFiles();
            // listFiles returns null on an I/O error, so that folder is skipped and its siblings
            // still get archived.
            if ( list == null )
            {
                System.err.println("ERROR: Failed to list folder \""+source.getPath()+"\"!");
                return;
            }
            for ( File child : list )
            {
                if ( child.isDirectory() )
                {
                    zipFolder(path, child, target);
                }
                else
                {
                    zipFile(path, child, target);
                }
           }
        }
        else
        {
            // A single-file source is stored at the archive root under its own name.
            zipFile("", source, target);
        }
    }

    private void zipFolder(String path, File folder, ZipOutputStream target)
    {
        try
        {
            // The trailing slash marks the entry as a directory in the ZIP format.
            ZipEntry entry = new ZipEntry(path+folder.getName()+"/");
            target.putNextEntry(entry);

            zipStream( path+folder.getName(), folder, target);

            target.closeEntry();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private void zipFile(String path, File file, ZipOutputStream target)
    {
        // try-with-resources closes each input file; a failure is printed and the walk goes on
        // with the next file.
        try ( FileInputStream fis = new FileInputStream(file) )
        {
            ZipEntry entry = new ZipEntry(path+file.getName());
            target.putNextEntry(entry);
            byte[] buffer = new byte[2156];
            int count = fis.read(buffer);
            // read returns -1 at end of stream; only count bytes are written because a read may
            // fill the buffer partly.
            while ( count != -1 )
            {
                target.write(buffer, 0, count);
                count = fis.read(buffer);
            }
            target.closeEntry();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private CommandLine mCommandLine;
}
