/* Stand-in for the SD drawing sharedlet: its drawing as RGB triplets, rows from the bottom up. */
package com.zenvotro.sdsharedlet;

public class SDBitmap {
    public int width;
    public int height;
    public byte[] data;

    public SDBitmap(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
