/*
 * Round-trips a HomePageReq and a HomePageResp through JsonCodec. The first test checks that the
 * encoded head carries the stored session, the source, empty client data and the package's version
 * code and name, and that body fields keep both set and default values. It then decodes a reply
 * holding a list of items, each with its own list of photos. The second test shows that values
 * which are not usable numbers decode to 0, and that text which is not JSON decodes to null.
 */
package com.tencent.protocol.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.wyp.protocol.field.FriendTrends;
import com.tencent.wyp.protocol.msg.HomePageReq;
import com.tencent.wyp.protocol.msg.HomePageResp;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.data.UserInfoUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonCodecTest {

    @Test
    public void encodesEnvelopeAndDecodesReplyWithNestedLists() throws Exception {
        Context context = UiHelper.getContext();
        // The expected version fields come from the package manager rather than fixed strings.
        PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // Stored before encode so the codec reads it into the head.
        UserInfoUtils.setSessionId(context, "sess-1");
        HomePageReq req = new HomePageReq();
        req.getCount().setValue(10);
        // The embedded quote checks that encoding escapes string values.
        req.getContentId().setValue("u\"2");

        JSONObject sent = new JSONObject(JsonCodec.encode(req));
        JSONObject head = sent.getJSONObject("head");
        assertEquals("sess-1", head.getString("session_id"));
        assertEquals("homepage", head.getString("source"));
        assertEquals("", head.getString("client_data"));
        assertEquals(String.valueOf(pkg.versionCode), head.getString("version"));
        assertEquals(pkg.versionName, head.getString("app_version"));
        JSONObject body = sent.getJSONObject("body");
        assertEquals(10, body.getInt("count"));
        // Never set, so the encoder sends the field's default of 0.
        assertEquals(0, body.getInt("offset"));
        assertEquals("u\"2", body.getString("content_id"));

        String reply = "{\"head\":{\"result\":0,\"res_info\":\"ok\",\"client_data\":\"\"},"
                + "\"body\":{\"total_count\":\"2\",\"nick_name\":\"小明\",\"user_type\":1,\"list\":["
                + "{\"comment_id\":\"c1\",\"score\":80,\"list\":[{\"photo_url\":\"http://p/1\",\"seqno\":1},"
                + "{\"photo_url\":\"http://p/2\",\"seqno\":2}]},"
                + "{\"comment_id\":\"c2\",\"score\":\"60\",\"list\":[]}]}}";
        HomePageResp resp = (HomePageResp) JsonCodec.decode(reply, HomePageResp.class);

        assertEquals(0, resp.getResult().getValue());
        assertEquals("ok", resp.getResInfo().getValue());
        // total_count arrives as the string "2", as does the second item's score ("60"), and both
        // decode to ints.
        assertEquals(2, resp.getTotalCount().getValue());
        assertEquals("小明", resp.getNickName().getValue());
        assertEquals(1, resp.getUserType().getValue());
        assertEquals(2, resp.getList().getValue().size());
        FriendTrends first = resp.getList().getValue().get(0);
        assertEquals("c1", first.getCommentId().getValue());
        assertEquals(80, first.getScore().getValue());
        assertEquals("http://p/2", first.getList().getValue().get(1).getPhotoUrl().getValue());
        assertEquals(2, first.getList().getValue().get(1).getSeqno().getValue());
        assertEquals(60, resp.getList().getValue().get(1).getScore().getValue());
        // An empty JSON array decodes to an empty list, not null.
        assertEquals(0, resp.getList().getValue().get(1).getList().getValue().size());
    }

    @Test
    public void badNumbersReadAsZeroAndInvalidJsonDecodesToNull() {
        HomePageResp resp = (HomePageResp) JsonCodec.decode(
                "{\"head\":{\"result\":\"x\"},\"body\":{\"total_count\":\"2.0\",\"user_type\":true}}", HomePageResp.class);
        // "x" for result and true for user_type both read as 0, while the string "2.0" reads as 2.
        assertEquals(0, resp.getResult().getValue());
        assertEquals(2, resp.getTotalCount().getValue());
        assertEquals(0, resp.getUserType().getValue());

        assertNull(JsonCodec.decode("<html>502</html>", HomePageResp.class));
    }
}
