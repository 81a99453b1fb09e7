// Stand-in for WeChat OpenSDK ConstantsAPI (not the real library): the command type the app checks.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
