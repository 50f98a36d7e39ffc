/*
 * Hosts the Egret native player and links it to the QuickSDK. onCreate registers the SDK result
 * notifiers and the named script interfaces, starts SDK init, then loads the game page and covers
 * it with a loading image. The script calls MVLogin, MVCharge, MVLogout, MVExit and MVRole to
 * start SDK login, payment, logout, exit and role reporting. SDK results reach the script through
 * UserIDToEgret and MVLogout. A login asked for before init succeeds is parked in loginPending and
 * replayed by the init notifier, and the engine's running state removes the loading image.
 */
package com.torvaren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.Hashtable;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Egret player built in onCreate; all script-interface registration, script calls,
     * pause/resume and exitGame go through it.
     */
    private EgretNativeAndroid nativeAndroid;
    // bool型，用来判断初始化是否完成
    private boolean initCompleted = false;
    /**
     * Set by ZtsLogin when login is requested before init succeeds; the init notifier's onSuccess
     * reads it, logs in once and clears it.
     */
    private boolean loginPending = false;
    /**
     * Loading overlay added by showLoadingView; hideLoadingView detaches it, releases its drawable
     * and sets this back to null.
     */
    private ImageView launchScreenImageView = null;
    private FrameLayout rootLayout = null;
    private final String TAG = "MainActivity";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is told about onCreate before anything else; the other lifecycle overrides below
        // forward to it in the same way.
        Sdk.getInstance().onCreate(this);
        nativeAndroid = new EgretNativeAndroid(this);

        // Without OpenGL ES 2.0 the method stops here, so no notifiers or script interfaces are
        // registered, SDK init is never called and no content view is set.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.",
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Player settings are applied before initialize below loads the game page.
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = true;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;


        // The init notifier is set before Sdk.init is called further down, so the init result
        // reaches this handler.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.d("Quick ", "初始化成功");
                // A login requested before init finished is replayed here; in both branches
                // initCompleted becomes true, so later ZtsLogin calls log in directly.
                if (loginPending) {
                    Log.d("Egret Launcher", "可以登陆22" );
                    deferredLogin();
                    loginPending = false;
                    initCompleted = true;
                } else {
                    Log.d("Egret Launcher", "还不可以登陆" );
                    initCompleted = true;
                }
            }

            @Override
            public void onFailed(String code, String exception) {
                Log.d("Quick ", "初始化失败");
            }
        });

        Log.d("Quick ", "初始化开始");


        // Every notifier and script interface is registered here, before Sdk.init and before the
        // player loads the page, so handlers exist before either side can report back.
        LoginCallBack();
        setExternalInterLogin();

        setExternalInterCharge();
        setExternalInterLogout();
        setExternalInterExit();
        LogoutCallBack();
        ExitCallBack();
        ChargeCallBack();
        setExternalInterUpDateRoleInfo();


        // Quick
        Sdk.getInstance().init(this, "PRODUCT_CODE_PLACEHOLDER" , "PRODUCT_KEY_PLACEHOLDER");

        // Adds the sendToNative echo and the player's @onError and @onState hooks; @onState is
        // what later removes the loading image.
        setExternalInterfaces();

        // The player loads the game's index page from this address; on failure the activity
        // returns with no content view even though SDK init has already been started.
        if (!nativeAndroid.initialize("https://play.example/index.html")) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // The player's root FrameLayout becomes the content view and is kept in rootLayout, which
        // showLoadingView needs to put the loading image over the game.
        setContentView(nativeAndroid.getRootFrameLayout());
        rootLayout = nativeAndroid.getRootFrameLayout();
        showLoadingView();

    }

    /**
     * Logs in only after SDK init has succeeded. Otherwise it defers by setting loginPending,
     * which the init notifier consumes.
     */
    private void ZtsLogin() {
        Log.d("Egret Launcher", "判断是否可以登陆" );
        if (initCompleted) {
            Log.d("Egret Launcher", "可以登陆11" );
            User.getInstance().login(this);
        } else {
            Log.d("Egret Launcher", "初始化为没完成" );
            loginPending = true;
        }
    }

    /**
     * Called only from the init notifier after a deferred request, so it skips the initCompleted
     * check: init has just succeeded.
     */
    private void deferredLogin() {
        Log.d("Egret Launcher", "可以登陆33" );
        User.getInstance().login(this);
    }

    // SDK登陆回调
    public String userID = "";
    /**
     * Channel type read from Extend on each successful login.
     */
    public int channelType;
    private void LoginCallBack() {
        // Success passes the UID to the script; cancel and failure both call ZtsLogin again, which
        // restarts login at once because init has completed by then.
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

            /**
             * 登录成功
             * userInfo 用户信息
             */
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.d("Egret ztsLogin", "登陆成功: " + userInfo.getUID());
                channelType = Extend.getInstance().getChannelType();
                userID = userInfo.getUID();
                // An empty UID is not forwarded, so the script's UserIDToEgret handler is only
                // called with a non-empty ID.
                if(!"".equals(userID)) {
                    nativeAndroid.callExternalInterface("UserIDToEgret", userID);
                }
            }

            /**
             * 登录取消
             */
            @Override
            public void onCancel() {
                Log.d("Egret ztsLogin", "登陆取消");
                ZtsLogin();
            }

            /**
             * 登录失败
             * message   错误信息
             * exception 异常信息
             */
            @Override
            public void onFailed(String message, String exception) {
                Log.d("Egret ztsLogin", "登陆失败： " + message);
                ZtsLogin();
            }
        });

        // A successful account switch is reported with the same MVLogout call and onLogoutSuccess
        // payload as a logout, so the script handles both alike.
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.d("Egret ztsLogout", "切换账号成功： ");
                nativeAndroid.callExternalInterface("MVLogout","onLogoutSuccess");
            }

            @Override
            public void onCancel() {
                Log.d("Egret ztsLogout", "切换账号取消： ");
            }

            @Override
            public void onFailed(String message, String exception) {
                Log.d("Egret ztsLogout", "切换账号失败： ");
            }
        });
    }

    private void setExternalInterLogin() {
        // The script's MVLogin message is only logged; the call starts ZtsLogin whatever the
        // message holds.
        nativeAndroid.setExternalInterface("MVLogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("Egret ztsLogin", message);
                ZtsLogin();
            }
        });
        Log.d("Egret callNative", "安卓注册登陆成功");
    }


