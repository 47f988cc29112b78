package com.zenvotro.pdasharedlet;

import com.zenvotro.gxo.GMS_StreamSubscriber;

/**
 * Hands the SVG stream's text messages (an SVG URL, or a zoom) to the PAdaptor as type V.
 */
public class SVGListener extends StreamListener
{
    public SVGListener(PdaControlView pcv, GMS_StreamSubscriber ss)
    {
        super(pcv, ss, 'V');
    }
}
