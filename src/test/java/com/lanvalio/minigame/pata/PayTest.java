/*
 * Tests SoulSdk.pay and checkUnknownPay end to end. The order reaches the pay plugin, and the
 * result comes back to Unity as PaySuccCallBack or PayFailCallBack. A toast reports the result
 * unless tips are off, and SGAgent logs begin, success and end events. One test uses the
 * configured plugin; the others put TestPay into PayProxy to choose the answer.
 */
package com.lanvalio.minigame.pata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cynevel.sdk.common.DataBundle;
import com.cynevel.sdk.common.ISDKCallBack;
import com.cynevel.sdk.constants.ResultCode;
import com.cynevel.sdk.plugin.pay.IPay;
import com.cynevel.sdk.plugin.pay.IPayCallBack;
import com.cynevel.sdk.plugin.pay.PayParams;
import com.cynevel.sdk.plugin.pay.PayProxy;
import com.ixderia.SoulSdk;
import com.ixderia.sgsdkproject.sgtool.DeviceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayTest extends AppCase {

    /**
     * The tests' own pay plugin, put in place of the configured one once the game is up: it
     * answers paid (code 0) or fails with the given code, and holds the orders a test leaves
     * unfinished.
     */
    private static class TestPay implements IPay {
        /**
         * With 0 the payment succeeds. Any other value is passed to onFail as the result code.
         */
        final int code;
        final List<String> orders = new ArrayList<>();
        /**
         * Handed back one per checkUnknownPay call, oldest first.
         */
        final List<DataBundle> unfinished = new ArrayList<>();

        private TestPay(int code) {
            this.code = code;
        }

        static TestPay installed(int code) throws Exception {
            TestPay pay = new TestPay(code);
            // mPayPlugin is private, so reflection swaps it on PayProxy's instance.
            Field plugin = PayProxy.class.getDeclaredField("mPayPlugin");
            plugin.setAccessible(true);
            plugin.set(PayProxy.getInstance(), pay);
            return pay;
        }

        @Override
        public void pay(Activity pActivity, PayParams pPayParams, IPayCallBack pPayCallBack) {
            // The pay type comes from UMENG_CHANNEL, which the SGAgent end events then carry as
            // vivo.
            pPayParams.setPayType(DeviceUtil.getUmengChannel(pActivity));
            // Each order is recorded as product, description and price, so a test can check what
            // PayParams held.
            orders.add("product=" + pPayParams.getProductId() + " " + pPayParams.getProductDesc()
                    + " price=" + pPayParams.getPrice());
            if (code == 0) {
                pPayCallBack.onSuccess(0, pPayParams.getProductId(), pPayParams);
            } else {
                pPayCallBack.onFail(code, pPayParams.getProductId(), pPayParams);
            }
        }

        @Override
        public void checkUnknownPay(Map<String, String> pParams, ISDKCallBack pCallBack) {
            if (!unfinished.isEmpty()) {
                // remove(0) gives each unfinished order back once. Later calls find the list empty
                // and answer nothing.
                pCallBack.onCallBack(unfinished.remove(0));
            }
        }
    }

    @Test
    public void billingStandInAnswersUnpaid() {
        startGame();
        SoulSdk.pay("gold_60", "order-1", "user-1");
        idle();
        // With the configured plugin, the order is answered unpaid: Unity gets the fail callback
        // and the fail toast shows.
        assertEquals(List.of("PayFailCallBack gold_60"), unity());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // SGAgent entries 2 and 3 are the begin and end events. The end carries state 2 for a
        // failure, followed by the product and the channel.
        assertEquals(List.of("onPayBeginEvent gold_60 ", "onPayEndEvent 2 gold_60 vivo"),
                log("SGAgent").subList(2, 4));
        // The configured plugin's line shows gold_60 with price 6 and the unpaid answer.
        assertTrue(log("ChannelPay").get(0).endsWith("product=gold_60 60金币 price=6 answer=unpaid"));
    }

    @Test
    public void paidOrderReachesUnityWithItsPrice() throws Exception {
        startGame();
        TestPay.installed(0);
        SoulSdk.pay("gold_300", "order-2", "user-1");
        idle();
        assertEquals(List.of("PaySuccCallBack gold_300"), unity());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A success logs a success event carrying 30 for gold_300, then an end event with state 1.
        assertEquals(List.of("onPaySuccEvent 30 gold_300 vivo", "onPayEndEvent 1 gold_300 vivo"),
                log("SGAgent").subList(3, 5));
    }

    @Test
    public void cancelledUnknownProductWithoutTipsEndsInStateThree() throws Exception {
        startGame();
        TestPay pay = TestPay.installed(ResultCode.PAY_CANCEL);
        // With tips off, no toast shows. The cancel code ends the payment in state 3.
        SoulSdk.setShowPayTipEnable(false);
        SoulSdk.pay("none", "order-3", "user-1");
        idle();
        assertEquals(List.of("PayFailCallBack none"), unity());
        assertNull(ShadowToast.getLatestToast());
        assertEquals("onPayEndEvent 3 none vivo", log("SGAgent").get(3));
        // The unknown product reaches the plugin with an empty description and price 0.
        assertEquals(List.of("product=none  price=0"), pay.orders);
    }

    @Test
    public void unfinishedOrderIsRestoredOnce() throws Exception {
        startGame();
        TestPay.installed(0).unfinished.add(new DataBundle().putExtra("check_game_orderid", "order-4")
                .putExtra("check_productid", "gold_60").putExtra("check_price", "6"));
        // Called twice, the restore reaches Unity only once, because TestPay gives the order back
        // only on the first call.
        SoulSdk.checkUnknownPay();
        SoulSdk.checkUnknownPay();
        assertEquals(List.of("RestoreSucCallBack gold_60"), unity());
    }
}
