/*
 * Robolectric tests of the account screens, driven through their real views against the server
 * that JobTest provides. They cover phone login, platform sign-in, sign-up and password reset with
 * SMS codes, password change, log-out, profile editing and gene picks. Each test types into
 * fields, taps buttons and reads back the toast that follows. It then checks the stored
 * preferences and the server's state, which is always read while holding server.state()'s monitor.
 * phone() supplies unused numbers and MoneyTest.newUser supplies fresh accounts, so tests do not
 * share accounts they change.
 */
package com.evredex;

import static com.evredex.MoneyTest.fragment;
import static com.evredex.MoneyTest.mine;
import static com.evredex.MoneyTest.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evredex.activity.ChangeGeneActivity;
import com.evredex.activity.ChangePwdActivity;
import com.evredex.activity.ForgetPwdActivity;
import com.evredex.activity.InfoSettingActivity;
import com.evredex.activity.LoginActivity;
import com.evredex.activity.MainActivity;
import com.evredex.activity.SettingActivity;
import com.evredex.activity.SignUpActivity;
import com.evredex.utils.CommonUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bookserver.State;
import cn.droidlover.xdroidmvp.cache.SharedPref;

// com.umeng is instrumented so that its classes (Java 7 bytecode without stack maps) pass the verifier
public class AccountTest extends JobTest {

    @Test
    public void phoneLoginFromMineSignsInAndHidesTheLoginButton() {
        MainActivity m = mine();
        View mine = fragment(m).getView();
        tap(mine.findViewById(R.id.login));
        LoginActivity a = follow(m);
        // This phone number belongs to TEST_USER, as the user_id check shows. A correct password
        // finishes LoginActivity and sets isLogin, while the password preference stays empty.
        assertEquals("登录成功", login(a, "13800138000", "123456"));
        assertTrue(a.isFinishing());
        assertEquals(TEST_USER, pref().getString("user_id", ""));
        assertTrue(pref().getBoolean("isLogin", false));
        assertEquals("", pref().getString("password", ""));
        // The mine fragment was opened before the login. Its same view hides the login button once
        // the login screen finishes.
        assertEquals(View.GONE, mine.findViewById(R.id.login).getVisibility());
    }

    @Test
    public void phoneLoginRefusesBadInputAndShowsTheServersMessage() {
        LoginActivity a = start(LoginActivity.class);
        // A five-character password gets the input error toast. A six-character wrong one gets the
        // server's wrong-password message, and the screen stays open.
        assertEquals("请输入正确的账号和密码", login(a, "13800138000", "12345"));
        assertEquals("密码错误", login(a, "13800138000", "999999"));
        assertFalse(a.isFinishing());
        assertFalse(pref().getBoolean("isLogin", false));
    }

    @Test
    public void weChatLoginReportsThatThePlatformIsNotAvailable() {
        LoginActivity a = start(LoginActivity.class);
        tap(a.findViewById(R.id.weixin_login));
        // Only the failure toast can be awaited here, since the platform login does not finish the
        // activity in this environment.
        waitUntil(() -> lastToast() != null);
        assertEquals("授权失败", lastToast());
        assertFalse(pref().getBoolean("isLogin", false));
    }

