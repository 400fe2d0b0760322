/*
 * Checks SuggestActivity's feedback record against a scripted TestBackend. The list reply holds
 * threads, and each thread's row contains its own list of messages. Tapping a message shows the
 * reply footer. Sending from the keyboard posts the reply under that message's thread id, while a
 * blank reply is refused before anything is sent.
 */
package com.cytetro.godcar.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.centerpersonal.SuggestActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feedback record (the settings' 意见反馈 opens it as SuggestActivity): past threads and a reply to one. */
@RunWith(RobolectricTestRunner.class)
public class HostSuggestActivityTest {
    /**
     * LIST loads the feedback threads, and REPLY sends a reply to one of them.
     */
    private static final String LIST = "/si/addFeedBackList";
    private static final String REPLY = "/si/addFeedBackTwo";
    @Rule
    public TestBackend backend = new TestBackend();

    private SuggestActivity open() {
        // SignedIn.app() sets up the signed-in state; the requests are then expected to carry
        // token t1.
        SignedIn.app();
        return Robolectric.buildActivity(SuggestActivity.class).setup().get();
    }

    /**
     * Builds one message in a thread, with its text, a fixed time and the sender's name.
     */
    private static String message(String text, String name) {
        return "{\"content\":\"" + text + "\",\"createTime\":\"1525104000000\",\"img_path\":\"\",\"nick_name\":\"" + name + "\"}";
    }

    @Test
    public void listsTheThreadsAndRepliesToTheOneTapped() {
        // Thread 31 has one message, and thread 32 has the owner's question and the service team's
        // answer.
        backend.on(LIST, "{\"code\":0,\"data\":[{\"id\":\"31\",\"childlist\":[" + message("导航不准", "车主") + "]},"
                + "{\"id\":\"32\",\"childlist\":[" + message("无法登录", "车主") + "," + message("已修复", "客服") + "]}]}");
        backend.on(REPLY, "{\"code\":0}");
        SuggestActivity activity = open();
        ListView threads = activity.findViewById(R.id.yiji_list);
        TestBackend.idleUntil(() -> threads.getAdapter() != null);
        assertEquals("反馈记录", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(backend.request(LIST).contains("token=t1"));
        assertEquals(2, threads.getAdapter().getCount());
        // Each thread row holds a nested list, so building row 1 gives thread 32's own messages.
        ListView second = threads.getAdapter().getView(1, null, threads).findViewById(R.id.mListView);
        assertEquals(2, second.getAdapter().getCount());
        View answer = second.getAdapter().getView(1, null, second);
        assertEquals("已修复", ((TextView) answer.findViewById(R.id.text_content)).getText().toString());
        assertEquals("客服", ((TextView) answer.findViewById(R.id.text_name)).getText().toString());

        // Tapping any message in thread 32 shows the footer, and the reply's upId is then the
        // thread id 32, not a message id.
        second.performItemClick(answer, 1, 1);
        TestBackend.idleUntil(() -> activity.findViewById(R.id.re_foot).getVisibility() == View.VISIBLE);
        EditText input = activity.findViewById(R.id.et_content);
        input.setText("还是不行");
        // The keyboard's send action submits the reply, so no separate send button is involved.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestBackend.idleUntil(() -> backend.request(REPLY) != null);
        String sent = backend.request(REPLY);
        assertTrue(sent, sent.contains("content=还是不行") && sent.contains("upId=32") && sent.contains("token=t1"));
    }

    @Test
    public void anEmptyReplyIsRefused() {
        EditText input = open().findViewById(R.id.et_content);
        // Text of only spaces counts as empty, so the refusal toast shows and no reply request
        // goes out.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(backend.request(REPLY));
    }
}
