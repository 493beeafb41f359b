package stub.channel;

import android.app.Activity;
import android.util.Log;

import com.cynevel.sdk.common.DataBundle;
import com.cynevel.sdk.common.ISDKCallBack;
import com.cynevel.sdk.constants.ResultCode;
import com.cynevel.sdk.plugin.pay.IPay;
import com.cynevel.sdk.plugin.pay.IPayCallBack;
import com.cynevel.sdk.plugin.pay.PayParams;
import com.ixderia.sgsdkproject.sgtool.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the channel's billing SDK, the pay plugin of the plugin config. It takes no money
 * and answers unpaid; only a test's own call to setAnswer makes it answer paid or cancelled, and
 * only a test's own call to leaveUnfinishedOrder leaves an order for checkUnknownPay.
 */
public class ChannelPay implements IPay {

    private static final String TAG = "ChannelPay";

    public enum Answer { UNPAID, PAID, CANCELLED }

    private static Answer sAnswer = Answer.UNPAID;

    private static final List<DataBundle> sUnfinishedOrders = new ArrayList<>();

    /** For tests only. */
    public static void setAnswer(Answer pAnswer) {
        sAnswer = pAnswer;
    }

    /** For tests only: an order paid at the channel that the game has not delivered. */
    public static void leaveUnfinishedOrder(String pOrderId, String pProductId, String pPrice) {
        sUnfinishedOrders.add(new DataBundle().putExtra("check_game_orderid", pOrderId)
                .putExtra("check_productid", pProductId).putExtra("check_price", pPrice));
    }

    @Override
    public void pay(Activity pActivity, PayParams pPayParams, IPayCallBack pPayCallBack) {
        pPayParams.setPayType(DeviceUtil.getUmengChannel(pActivity));
        Log.i(TAG, "pay order=" + pPayParams.getAppOrderId() + " user=" + pPayParams.getSdkUserId()
                + " product=" + pPayParams.getProductId() + " " + pPayParams.getProductDesc()
                + " price=" + pPayParams.getPrice() + " answer=" + sAnswer);
        switch (sAnswer) {
            case PAID:
                pPayCallBack.onSuccess(0, pPayParams.getProductId(), pPayParams);
                break;
            case CANCELLED:
                pPayCallBack.onFail(ResultCode.PAY_CANCEL, pPayParams.getProductId(), pPayParams);
                break;
            default:
                pPayCallBack.onFail(ResultCode.PAY_FAIL, pPayParams.getProductId(), pPayParams);
        }
    }

    @Override
    public void checkUnknownPay(Map<String, String> pParams, ISDKCallBack pCallBack) {
        Log.i(TAG, "checkUnknownPay: " + sUnfinishedOrders.size() + " unfinished");
        if (!sUnfinishedOrders.isEmpty()) {
            pCallBack.onCallBack(sUnfinishedOrders.remove(0));
        }
    }
}
