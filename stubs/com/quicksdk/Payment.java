// Stand-in for QuickSDK's billing: it takes no payment, so every order answers unpaid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {

    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.d("QuickSDK", "pay cpOrderID=" + order.getCpOrderID() + " goodsID=" + order.getGoodsID()
                + " goodsName=" + order.getGoodsName() + " count=" + order.getCount()
                + " amount=" + order.getAmount() + " roleID=" + role.getGameRoleID());
        // Failure reaches the notifier inside pay, with no payment screen as QuickSDK shows.
        QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "unpaid", "no billing in this stand-in");
    }
}
