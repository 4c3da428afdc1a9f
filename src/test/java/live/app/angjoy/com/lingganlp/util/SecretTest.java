/*
 * Checks Secret's envelope. encode wraps the text as JSON, with the key's version in v and a hex
 * ciphertext in c. decode gives the text back only under the key the envelope was made with.
 */
package live.app.angjoy.com.lingganlp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecretTest {

    @Test
    public void envelopeRoundTripsAndNeedsTheSameKey() throws Exception {
        Secret.initKey("k1", "3");
        String text = "{\"a\":\"视频\",\"b\":42}";
        String envelope = Secret.encode(text);

        JSONObject o = new JSONObject(envelope);
        assertEquals("3", o.getString("v"));
        assertTrue(o.getString("c").matches("[0-9a-fA-F]+"));
        assertNotEquals(text, o.getString("c"));
        assertEquals(text, Secret.decode(envelope));

        Secret.initKey("k2", "3");
        // Under k2 with the same version 3, decode does not return the original text. An empty
        // envelope decodes to null.
        assertNotEquals(text, Secret.decode(envelope));
        assertNull(Secret.decode(""));
    }
}
