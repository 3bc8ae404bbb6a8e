package com.jn.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.jn.traffic.ui.MainActivity;
import com.jn.traffic.ui.usercenter.ChangePasswordActivity;
import com.jn.traffic.ui.usercenter.ForgetPasswordActivity;
import com.jn.traffic.ui.usercenter.LoginActivity;
import com.jn.traffic.ui.usercenter.RegisterActivity;
import com.jn.traffic.ui.usercenter.SettingActivity;
import com.jn.traffic.ui.usercenter.UsercenterActivity;
import com.norrolio.arad.Arad;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Account jobs A1–A5, A7, A8: register, log in, reset and change the password, the user centre, check-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    private static int phones;

    @Before
    public void setUp() {
        Screens.server();
        AppHolder.getInstance().setUser(null);
    }

    /** A fresh phone number per test. */
    static String newPhone() {
        return String.format("139%04d%04d", System.currentTimeMillis() % 10000, ++phones);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static TextView rightText(Activity a) {
        return (TextView) a.findViewById(com.norrolio.arad.R.id.arad_toolbar_right_text);
    }

    static void toast(String text) {
        Screens.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The user-icon button of the home toolbar opens the login screen or, logged in, the user centre. */
    static <T extends Activity> T fromHome() {
        MainActivity main = Screens.main();
        main.findViewById(com.norrolio.arad.R.id.arad_toolbar_right_btn).performClick();
        return Screens.next(main);
    }

    /** Gets the SMS code on a register or reset screen and fills in phone, code and password twice. */
    static void fillWithCode(Activity a, String phone, String password) {
        type(a, R.id.etPhone, phone);
        click(a, R.id.getCodeBtn);
        TextView getCode = (TextView) a.findViewById(R.id.getCodeBtn);
        Screens.waitFor("the code", () -> !StandInServer.store().smsCodes.getOrDefault(phone, "").isEmpty()
                && getCode.getText().toString().equals("59秒后重新获取"));
        assertFalse(a.findViewById(R.id.etPhone).isEnabled());
        type(a, R.id.etPhoneCode, StandInServer.store().smsCodes.get(phone));
        type(a, R.id.etPassword, password);
        type(a, R.id.etRePassword, password);
    }

    /** A new user: register with the SMS code, log in, see the user centre, check in, log out. */
    @Test
    public void newUserRegistersLogsInChecksInAndLogsOut() {
        String phone = newPhone();
        LoginActivity login = fromHome();
        rightText(login).performClick();
        RegisterActivity register = Screens.next(login);
        fillWithCode(register, phone, "pass123");
        click(register, R.id.radiWoman);
        click(register, R.id.registerBtn);
        toast("注册成功");
        assertTrue(register.isFinishing());
        Screens.close(register);

        type(login, R.id.etPhone, phone);
        type(login, R.id.etPassword, "pass123");
        click(login, R.id.loginBtn);
        Screens.waitFor("login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(phone, Arad.preferences.getString("username"));

        UsercenterActivity centre = fromHome();
        Screens.waitFor("the profile", () -> Screens.texts(centre).contains("积分：0"));
        assertTrue(Screens.texts(centre).contains("用户" + phone.substring(7)));
        TextView sign = (TextView) centre.findViewById(R.id.signInBtn);
        assertEquals("点击签到", sign.getText().toString());
        sign.performClick();
        toast("签到成功，积分+10");
        Screens.waitFor("the new score", () -> Screens.texts(centre).contains("积分：10"));
        assertEquals("已签到", sign.getText().toString());
        assertFalse(sign.isEnabled());
        centre.finish();
        UsercenterActivity again = fromHome();
        Screens.waitFor("the profile", () -> Screens.texts(again).contains("积分：10"));
        assertFalse(again.findViewById(R.id.signInBtn).isEnabled());

        rightText(again).performClick();
        assertTrue(again.isFinishing());
        assertNull(AppHolder.getInstance().getUser());
        assertEquals("", Arad.preferences.getString("username"));
        assertFalse(Arad.preferences.getBoolean("save.islogin"));
        assertTrue(fromHome() instanceof LoginActivity);
    }

    /** A user the stand-in knows, with a fresh phone number. */
    static String newUser(String password) {
        String phone = newPhone();
        com.fasterxml.jackson.databind.node.ObjectNode u = StandInServer.store().table("users").addObject();
        u.put("id", "t" + phone).put("phone", phone).put("password", password).put("nickname", "测试" + phone)
                .put("sex", "1").put("icon", "img/head1.png").put("score", 0).putArray("friends");
        return phone;
    }

    /** Login input checks and a wrong password refused by the server. */
    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        LoginActivity login = fromHome();
        click(login, R.id.loginBtn);
        toast("手机号不能为空");
        type(login, R.id.etPhone, "13800000001");
        click(login, R.id.loginBtn);
        toast("密码不能为空");
        type(login, R.id.etPassword, "654321");
        click(login, R.id.loginBtn);
        toast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(AppHolder.getInstance().getUser());
    }

    /** Registering with a wrong SMS code, a short password or a mismatch is stopped; nobody is registered. */
    @Test
    public void registerRefusesWrongCode() {
        String phone = newPhone();
        RegisterActivity register = Screens.open(RegisterActivity.class);
        click(register, R.id.getCodeBtn);
        toast("请输入正确的手机号码");
        fillWithCode(register, phone, "pass123");
        type(register, R.id.etPhoneCode, "000000".equals(StandInServer.store().smsCodes.get(phone)) ? "1" : "000000");
        click(register, R.id.registerBtn);
        toast("验证码有误");
        type(register, R.id.etPassword, "12345");
        click(register, R.id.registerBtn);
        toast("密码至少6位");
        type(register, R.id.etPassword, "1234567");
        click(register, R.id.registerBtn);
        toast("两次输入密码不一致");
        assertFalse(register.isFinishing());
        assertTrue(StandInServer.store().all("users", u -> u.path("phone").asText().equals(phone)).isEmpty());
        Screens.close(register);
    }

    /** A3: the login screen's link resets a forgotten password with an SMS code; the new one logs in. */
    @Test
    public void forgottenPasswordIsReset() {
        String phone = newUser("oldpass1");
        LoginActivity login = fromHome();
        click(login, R.id.forgetpassword);
        ForgetPasswordActivity forget = Screens.next(login);
        fillWithCode(forget, phone, "newpass1");
        click(forget, R.id.okBtn);
        toast("密码设置成功");
        assertTrue(forget.isFinishing());
        Screens.close(forget);
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPassword, "newpass1");
        click(login, R.id.loginBtn);
        Screens.waitFor("login", login::isFinishing);
        assertEquals("t" + phone, AppHolder.getInstance().getUser().getId());
    }

    /** A7: settings change the password; the server checks the old one. */
    @Test
    public void passwordIsChangedWithTheOldOne() {
        String phone = newUser("oldpass1");
        Screens.login(phone, "oldpass1");
        UsercenterActivity centre = fromHome();
        click(centre, R.id.userSetting);
        SettingActivity setting = Screens.next(centre);
        click(setting, R.id.changePasswordBtn);
        ChangePasswordActivity change = Screens.next(setting);
        type(change, R.id.etOldPassword, "wrong11");
        type(change, R.id.etNewPassword, "12345");
        click(change, R.id.submit_btn);
        toast("新密码至少6位");
        type(change, R.id.etNewPassword, "newpass2");
        type(change, R.id.etReNewPassword, "newpass2");
        click(change, R.id.submit_btn);
        toast("原密码错误");
        type(change, R.id.etOldPassword, "oldpass1");
        click(change, R.id.submit_btn);
        toast("密码修改成功");
        assertTrue(change.isFinishing());
        AppHolder.getInstance().setUser(null);
        Screens.login(phone, "newpass2");
        assertEquals("t" + phone, AppHolder.getInstance().getUser().getId());
    }
}
