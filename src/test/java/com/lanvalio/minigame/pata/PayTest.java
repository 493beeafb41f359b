package com.lanvalio.minigame.pata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixderia.SoulSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.channel.ChannelPay;

public class PayTest extends AppCase {

    @Test
    public void billingAnswersUnpaidUnlessATestSetsIt() {
        startGame();
        SoulSdk.pay("gold_60", "order-1", "user-1");
        idle();
        assertEquals(List.of("PayFailCallBack gold_60"), unity());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("onPayBeginEvent gold_60 ", "onPayEndEvent 2 gold_60 vivo"),
                log("SGAgent").subList(2, 4));
        assertTrue(log("ChannelPay").get(0).endsWith("product=gold_60 60金币 price=6 answer=UNPAID"));
    }

    @Test
    public void paidOrderReachesUnityWithItsPrice() {
        startGame();
        ChannelPay.setAnswer(ChannelPay.Answer.PAID);
        SoulSdk.pay("gold_300", "order-2", "user-1");
        idle();
        assertEquals(List.of("PaySuccCallBack gold_300"), unity());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("onPaySuccEvent 30 gold_300 vivo", "onPayEndEvent 1 gold_300 vivo"),
                log("SGAgent").subList(3, 5));
    }

    @Test
    public void cancelledUnknownProductWithoutTipsEndsInStateThree() {
        startGame();
        ChannelPay.setAnswer(ChannelPay.Answer.CANCELLED);
        SoulSdk.setShowPayTipEnable(false);
        SoulSdk.pay("none", "order-3", "user-1");
        idle();
        assertEquals(List.of("PayFailCallBack none"), unity());
        assertNull(ShadowToast.getLatestToast());
        assertEquals("onPayEndEvent 3 none vivo", log("SGAgent").get(3));
        assertTrue(log("ChannelPay").get(0).endsWith("product=none  price=0 answer=CANCELLED"));
    }

    @Test
    public void unfinishedOrderIsRestoredOnce() {
        startGame();
        ChannelPay.leaveUnfinishedOrder("order-4", "gold_60", "6");
        SoulSdk.checkUnknownPay();
        SoulSdk.checkUnknownPay();
        assertEquals(List.of("RestoreSucCallBack gold_60"), unity());
    }
}