// 支付

    private void ChargeCallBack() {
        // Payment outcomes are only logged; nothing is sent back to the script from these
        // callbacks.
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            /**
             * sdkOrderID 订单号
             * cpOrderID  cp自定义的订单ID
             * extrasParams 支付额外的参数，cp自定义信息
             */
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.d("Egret ztsCharge", "支付成功: "+ sdkOrderID);
            }

            /**
             * cpOrderID  cp自定义的订单ID
             */
            @Override
            public void onCancel(String cpOrderID) {
                Log.d("Egret ztsCharge", "支付取消: " + cpOrderID);
            }

            /**
             * cpOrderID  cp自定义的订单ID
             * message    错误消息
             * exception  错误异常信息
             */
            @Override
            public void onFailed(String cpOrderID, String message, String exception) {
                Log.d("Egret ztsCharge", "支付失败: " + message);
            }
        });

        Log.d("Egret callNative", "安卓注册sdk支付回调成功");
    }
    private void ZtsCharge(OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Log.d("Egret ztsCharge", "调用sdk支付");
        // The outcome arrives later at the PayNotifier registered in ChargeCallBack.
        Payment.getInstance().pay(this,orderInfo, gameRoleInfo);

    }
    private void setExternalInterCharge() {
        nativeAndroid.setExternalInterface("MVCharge", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The script sends the order as key=value pairs joined by '&'; a key it leaves out
                // gives null from the table.
                Hashtable<String, String> chargetab = ParseChargeStr(message);
                Log.d("Egret ztsCharge", "开始支付"+ message);
                GameRoleInfo gameRoleInfo = new GameRoleInfo();//创建游戏角色信息

                // Keys here are serverID, gameRoleName, gameRoleID and gameUserLevel, spelled
                // differently from the ones MVRole reads (serverId, userRoleName, userRoleId,
                // userRoleLevel), so each script call must use its own spelling.
                gameRoleInfo.setServerID(chargetab.get("serverID"));
                gameRoleInfo.setServerName(chargetab.get("serverName"));
                gameRoleInfo.setGameRoleName(chargetab.get("gameRoleName"));
                gameRoleInfo.setGameRoleID(chargetab.get("gameRoleID"));
                gameRoleInfo.setGameUserLevel(chargetab.get("gameUserLevel"));
                gameRoleInfo.setVipLevel(chargetab.get("vipLevel"));
                gameRoleInfo.setGameBalance(chargetab.get("gameBalance"));
                gameRoleInfo.setPartyName(chargetab.get("partyName"));

                // count and amount below go through Integer.parseInt, so they must be plain
                // decimal integers, e.g. count=1&amount=6; a missing or non-numeric value throws
                // NumberFormatException inside this callback.
                OrderInfo orderInfo = new OrderInfo();//创建订单信息

                // CP订单号
                orderInfo.setCpOrderID(chargetab.get("cpOrderNo"));
                // 商品名称
                orderInfo.setGoodsName(chargetab.get("subject"));
                // 商品数量
                orderInfo.setCount(Integer.parseInt(chargetab.get("count")));
                // 充值金额
                orderInfo.setAmount(Integer.parseInt(chargetab.get("amount")));
                // 商品ID
                orderInfo.setGoodsID(chargetab.get("goodsId"));
                // 透传参数
                orderInfo.setExtrasParams("extrasParams");

                // Both objects go to the SDK through ZtsCharge; no result is returned here.
                ZtsCharge(orderInfo, gameRoleInfo);

            }
        });
    }

    // 注销

    private void LogoutCallBack() {
        // Only a successful logout is passed on to the script, via MVLogout with onLogoutSuccess;
        // a failed logout sends nothing back.
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.d("Egret ztsLogout", "注销成功： ");

                nativeAndroid.callExternalInterface("MVLogout","onLogoutSuccess");

            }

            /**
             *message   错误信息
             *exception 异常信息
             */
            @Override
            public void onFailed(String message, String exception) {
                Log.d("Egret ztsLogout", "注销失败，不做处理： ");
            }
        });
        Log.d("Egret callNative", "安卓注册sdk注销回调成功");
    }

    private void ZtsLogout() {
        Log.d("Egret ztsLogout", "sdk登出： ");
                // The result comes back through the LogoutNotifier set in LogoutCallBack.
                User.getInstance().logout(this);
    }

    private void setExternalInterLogout() {
        // MVLogout is both the name the script calls here and the script function that
        // callExternalInterface invokes on logout or account switch; the two directions share one
        // name.
        nativeAndroid.setExternalInterface("MVLogout", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("Egret ztsLogout", "开始登出： ");
                ZtsLogout();
            }
        });
    }


    // 退出
    private void ExitCallBack() {
        // After the SDK confirms exit, the player is stopped and onDestroy is called directly,
        // which forwards to the SDK and then ends the process with System.exit(0).
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            /**
             * 退出成功
             */
            @Override
            public void onSuccess() {
                Log.d("Egret ztsExit", "退出成功： ");
                // 游戏退出
                nativeAndroid.exitGame();
                onDestroy();
            }

            /**
             *
             * message   错误信息
             * exception 异常信息
             */
            @Override
            public void onFailed(String message, String exception) {
                Log.d("Egret ztsExit", "退出失败： ");
            }
        });
        Log.d("Egret callNative", "安卓注册sdk的回调成功");

    }

    /**
     * Used when the SDK shows its own exit dialog. The Egret player is shut down by the exit
     * notifier, only once the user has confirmed that dialog.
     */
    private void ZtsExit() {
        Log.d("Egret ztsExit", "sdk退出444： ");
        Sdk.getInstance().exit(MainActivity.this);
    }

    private void setExternalInterExit() {
        nativeAndroid.setExternalInterface("MVExit", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("Egret ztsExit", "开始退出： ");

                // When the SDK has its own exit dialog, that dialog is used and the exit notifier
                // stops the player; otherwise a local confirm dialog is shown.
                if (QuickSDK.getInstance().isShowExitDialog()) {
                    ZtsExit();
                } else {
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("退出")
                            .setMessage("是否退出游戏?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {   //添加确定按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) { //确定按钮的响应事件
                                Log.d("Egret ztsExit", "sdk退出222： ");
                                Sdk.getInstance().exit(MainActivity.this);
                                // On the local path the player is stopped right after Sdk.exit,
                                // without waiting for the exit notifier.
                                nativeAndroid.exitGame();
                                }
                            })

                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        });

    }

    //上传角色信息
    private void ZtsUpdateRoleInfo(GameRoleInfo gameRoleInfo, boolean isnewrole) {
        // isnewrole tells the SDK whether this report is for a role that was just created.
        Log.d("Egret UpDateRoleInfo", "sdk上传角色信息： ");
        User.getInstance().setGameRoleInfo(this, gameRoleInfo, isnewrole);
    }
    private void setExternalInterUpDateRoleInfo() {
        nativeAndroid.setExternalInterface("MVRole", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Reuses the charge parser, so role data uses the same '&' and '=' format and
                // every value stays a String.
                Hashtable<String, String> roleInfo = ParseChargeStr(message);
                Log.d("Egret UpDateRoleInfo", "开始上传角色信息： ");
                GameRoleInfo gameRoleInfo = new GameRoleInfo();//创建游戏角色信息

                gameRoleInfo.setServerID(roleInfo.get("serverId"));//设置角色所在服务器id
                gameRoleInfo.setServerName(roleInfo.get("serverName"));//设置角色所在服务器名称
                gameRoleInfo.setGameRoleName(roleInfo.get("userRoleName"));//设置角色名称
                gameRoleInfo.setGameRoleID(roleInfo.get("userRoleId"));//设置角色id
                gameRoleInfo.setGameBalance(roleInfo.get("userRoleBalance"));//设置角色游戏币余额
                gameRoleInfo.setVipLevel(roleInfo.get("vipLevel"));//设置角色VIP等级
                gameRoleInfo.setGameUserLevel(roleInfo.get("userRoleLevel"));//设置角色用户等级
                gameRoleInfo.setPartyName(roleInfo.get("partyName"));//设置角色所属帮派
                gameRoleInfo.setRoleCreateTime(roleInfo.get("roleCreateTime"));//设置角色创建时间
                gameRoleInfo.setPartyId(roleInfo.get("partyId"));//设置角色所属帮派id
                gameRoleInfo.setGameRoleGender(roleInfo.get("gameRoleGender"));//设置角色性别
                gameRoleInfo.setGameRolePower(roleInfo.get("gameRolePower"));//设置角色战力
                gameRoleInfo.setPartyRoleId(roleInfo.get("partyRoleId"));//设置角色在帮派的id
                gameRoleInfo.setPartyRoleName(roleInfo.get("partyRoleName"));//设置角色在帮派的名称
                gameRoleInfo.setProfessionId(roleInfo.get("professionId"));//设置角色职业Id
                gameRoleInfo.setProfession(roleInfo.get("profession"));//设置角色职业名称
                gameRoleInfo.setFriendlist(roleInfo.get("friendlist"));//设置好友关系列表

                // isCreateRole counts as true only for the exact lowercase text true; a missing
                // key or any other value reports an existing role.
                ZtsUpdateRoleInfo(gameRoleInfo, "true".equals(roleInfo.get("isCreateRole")));

            }
        });
        Log.d("Egret callNative", "安卓注册上传玩家信息成功");
    }





    /**
     * Splits on '&' and then on '=', keeping only the text between the first and second '='.
     * Example: "count=2&amount=600" gives {count="2", amount="600"}. A repeated key keeps its last
     * value. A pair without a value after '=' gets the empty string. Values are not URL-decoded.
     */
    private Hashtable<String, String> ParseChargeStr(String s) {
        Log.d("Egret callNative", "开始解析zts支付参数");
        // Hashtable accepts no null keys or values, but split never yields null pieces, so each
        // put gets real strings.
        Hashtable<String, String> chargemap = new Hashtable();
        String[] arrs = s.split("&");
        for (int i = 0; i < arrs.length; i++) {
            // The -1 limit keeps trailing empty pieces: "gameBalance=" splits to ["gameBalance",
            // ""], whereas the default limit would give only ["gameBalance"].
            String[] arrstr = arrs[i].split("=", -1);
            chargemap.put(arrstr[0], arrstr[1]);
            // Each pair is logged with its key used as the log tag.
            Log.d(arrstr[0], arrstr[1]);
        }
        return chargemap;
    }
    
    
