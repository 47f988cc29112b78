package com.zenvotro.pdasharedlet;

import com.zenvotro.gxo.GMS_StreamSubscriber;

/**
 * Hands the public communication stream's text chat to the PAdaptor as type C.
 */
public class TextChatListener extends StreamListener
{
    public TextChatListener(PdaControlView pcv, GMS_StreamSubscriber ss)
    {
        super(pcv, ss, 'C');
    }
}
