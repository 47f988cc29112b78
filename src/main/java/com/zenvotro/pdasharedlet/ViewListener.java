package com.zenvotro.pdasharedlet;

import com.zenvotro.gxo.GMS_StreamSubscriber;

/**
 * Hands the layout stream's text messages (the view shown) to the PAdaptor as type P.
 */
public class ViewListener extends StreamListener
{
    public ViewListener(PdaControlView pcv, GMS_StreamSubscriber ss)
    {
        super(pcv, ss, 'P');
    }
}