// 生命周期接入
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("Quick ", "onStart");
        // Forwarded after the framework call, as in the other lifecycle overrides.
        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("Quick ", "onRestart");
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("Quick ", "onStop");
        Sdk.getInstance().onStop(this);
    }

    private void showLoadingView() {
        launchScreenImageView = new ImageView(this);
        // The loading drawable covers the whole root layout until the engine reports the running
        // state.
        Drawable drawable = getResources().getDrawable(R.drawable.loading);

        launchScreenImageView.setImageDrawable(drawable);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Added after the player's own views, so in the FrameLayout it draws on top of the game.
        rootLayout.addView(launchScreenImageView, params);

    }

    /**
     * Keeps hideLoadingView to a single run, even if the engine reports running more than once.
     */
    private boolean loadingViewHidden = false;

    private void hideLoadingView() {
        // runOnUiThread runs at once when already on the UI thread and queues otherwise, so the
        // view is removed on the UI thread whichever thread delivers @onState.
        MainActivity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MainActivity.this.rootLayout.removeView(launchScreenImageView);

                // Clearing the image and the drawable's callback breaks the link between view and
                // drawable before the field is dropped.
                Drawable drawable = launchScreenImageView.getDrawable();
                launchScreenImageView.setImageDrawable(null);
                drawable.setCallback(null);

                launchScreenImageView = null;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("Quick ", "onPause");
        Sdk.getInstance().onPause(this);
        // The player is paused along with the activity and resumed again in onResume.
        nativeAndroid.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Quick ", "onResume");
        Sdk.getInstance().onResume(this);
        nativeAndroid.resume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("Quick ", "onNewIntent");
        // Intents delivered to this running activity are passed on to the SDK.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Quick ", "onActivityResult");
        // Every activity result is also passed to the SDK.
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back uses the same choice between the SDK dialog and a local dialog as MVExit, but the
        // local confirm here calls only Sdk.exit, without the nativeAndroid.exitGame call the
        // MVExit dialog makes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (QuickSDK.getInstance().isShowExitDialog()) {
                Log.d("Egret ztsExit", "sdk退出111： ");
                ZtsExit();
            } else {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("退出")
                        .setMessage("是否退出游戏?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {   //添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) { //确定按钮的响应事件
                                Log.d("Egret ztsExit", "sdk退出333： ");
                                Sdk.getInstance().exit(MainActivity.this);
                            }
                        })

                        .setNegativeButton("取消", null)
                        .show();
            }
            // Handled here, so the activity does not also finish on the key's release.
            return true;
        }
        // Keys other than Back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void setExternalInterfaces() {
        // Echo channel: the message from sendToNative is prefixed and sent back to the script
        // through sendToJS.
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                String str = "Native get message: ";
                str += message;
                Log.d(TAG, str);
                nativeAndroid.callExternalInterface("sendToJS", str);
            }
        });

        // The player reports errors as JSON with an error field; if parsing fails the method
        // returns before the raw message is logged.
        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                String str = "Native get onError message: ";
                try {
                    JSONObject jsonObj = new JSONObject(message);
                    String error = jsonObj.getString("error");
                    handleErrorEvent(error);
                } catch (JSONException ex) {
                    Log.e(TAG, "onError message failed to analyze");
                    return;
                }

                str += message;
                Log.e(TAG, str);
            }
        });

        // Unlike @onError, a parse failure here still falls through and logs the raw message.
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                String str = "Native get onState message: ";
                try {
                    JSONObject jsonObj = new JSONObject(message);
                    String state = jsonObj.getString("state");
                    handleStateEvent(state);
                } catch (JSONException ex) {
                    Log.e(TAG, " onState message failed to analyze");
                }
                str += message;
                Log.e(TAG, str);
            }
        });
    }

    /**
     * These match the JSON field names read in the callbacks above, which use the literals
     * directly.
     */
    public static final String appState = "state";
    public static final String appError = "error";

    /**
     * Values of the state field; only running changes anything.
     */
    public static final String stateEngineStarted = "starting";
    public static final String stateEngineRunning = "running";

    /**
     * Values of the error field; handleErrorEvent only logs them.
     */
    public static final String errorIndexLoadFailed = "load";
    public static final String errorJSLoadFailed = "start";
    public static final String errorJSCorrupted = "stopRunning";

    private void handleErrorEvent(String error) {
        // A String switch matches with equals, so values must match exactly and case-sensitively;
        // unknown errors fall to default and are ignored.
        switch (error) {
            case MainActivity.errorIndexLoadFailed :
                Log.e(TAG, "errorIndexLoadFailed");
                break;
            case MainActivity.errorJSLoadFailed:
                Log.e(TAG, "errorJSLoadFailed");
                break;
            case MainActivity.errorJSCorrupted:
                //js完整性遭到破坏
                Log.e(TAG, "errorJSCorrupted");
                break;
            default:
                //未知异常
                break;
        }
    }


    private void handleStateEvent(String state) {
        switch (state) {
            case MainActivity.stateEngineStarted:
                Log.e(TAG, "stateEngineStarted");
                break;

            // Only the running state removes the loading image, guarded so it happens once.
            case MainActivity.stateEngineRunning:
                Log.e(TAG, "stateEngineRunning");
                if (!loadingViewHidden) {
                    loadingViewHidden = true;
                    hideLoadingView();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // After the SDK hears onDestroy, System.exit(0) ends the whole process, so destroying this
        // activity, including through the exit notifier's direct call, closes the app.
        super.onDestroy();
        Log.d("Quick ", "onDestroy333");
        Sdk.getInstance().onDestroy(this);
        System.exit(0);
    }
}
