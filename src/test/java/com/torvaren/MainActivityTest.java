/*
 * Drives MainActivity through the EgretNativeAndroid it holds, calling its registered native
 * functions by name the way the game would. Results are read back from Robolectric's log, toast
 * and dialog shadows. Each test starts from an activity that is fully set up after GL ES 2.0 is
 * reported. Callbacks posted to the main looper only run once idle() is called. Dialog answers go
 * through click, and exitStatus catches System.exit so the test JVM keeps running.
 */
package com.torvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's jobs, played from the game's side through the player stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Built in start with setup(), so it has been created, started and resumed before any test
     * body runs.
     */
    private MainActivity activity;
    /**
     * The player that the activity itself created, read from the activity's private field, so
     * calls on it reach the callbacks the activity registered.
     */
    private EgretNativeAndroid player;

    @Before
    public void start() throws Exception {
        LaunchTest.reportGlEs(0x20000);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        player = playerOf(activity);
    }

    private static EgretNativeAndroid playerOf(MainActivity activity) throws Exception {
        // Reads the field by reflection, so renaming nativeAndroid in MainActivity makes every
        // test here fail in start.
        Field field = MainActivity.class.getDeclaredField("nativeAndroid");
        field.setAccessible(true);
        return (EgretNativeAndroid) field.get(activity);
    }

    private static void idle() {
        // Runs everything queued on the main looper so far, such as the init answer that Sdk.init
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        // Keeps only the message text of each entry under tag, in the order it was logged. The
        // list covers everything logged in the test so far, so counts include earlier steps.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static List<String> sentToGame() {
        return logs(EgretNativeAndroid.TO_GAME_TAG);
    }

    private static void click(int button) {
        // Acts only on the most recently shown dialog. It then idles, so any work the button posts
        // has run before the caller checks results.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Runs the step with System.exit caught; gives the status asked for, or -1 for none. */
    private static int exitStatus(Runnable step) {
        // The status is kept in an array so the anonymous manager can write the exit code back out
        // of checkExit.
        int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        // checkExit records the code and throws, which stops System.exit from ending the JVM.
        // checkPermission is left empty so every other check passes, including restoring the old
        // manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        // The SecurityException thrown by checkExit is swallowed here. The finally block restores
        // the previous manager even when the step fails some other way.
        try {
            step.run();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // Stays -1 when the step never called System.exit.
        return status[0];
    }

    @Test
    public void loadingImageCoversPlayerUntilRunningOnce() {
        FrameLayout root = player.getRootFrameLayout();
        assertTrue(root.getChildAt(0) instanceof ImageView);
        // The starting state leaves the loading image in place, the first running state removes
        // it, and the repeated running state finds nothing left to remove.
        player.callFromGame("@onState", "{\"state\":\"starting\"}");
        idle();
        assertEquals(1, root.getChildCount());
        player.callFromGame("@onState", "{\"state\":\"running\"}");
        idle();
        assertEquals(0, root.getChildCount());
        player.callFromGame("@onState", "{\"state\":\"running\"}");
        idle();
        // Both running reports are still logged, so the count is 2 even though the image was
        // already gone after the first.
        assertEquals(2, logs("MainActivity").stream().filter("stateEngineRunning"::equals).count());
    }

    @Test
    public void engineReportsAreHandledAndMalformedJsonIsOnlyLogged() {
        // The error load is expected to be logged as errorIndexLoadFailed and stopRunning as
        // errorJSCorrupted. Text that is not JSON logs only the analyze failure, not a raw echo,
        // and the loading image stays in place.
        player.callFromGame("@onError", "{\"error\":\"load\"}");
        player.callFromGame("@onError", "{\"error\":\"stopRunning\"}");
        player.callFromGame("@onError", "not json");
        player.callFromGame("@onState", "not json");
        idle();
        List<String> logged = logs("MainActivity");
        assertTrue(logged.contains("errorIndexLoadFailed"));
        assertTrue(logged.contains("errorJSCorrupted"));
        assertTrue(logged.contains("onError message failed to analyze"));
        assertFalse(logged.contains("Native get onError message: not json"));
        // The onState failure message is expected with a leading space, unlike the onError one.
        assertTrue(logged.contains(" onState message failed to analyze"));
        assertEquals(1, player.getRootFrameLayout().getChildCount());
    }

    @Test
    public void sendToNativeAnswersTheGame() {
        player.callFromGame("sendToNative", "hello");
        // callExternalInterface logs the name, a space, then the message, so this entry shows a
        // reply sent under sendToJS with the game's text echoed back.
        assertEquals("sendToJS Native get message: hello", sentToGame().get(0));
    }

    @Test
    public void loginAfterInitSignsInAndCancelAsksAgain() {
        // The dialog is clickable at once, so the init answer has already run by the end of setup.
        // Cancelling is expected to bring up a new dialog, and the guest button then signs in.
        player.callFromGame("MVLogin", "login");
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, sentToGame().size());
        // Expects exactly one message to the game: UserIDToEgret followed by a random UUID in its
        // 36-character text form.
        assertTrue(sentToGame().get(0).matches("UserIDToEgret [0-9a-f-]{36}"));
    }

    @Test
    public void loginAskedBeforeInitWaitsForItThenCancelAsksAgain() throws Exception {
        // Only created, and the test expects no dialog until idle() runs the init answer still
        // waiting in the queue.
        MainActivity early = Robolectric.buildActivity(MainActivity.class).create().get();
        playerOf(early).callFromGame("MVLogin", "login");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void accountSwitchTellsTheGameItLoggedOut() {
        // Calls the notifier that MainActivity registered, as the SDK would after an account
        // switch. The game is expected to be told it logged out.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2"));
        assertEquals("MVLogout onLogoutSuccess", sentToGame().get(0));
    }

    @Test
    public void logoutGoesThroughTheSdkAndTellsTheGame() {
        // User.logout answers success at once, so both the log line and the message to the game
        // appear without idling.
        player.callFromGame("MVLogout", "logout");
        assertTrue(logs("Egret ztsLogout").contains("注销成功： "));
        assertEquals("MVLogout onLogoutSuccess", sentToGame().get(0));
    }

    @Test
    public void chargeReachesPaymentWithTheMessagesValuesAndIsUnpaid() {
        // partyName is present but empty. The logged order fields are expected to carry the
        // message's values, with count 2 and amount 600 parsed as numbers.
        player.callFromGame("MVCharge", "cpOrderNo=A7&subject=Gems&count=2&amount=600&goodsId=g1"
                + "&gameRoleID=r9&serverID=s1&partyName=");
        assertTrue(logs("QuickSDK").contains(
                "pay cpOrderID=A7 goodsID=g1 goodsName=Gems count=2 amount=600 roleID=r9"));
        // Payment answers every order through onFailed with the message unpaid, and MainActivity
        // is expected to log that under Egret ztsCharge.
        assertTrue(logs("Egret ztsCharge").contains("支付失败: unpaid"));
    }

    @Test
    public void roleReachesSdkAndIsNewOnlyWhenCreateRoleIsTrue() {
        // The first message marks a new role with true. The second uses TRUE and leaves out
        // partyName, and it is expected to reach the SDK as not new.
        player.callFromGame("MVRole", "serverId=s1&userRoleId=r9&userRoleName=Ash&userRoleLevel=3"
                + "&partyName=&isCreateRole=true");
        player.callFromGame("MVRole", "serverId=s1&userRoleId=r9&userRoleName=Ash&userRoleLevel=4"
                + "&isCreateRole=TRUE");
        List<String> logged = logs("QuickSDK");
        assertTrue(logged.contains("role serverID=s1 roleID=r9 name=Ash level=3 new=true"));
        assertTrue(logged.contains("role serverID=s1 roleID=r9 name=Ash level=4 new=false"));
    }

    @Test
    public void backKeyCancelKeepsTheGameAndConfirmExitsThroughTheSdk() {
        // A full down and up press is expected to open MainActivity's own exit dialog, because
        // isShowExitDialog answers false. Cancelling leaves the activity running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Confirming runs the SDK exit, whose success is logged, and then System.exit with status
        // 0, which exitStatus catches.
        assertEquals(0, exitStatus(() -> click(DialogInterface.BUTTON_POSITIVE)));
        assertTrue(logs("Egret ztsExit").contains("退出成功： "));
    }

    @Test
    public void gameExitAsksTheSameWay() {
        // The game's MVExit request opens the same dialog. Its confirm path logs a different line
        // under the same tag.
        player.callFromGame("MVExit", "exit");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, exitStatus(() -> click(DialogInterface.BUTTON_POSITIVE)));
        assertTrue(logs("Egret ztsExit").contains("sdk退出222： "));
    }

    @Test
    public void withoutGlEs2ShowsToastAndNoContent() {
        // A reported version of 0 is below 2.0, so the activity is expected to show the toast and
        // leave its content view empty.
        LaunchTest.reportGlEs(0);
        MainActivity bare = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) bare.findViewById(android.R.id.content)).getChildCount());
    }
}
