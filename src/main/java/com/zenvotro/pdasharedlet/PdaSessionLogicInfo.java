package com.zenvotro.pdasharedlet;

import com.zenvotro.sharedlet.SharedletLogicInfoImpl;

public class PdaSessionLogicInfo extends SharedletLogicInfoImpl
{

    public PdaSessionLogicInfo()
    {
        // The session logic of the same "PDA" sharedlet that PdaControlViewInfo names.
        super( "PDA" );
    }
}
