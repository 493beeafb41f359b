package stub.channel;

import android.app.Activity;
import android.util.Log;

import com.cynevel.sdk.common.ISDKCallBack;
import com.cynevel.sdk.constants.ResultCode;
import com.cynevel.sdk.plugin.pay.IPay;
import com.cynevel.sdk.plugin.pay.IPayCallBack;
import com.cynevel.sdk.plugin.pay.PayParams;
import com.ixderia.sgsdkproject.sgtool.DeviceUtil;

import java.util.Map;

/**
 * Stand-in for the channel's billing SDK, the pay plugin of the plugin config. It takes no money
 * and answers every order unpaid, so it never holds an order that was paid and not delivered.
 */
public class ChannelPay implements IPay {

    private static final String TAG = "ChannelPay";

    @Override
    public void pay(Activity pActivity, PayParams pPayParams, IPayCallBack pPayCallBack) {
        pPayParams.setPayType(DeviceUtil.getUmengChannel(pActivity));
        Log.i(TAG, "pay order=" + pPayParams.getAppOrderId() + " user=" + pPayParams.getSdkUserId()
                + " product=" + pPayParams.getProductId() + " " + pPayParams.getProductDesc()
                + " price=" + pPayParams.getPrice() + " answer=unpaid");
        pPayCallBack.onFail(ResultCode.PAY_FAIL, pPayParams.getProductId(), pPayParams);
    }

    @Override
    public void checkUnknownPay(Map<String, String> pParams, ISDKCallBack pCallBack) {
        Log.i(TAG, "checkUnknownPay: no unfinished order");
    }
}
