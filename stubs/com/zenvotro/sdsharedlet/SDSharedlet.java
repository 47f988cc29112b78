/* Stand-in for the SD drawing sharedlet: it holds one drawing. */
package com.zenvotro.sdsharedlet;

public class SDSharedlet {
    private SDBitmap bitmap;

    public void setBitmap(SDBitmap bitmap) {
        this.bitmap = bitmap;
    }

    public SDBitmap getBitmap(int page) {
        return bitmap;
    }
}
