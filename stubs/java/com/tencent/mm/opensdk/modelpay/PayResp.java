// Stand-in for the WeChat OpenSDK (its served classes fail the JVM verifier under Robolectric): only the members this app calls.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** The answer to a PayReq, handed to the app's wxapi.WXPayEntryActivity. */
public class PayResp extends BaseResp {
    public String prepayId;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
