// Stand-in for QuickSDK's sign-in service: a plain dialog signs in one guest or cancels; no
// account server is reached.
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final User instance = new User();

    /**
     * Kept only in memory, so each process start gives a new guest.
     */
    private String guestUID;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("QuickSDK")
                .setCancelable(false)
                .setPositiveButton("游客登录", (dialog, which) -> {
                    if (guestUID == null) {
                        guestUID = UUID.randomUUID().toString();
                    }
                    QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo(guestUID));
                })
                .setNegativeButton("取消", (dialog, which) -> QuickSDK.getInstance().getLoginNotifier().onCancel())
                .show();
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    /**
     * Only logs; QuickSDK reports the role to the channel.
     */
    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isNewRole) {
        Log.d("QuickSDK", "role serverID=" + role.getServerID() + " roleID=" + role.getGameRoleID()
                + " name=" + role.getGameRoleName() + " level=" + role.getGameUserLevel() + " new=" + isNewRole);
    }
}