    @Test
    public void aPlatformSignInRegistersTheUnionAccountWithTheDevicesImei() throws Exception {
        // The imei is stored before the activity starts, so the registration that follows can
        // carry it.
        pref().putString("imei", "imei-tacct");
        LoginActivity a = start(LoginActivity.class);
        Map<String, String> info = new HashMap<>();
        // nanoTime keeps the union id distinct between runs, so the user found below can only be
        // the one this sign-in created.
        String union = "union-" + System.nanoTime();
        info.put("unionid", union);
        info.put("name", "微信书友");
        info.put("iconurl", "");
        // the platform's answer, as the real SDK would give it
        Field f = LoginActivity.class.getDeclaredField("umAuthListener");
        // The field is private, so it must be made accessible before the listener is fetched and
        // called with the hand-made info map.
        f.setAccessible(true);
        ((UMAuthListener) f.get(a)).onComplete(SHARE_MEDIA.WEIXIN, 2, info);
        waitUntil(() -> "登录成功".equals(lastToast()));
        // u stays null if no user has the union id, and the first assertion below then throws.
        State.User u = null;
        // The user list is read under the state's monitor so that a request cannot change it
        // during the scan.
        synchronized (server.state()) {
            for (State.User x : server.state().users) if (union.equals(x.union_id)) u = x;
        }
        assertEquals("imei-tacct", u.imei);
        assertEquals(u.uid, pref().getString("user_id", ""));
        assertEquals("微信书友", pref().getString("name", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void signUpWithAnSmsCodeCreatesAnAccountThatLogsIn() {
        LoginActivity l = start(LoginActivity.class);
        tap(l.findViewById(R.id.right_txt));
        SignUpActivity a = follow(l);
        // An unused number lets sending a code succeed and makes the new account unique.
        String phone = phone();
        type(a, R.id.user_phone, phone);
        assertEquals("验证码已发送", toastAfter(a, R.id.send_code));
        assertTrue(text(a.getWindow().getDecorView(), R.id.send_code).matches("\\d+秒"));
        assertFalse(a.findViewById(R.id.send_code).isEnabled());
        // lastCode reads the code the server stored for this phone, so the test types what the SMS
        // would carry.
        type(a, R.id.code, lastCode(phone));
        type(a, R.id.pwd, "pass01");
        type(a, R.id.pwd_again, "pass01");
        tap(a.findViewById(R.id.sign_up));
        waitUntil(a::isFinishing);
        assertEquals("pass01", userByPhone(phone).password);
        // A fresh login screen proves the stored password works, and user_id must then be the new
        // account's uid.
        assertEquals("登录成功", login(start(LoginActivity.class), phone, "pass01"));
        assertEquals(userByPhone(phone).uid, pref().getString("user_id", ""));
    }

    @Test
    public void signUpChecksThePhoneCodeAndPasswords() {
        SignUpActivity a = start(SignUpActivity.class);
        // Ten digits, one short, fails the phone check on both buttons.
        type(a, R.id.user_phone, "1380013800");
        assertEquals("请输入正确的手机号", toastAfter(a, R.id.send_code));
        assertEquals("请输入正确的手机号", toastAfter(a, R.id.sign_up));
        type(a, R.id.user_phone, "13800138000");
        // This number is the one the phone-login test signs into, so it already has an account and
        // sending a code is refused.
        assertEquals("该手机号已注册", toastAfter(a, R.id.send_code));
        String phone = phone();
        type(a, R.id.user_phone, phone);
        // The test fixes one input at a time, which shows the order of checks: password length
        // first, then whether both passwords match, then whether a code was requested, then the
        // code itself.
        type(a, R.id.pwd, "pass0");
        type(a, R.id.pwd_again, "pass0");
        assertEquals("请输入6到13的密码", toastAfter(a, R.id.sign_up));
        type(a, R.id.pwd, "pass01");
        assertEquals("两次输入密码不同", toastAfter(a, R.id.sign_up));
        type(a, R.id.pwd_again, "pass01");
        assertEquals("请先获取验证码", toastAfter(a, R.id.sign_up));
        assertEquals("验证码已发送", toastAfter(a, R.id.send_code));
        // The x prefix makes the typed code wrong while a real one was sent. The refused sign-up
        // leaves no user for the phone.
        type(a, R.id.code, "x" + lastCode(phone));
        assertEquals("验证码或手机号有误", toastAfter(a, R.id.sign_up));
        assertNull(userByPhone(phone));
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() {
        // newUser's account has its phone as username and 111111 as password, as the checks below
        // expect.
        String phone = userPhone(newUser());
        LoginActivity l = start(LoginActivity.class);
        tap(l.findViewById(R.id.forget_pwd));
        ForgetPwdActivity a = follow(l);
        type(a, R.id.user_phone, phone);
        tap(a.findViewById(R.id.send_code));
        // The code is read only after the button shows its seconds countdown, which follows the
        // send.
        waitUntil(() -> text(a.getWindow().getDecorView(), R.id.send_code).endsWith("秒"));
        type(a, R.id.code, lastCode(phone));
        type(a, R.id.pwd, "reset01");
        type(a, R.id.pwd_again, "reset01");
        assertEquals("密码修改成功", toastAfter(a, R.id.sure));
        assertTrue(a.isFinishing());
        // After the reset, the old password 111111 fails and the new one logs in.
        assertEquals("密码错误", login(start(LoginActivity.class), phone, "111111"));
        assertEquals("登录成功", login(start(LoginActivity.class), phone, "reset01"));
    }

    @Test
    public void passwordResetChecksThePhoneCodeAndPasswords() {
        String phone = userPhone(newUser());
        ForgetPwdActivity a = start(ForgetPwdActivity.class);
        // An unused number is refused here, the reverse of sign-up, which refuses a registered
        // one.
        type(a, R.id.user_phone, phone());
        assertEquals("该手机号还未注册", toastAfter(a, R.id.send_code));
        type(a, R.id.user_phone, "123");
        assertEquals("请输入正确的手机号", toastAfter(a, R.id.sure));
        type(a, R.id.user_phone, phone);
        assertEquals("请先获取验证码", toastAfter(a, R.id.sure));
        tap(a.findViewById(R.id.send_code));
        // Both the stored code and the countdown are awaited, because the code is read on the next
        // line.
        waitUntil(() -> lastCode(phone) != null && text(a.getWindow().getDecorView(), R.id.send_code).endsWith("秒"));
        // The 0 prefix makes the code wrong while both passwords are valid and equal, so only the
        // code check can refuse it.
        type(a, R.id.code, "0" + lastCode(phone));
        type(a, R.id.pwd, "reset01");
        type(a, R.id.pwd_again, "reset01");
        assertEquals("请输入正确的验证码", toastAfter(a, R.id.sure));
        type(a, R.id.code, lastCode(phone));
        type(a, R.id.pwd_again, "reset02");
        assertEquals("两次输入密码不一样", toastAfter(a, R.id.sure));
        type(a, R.id.pwd, "short");
        type(a, R.id.pwd_again, "short");
        assertEquals("请输入6到13位的密码", toastAfter(a, R.id.sure));
        // None of the refused attempts changed the stored password.
        assertEquals("111111", userByPhone(phone).password);
    }

    @Test
    public void changePasswordFromSettingsStoresTheNewOne() {
        String phone = userPhone(newUser());
        // Change-password needs a logged-in user, so the test logs in through the screen first.
        assertEquals("登录成功", login(start(LoginActivity.class), phone, "111111"));
        SettingActivity s = start(SettingActivity.class);
        tap(s.findViewById(R.id.change_pwd));
        ChangePwdActivity a = follow(s);
        // Each step changes one field. First both fields hold the current password. Then pwd
        // becomes the five-character new01 while pwd_again still differs, so length is checked
        // before the match. Then both are six characters but differ.
        type(a, R.id.pwd, "111111");
        type(a, R.id.pwd_again, "111111");
        assertEquals("输入的密码与原密码不能相同", toastAfter(a, R.id.right_txt));
        type(a, R.id.pwd, "new01");
        assertEquals("密码长度应为6到13位", toastAfter(a, R.id.right_txt));
        type(a, R.id.pwd, "new001");
        type(a, R.id.pwd_again, "new002");
        assertEquals("两次密码不一样", toastAfter(a, R.id.right_txt));
        type(a, R.id.pwd_again, "new001");
        assertEquals("密码修改成功", toastAfter(a, R.id.right_txt));
        assertTrue(a.isFinishing());
        assertEquals("登录成功", login(start(LoginActivity.class), phone, "new001"));
    }

    @Test
    public void changePasswordNeedsALogin() {
        SettingActivity s = start(SettingActivity.class);
        // As a guest, the tap only shows a toast, and no activity is started.
        assertEquals("您还未登录", toastAfter(s, R.id.change_pwd));
        assertNull(nextStarted(s));
    }

    @Test
    public void logOutFromMineMakesTheAppAGuestAgain() {
        // uid is a separate preference from user_id. After log-out, CommonUtils.getUserID returns
        // this value, as asserted below.
        pref().putString("uid", "900777");
        signIn(TEST_USER);
        MainActivity m = mine();
        tap(m.findViewById(R.id.esc_login));
        // Accepts the log-out confirmation dialog through its positive button.
        confirm();
        assertFalse(pref().getBoolean("isLogin", true));
        assertEquals("900777", CommonUtils.getUserID());
        Intent restart = nextStarted(m);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task, and a new mine screen then shows the login button again.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainActivity again = mine();
        assertEquals(View.VISIBLE, fragment(again).getView().findViewById(R.id.login).getVisibility());
        // A second log-out as a guest is refused with a toast.
        assertEquals("您还未登录", toastAfter(again, R.id.esc_login));
    }

    @Test
    public void logOutFromSettingsMakesTheAppAGuestAgain() {
        pref().putString("uid", "900778");
        signIn(TEST_USER);
        SettingActivity s = start(SettingActivity.class);
        tap(s.findViewById(R.id.esc_login));
        confirm();
        assertTrue(s.isFinishing());
        assertFalse(pref().getBoolean("isLogin", true));
        assertEquals("900778", CommonUtils.getUserID());
    }

    @Test
    public void mineShowsMyProfileAndUnreadCount() {
        signIn(TEST_USER);
        MainActivity m = mine();
        View v = fragment(m).getView();
        // The expected count covers notifications visible to the user that they have not read yet.
        int unread = 0;
        synchronized (server.state()) {
            for (State.Notification n : server.state().notifications) if (n.visibleTo(TEST_USER) && !n.readBy.contains(TEST_USER)) unread++;
        }
        String count = String.valueOf(unread);
        // The wait holds until the id carries its ID: prefix and the count matches, so the
        // assertions below see loaded data.
        waitUntil(() -> text(v, R.id.user_id).startsWith("ID:") && text(v, R.id.sys_num).equals(count));
        assertEquals("ID:" + TEST_USER, text(v, R.id.user_id));
        assertEquals(user(TEST_USER).name, text(v, R.id.name));
        assertEquals("1.0", text(v, R.id.version));
        assertEquals(View.GONE, v.findViewById(R.id.login).getVisibility());
    }

    @Test
    public void editProfileStoresNameSexAreaAndUploadedAvatar() throws Exception {
        String uid = newUser();
        signIn(uid);
        MainActivity m = mine();
        View v = fragment(m).getView();
        waitUntil(() -> text(v, R.id.user_id).startsWith("ID:"));
        tap(v.findViewById(R.id.head_img));
        InfoSettingActivity a = follow(m);
        assertEquals(user(uid).name, ((EditText) a.findViewById(R.id.nickName)).getText().toString());
        type(a, R.id.nickName, "新名字");
        // Choosing woman unchecks man, and the server later stores the choice as sex 0.
        tap(a.findViewById(R.id.woman));
        assertFalse(((CheckBox) a.findViewById(R.id.man)).isChecked());
        tap(a.findViewById(R.id.chooseArea));
        // clickText finds the area dialog's confirm button by its label. The area then reads as a
        // province followed by two more names.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String area = text(a.getWindow().getDecorView(), R.id.chooseArea);
        assertTrue(area, area.matches("安徽省 \\S+ \\S+"));

        // The avatar flow runs pick, then crop, then upload. Each step's activity result is fed by
        // hand through the shadow activity.
        tap(a.findViewById(R.id.head_img));
        tap(popup().getContentView().findViewById(R.id.photos));
        ShadowActivity sa = shadowOf(a);
        Intent pick = sa.getNextStartedActivityForResult().intent;
        // The gallery's answer is a content URI, and the screen answers it by asking for a crop.
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = sa.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        int uploads = uploads();
        // The crop returns a 150×150 bitmap in the data extra. Exactly one new server upload is
        // awaited for it.
        sa.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        waitUntil(() -> uploads() == uploads + 1);
        Thread.sleep(1000); // the upload's answer reaches the screen
        waitUntil(() -> true);
        assertEquals("修改成功", toastAfter(a, R.id.right_txt));
        assertTrue(a.isFinishing());
        State.User u = user(uid);
        assertEquals("新名字", u.name);
        assertEquals("0", u.sex);
        assertEquals(area, u.address);
        // The stored avatar must be a URL under the server's upload path with a numeric file name.
        assertTrue(u.avatar, u.avatar.matches("http://.*/img/upload/\\d+\\.\\w+"));
        View again = fragment(mine()).getView();
        // A new mine screen shows the saved name once it has loaded.
        waitUntil(() -> "新名字".equals(text(again, R.id.name)));
    }

    @Test
    public void myGenesAreShownCheckedAndChangedOnTheServer() {
        String uid = newUser();
        signIn(uid);
        MainActivity m = mine();
        tap(m.findViewById(R.id.my_gene));
        ChangeGeneActivity a = follow(m);
        CheckBox man1 = a.findViewById(R.id.man1);
        CheckBox woman2 = a.findViewById(R.id.woman2);
        // The gene labels come from the server, so the test waits until the boxes carry their
        // texts.
        waitUntil(() -> "热血".equals(man1.getText().toString()) && "治愈".equals(woman2.getText().toString()));
        waitUntil(() -> true);
        assertFalse(man1.isChecked());
        // Checking man1 and woman2 saves genes 1 and 12 for the user, as the list below shows.
        tap(man1);
        tap(woman2);
        tap(a.findViewById(R.id.sure));
        waitUntil(a::isFinishing);
        assertEquals("基因修改成功", lastToast());
        synchronized (server.state()) {
            assertEquals(List.of("1", "12"), server.state().genes.get(uid));
        }
        // A second screen reads the saved genes back and checks only the matching boxes.
        ChangeGeneActivity b = start(ChangeGeneActivity.class);
        CheckBox bWoman2 = b.findViewById(R.id.woman2);
        waitUntil(bWoman2::isChecked);
        assertTrue(((CheckBox) b.findViewById(R.id.man1)).isChecked());
        assertFalse(((CheckBox) b.findViewById(R.id.man2)).isChecked());
    }

    @Test
    public void moreThanTwelveGenesAreRefused() {
        String uid = newUser();
        signIn(uid);
        ChangeGeneActivity a = start(ChangeGeneActivity.class);
        waitUntil(() -> "热血".equals(((CheckBox) a.findViewById(R.id.man1)).getText().toString()));
        waitUntil(() -> true);
        // Thirteen boxes, seven man and six woman genes, which is one more than twelve.
        int[] ids = {R.id.man1, R.id.man2, R.id.man3, R.id.man4, R.id.man5, R.id.man6, R.id.man7,
                R.id.woman1, R.id.woman2, R.id.woman3, R.id.woman4, R.id.woman5, R.id.woman6};
        for (int id : ids) tap(a.findViewById(id));
        assertEquals("最多选择12个基因", toastAfter(a, R.id.sure));
        // Unticking woman6 leaves twelve, which is accepted and stored.
        tap(a.findViewById(R.id.woman6));
        tap(a.findViewById(R.id.sure));
        waitUntil(a::isFinishing);
        synchronized (server.state()) {
            assertEquals(12, server.state().genes.get(uid).size());
        }
    }

    // ---- helpers ----

    private static SharedPref pref() {
        // The app's preferences, the same store the screens read and write.
        return SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A phone number no account has. */
    private static String phone() {
        // The number is 137 followed by eight digits from microseconds. For example, 5000000123 µs
        // mod 90000000 is 50000123, plus 10000000 gives 60000123, so the number is 13760000123.
        return "137" + (10000000 + (System.nanoTime() / 1000) % 90000000);
    }

    private static void type(Activity a, int id, String s) {
        EditText e = a.findViewById(id);
        // The field gets focus, and the shadow records it as the current focus, before its text is
        // set.
        e.requestFocus();
        shadowOf(a).setCurrentFocus(e);
        e.setText(s);
    }

    /** Taps the view and waits for the toast it leads to. */
    private static String toastAfter(Activity a, int id) {
        // Without the reset, an older toast would satisfy the wait at once and be returned in
        // place of this tap's toast.
        ShadowToast.reset();
        tap(a.findViewById(id));
        waitUntil(() -> lastToast() != null);
        return lastToast();
    }

    private static String login(LoginActivity a, String phone, String pwd) {
        type(a, R.id.user, phone);
        type(a, R.id.pwd, pwd);
        // Returns the toast shown after tapping login, either success or an error.
        return toastAfter(a, R.id.login);
    }

    private static void confirm() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // performClick on the positive button runs the dialog's listener, as a user tap would.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
    }

    /**
     * Depth-first search for the first TextView whose text is exactly the label. It returns false
     * without tapping if none matches.
     */
    private static boolean clickText(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            tap(v);
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    private static PopupWindow popup() {
        // Popups are tracked on the application's shadow, not the activity's.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The SMS code the phone received. */
    static String lastCode(String phone) {
        synchronized (server.state()) {
            return server.state().lastSmsCode(phone);
        }
    }

    private static State.User userByPhone(String phone) {
        synchronized (server.state()) {
            return server.state().userByPhone(phone);
        }
    }

    private static String userPhone(String uid) {
        // An account's username is its phone number, which the login and reset tests type.
        return user(uid).username;
    }

    private static int uploads() {
        // Counts every upload the server has received, so callers compare the count before and
        // after one action.
        synchronized (server.state()) {
            return server.state().uploads.size();
        }
    }
}
