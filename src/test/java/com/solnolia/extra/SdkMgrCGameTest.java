/*
 * Each test starts from the same state: the @Before nulls SdkMgrCGame's private static _instance
 * by reflection, clears the shared Unity message list, then gets the instance and inits it with a
 * Robolectric-built UnityTestActivity. The @After turns the CGamexSDK stub's paid flag off again.
 * Tests compare the Lua table strings that reach the UnityPlayer stub. They also call the
 * registered event handler directly with codes the stub never sends (18, 22, and 21 with a chosen
 * message) to reach those branches.
 */
package com.solnolia.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.cgamex.usdk.api.CGamexSDK;
import com.cgamex.usdk.api.GameInfo;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Calls SdkMgrCGame as the game's scripts do, with the app started from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class SdkMgrCGameTest {
    /**
     * A reference to the stub's static list, not a copy, so it sees every message sent after it
     * was taken.
     */
    private final List<String> unity = UnityPlayer.receivedMessages;
    private SdkMgrCGame sdk;

    @Before
    public void startGame() throws Exception {
        // Done before getInstance so that no SdkMgrCGame left by an earlier test is handed back.
        setStatic(SdkMgrCGame.class, "_instance", null);
        unity.clear();
        sdk = SdkMgrCGame.getInstance();
        sdk.init(Robolectric.buildActivity(UnityTestActivity.class).setup().get(), true);
    }

    @After
    public void unpaid() throws Exception {
        // paid is private and the stub has no setter, so reflection is the only way; a test that
        // left it true would make later pays succeed.
        setStatic(CGamexSDK.class, "paid", false);
    }

    /**
     * getDeclaredField finds only fields declared on owner itself and throws NoSuchFieldException
     * if the name changes; null as the target works because the field is static.
     */
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private void submitRole(int dataType) {
        // Only the data type varies; "r1", "Hero", "7", 12 and "S12" become the GameInfo that
        // prints as "role r1 Hero lv 7 on server 12 S12", the int 12 turning into server id "12".
        sdk.submitData(0, 0, "r1", "Hero", "7", 12, "S12", 0, dataType, "", 0, "", "", 0, 0, "", 0, "");
    }

    private void pay(int price) {
        // "cp-42" is the argument the success case expects back as orderid, since the stub returns
        // PayParams.getOrderId on a paid order.
        sdk.pay(price, 0, "x", "p1", "Gems", "", "u7", 30, "Hero", "12", "S12", "0", "cp-42", "o-1", "CNY");
    }

    @Test
    public void initStartsTheSdkWithTheAppIdAndHandler() {
        assertEquals(10394L, CGamexSDK.getConfig().getAppId());
        assertNotNull(CGamexSDK.getEventHandler());
    }

    @Test
    public void loginSendsUserAndTokenOnSuccessAndCode2OnFailure() {
        sdk.login();
        assertEquals(1, unity.size());
        // The digits are not fixed because the stub's guest counter keeps counting across logins;
        // the token is a random UUID, hence hex and dashes.
        assertTrue(unity.get(0), unity.get(0).matches(
                "\\{Callback_Type=\"CGameLogin\",code=1,userid=\"guest\\d+\",token=\"[-0-9a-f]+\"}"));

        CGamexSDK.getEventHandler().handleEvent(18, new Bundle());
        assertEquals("{Callback_Type=\"CGameLogin\",code=2}", unity.get(1));
    }

    @Test
    public void logoutSendsCode1() {
        sdk.logout();
        assertEquals("[{Callback_Type=\"CGameLogout\",code=1}]", unity.toString());
    }

    @Test
    public void submitDataSubmitsTheRoleForType2AndNothingForType1() {
        submitRole(2);
        GameInfo submitted = CGamexSDK.getLastGameInfo();
        assertEquals("role r1 Hero lv 7 on server 12 S12", submitted.toString());

        submitRole(1);
        // assertSame rather than assertEquals: type 1 must not call submitGameInfo at all, so the
        // very same object stays stored.
        assertSame(submitted, CGamexSDK.getLastGameInfo());
    }

    @Test
    public void payRefusesPriceZeroAndReportsEachResult() throws Exception {
        pay(0);
        // Price 0 sends no message to Unity, neither success nor failure.
        assertTrue(unity.isEmpty());

        pay(6);
        assertEquals("{Callback_Type=\"CGamePay\",code=2,errorMsg=\"not paid: no billing service answered\"}",
                unity.get(0));

        setStatic(CGamexSDK.class, "paid", true);
        pay(6);
        assertEquals("{Callback_Type=\"CGamePay\",code=1,orderid=\"cp-42\"}", unity.get(1));

        CGamexSDK.getEventHandler().handleEvent(22, new Bundle());
        assertEquals("{Callback_Type=\"CGamePay\",code=3}", unity.get(2));

        Bundle failure = new Bundle();
        failure.putString("key_msg", "card \"1\" \\ declined\n");
        CGamexSDK.getEventHandler().handleEvent(21, failure);
        // Traces LuaTable's escaping: backslash is doubled first, then quotes and newline are
        // escaped, so card "1" \ declined plus a newline becomes card \"1\" \\ declined\n inside
        // the quotes.
        assertEquals("{Callback_Type=\"CGamePay\",code=2,errorMsg=\"card \\\"1\\\" \\\\ declined\\n\"}",
                unity.get(3));
    }

    @Test
    public void exitConfirmsWithCode1AndPassesTheLastSubmittedRole() {
        sdk.exitGame();
        assertEquals("[{Callback_Type=\"CGameExit\",code=1}]", unity.toString());

        submitRole(2);
        submitRole(1);
        sdk.exitGame();
        // After type 2 then type 1, the role that exit hands to the stub, which stores it, is
        // still the type-2 role.
        assertEquals("role r1 Hero lv 7 on server 12 S12", CGamexSDK.getLastGameInfo().toString());
    }

    @Test
    public void getAppInfoReadsTheManifest() {
        // The numbers stay bare and the strings are quoted, as LuaTable writes ints and Strings.
        assertEquals("{CGame=1,ChannelID=100801,versionCode=\"1\",versionName=\"1.0\",appName=\"Game\","
                + "packageName=\"com.solnolia.extra\"}", sdk.getAppInfo());
    }

    @Test
    public void showMsgToastsOnlyInDebugMode() {
        SdkMgrCGame.showMsg("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        sdk.setIsDebug(false);
        SdkMgrCGame.showMsg("quiet");
        // The count stays 1 because showMsg after setIsDebug(false) shows no toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
