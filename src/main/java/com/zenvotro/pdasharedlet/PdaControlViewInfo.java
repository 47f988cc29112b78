package com.zenvotro.pdasharedlet;

import com.zenvotro.sharedlet.JavaViewConstraints;
import com.zenvotro.sharedlet.SharedletViewInfoImpl;

public class PdaControlViewInfo extends SharedletViewInfoImpl 
{

    public PdaControlViewInfo()
    {
        // The id "PDA" matches PdaControlView.getID(), and the view is placed as a control view.
        super( "PDA", new JavaViewConstraints("control") );
    }
}
