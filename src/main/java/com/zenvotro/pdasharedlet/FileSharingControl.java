package com.zenvotro.pdasharedlet;

/**
 * Keeps which of SVG's two JPEG files (File1 = 1, File2 = 2) is the newest, and which side
 * (M = 1 writing, S = 2 sending) holds each of them.
 */
public class FileSharingControl
{
    private int newFile = 0;
    private int[] holder = new int[3];

    /**
     * 0 before any file is marked.
     */
    public int NewFileStatus()
    {
        return newFile;
    }

    public void MarkNewFile(int file)
    {
        newFile = file;
    }

    public void LockFile(int file, int side)
    {
        holder[file] = side;
    }

    public void FreeFile(int file)
    {
        holder[file] = 0;
    }
}
