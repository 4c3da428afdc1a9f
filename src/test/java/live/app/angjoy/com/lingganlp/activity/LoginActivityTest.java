/*
 * Runs the phone login screen against the test server in three steps. A number one digit short is
 * refused, a wrong code is refused, and the code the server issued is accepted and fills
 * LingGanData.loginUser. No reply carries the code: smsCode swaps System.out while "get code" runs
 * and pulls the digits out of the line the server prints. Each step waits for a toast by string
 * resource and then resets the toast shadow, so a later wait cannot match an old toast.
 */
package live.app.angjoy.com.lingganlp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.constant.LingGanData;

public class LoginActivityTest extends AppServerTest {
    /**
     * The screen under test; it must be set before click or waitForToast is used.
     */
    private LoginActivity login;

    private void click(int id) {
        login.findViewById(id).performClick();
    }

    private void waitForToast(int text) throws Exception {
        // Polls until the latest toast equals the resource's text. Comparing against getString
        // keeps the check tied to the resource and not to a literal.
        waitFor(() -> login.getString(text).equals(ShadowToast.getTextOfLatestToast()));
        // Clears the recorded toasts, so a second wait for the same text needs a new toast.
        ShadowToast.reset();
    }

    /** "Get code": the server prints the code it would send by SMS. */
    private String smsCode() throws Exception {
        // The real stream is kept so that finally restores it even when the wait throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // With autoflush, each printed line reaches the buffer as it is written, while the click's
        // work is still running.
        System.setOut(new PrintStream(printed, true));
        try {
            click(R.id.getsms);
            waitForToast(R.string.sms_has_send);
        } finally {
            System.setOut(out);
        }
        // The number is fixed by the test; any run of digits after "is" is taken as the code.
        Matcher m = Pattern.compile("SMS code for 13800138000 is (\\d+)").matcher(printed.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void logsInWithThePhoneNumberAndTheServedCode() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.input_phone_num);
        EditText code = login.findViewById(R.id.input_vaild_num);
        // This is ten digits, one short of the eleven used below, so "get code" is refused with
        // error_phone.
        phone.setText("1380013800");
        click(R.id.getsms);
        waitForToast(R.string.error_phone);

        phone.setText("13800138000");
        String sent = smsCode();
        // Picks a code that surely differs from the one sent: "2222" when the sent code is "1111",
        // otherwise "1111".
        code.setText(sent.equals("1111") ? "2222" : "1111");
        click(R.id.login);
        waitForToast(R.string.error_vaild_code);

        // Asks for a fresh code for the same number and enters it.
        code.setText(smsCode());
        click(R.id.login);
        // The login reply arrives in the background, so finishing is polled rather than asserted
        // at once.
        waitFor(login::isFinishing);
        assertTrue(LingGanData.loginUser.isLogin());
        // The expected name is "用户" followed by the last four digits of the number, so 13800138000
        // gives "8000".
        assertEquals("用户8000", LingGanData.loginUser.getUserName());
        assertEquals("phone13800138000", LingGanData.loginUser.getOpenid());
    }
}
