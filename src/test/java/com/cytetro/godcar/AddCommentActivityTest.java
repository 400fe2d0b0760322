/*
 * Tests AddCommentActivity, which loads the comments for the info id passed as "id" from
 * /si/order/getComment and sends a new comment through /si/add/Comment2 when the send action fires
 * on et_content. open sets user id 42 and passes id "5", an empty pathid and a tag. The tests
 * check that the title counts the loaded comments, that a blank comment is refused with no
 * request, and that a comment whose send fails, either with no answer registered or with code 1,
 * stays in the field while a failure toast is shown.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The comments of an article or subject, opened from its "comment" link with the info id. */
@RunWith(RobolectricTestRunner.class)
public class AddCommentActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private AddCommentActivity open() {
        AppRequestInfo.userInfo.setId(42);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCommentActivity.class)
                .putExtra("id", "5").putExtra("pathid", "").putExtra("tag", "精选");
        return Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheComments() {
        // The comments come under orderComment rather than data; two entries make the title count
        // two.
        backend.on("/si/order/getComment", "{\"code\":0,\"orderComment\":["
                + "{\"user_name\":\"老王\",\"comment\":\"说得好\",\"create_time\":\"1796083200000\",\"good_count\":\"3\",\"good\":false,\"id\":\"1\"},"
                + "{\"user_name\":\"小李\",\"comment\":\"学到了\",\"create_time\":\"1796169600000\",\"good_count\":\"0\",\"good\":true,\"id\":\"2\"}]}");
        AddCommentActivity activity = open();
        TextView title = activity.findViewById(R.id.text_title);
        // The title changes to the count only once the answer is handled, so it serves as the wait
        // condition.
        TestBackend.idleUntil(() -> "共2条评论".equals(title.getText().toString()));
        ListView list = activity.findViewById(R.id.mListview_commit);
        TextView second = list.getAdapter().getView(1, null, list).findViewById(R.id.text_content);
        assertEquals("学到了", second.getText().toString());
        assertTrue(backend.request("/si/order/getComment").contains("id=5"));
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        AddCommentActivity activity = open();
        EditText comment = activity.findViewById(R.id.et_content);
        comment.setText("  ");
        // onEditorAction with IME_ACTION_SEND runs the same path as the keyboard's send key, and
        // text of only spaces counts as empty.
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.request("/si/add/Comment2"));
    }

    @Test
    public void aCommentThatIsNotTakenIsKeptAndTheFailureSaid() {
        AddCommentActivity activity = open();
        EditText comment = activity.findViewById(R.id.et_content);
        comment.setText("说得好");
        // No answer is registered for Comment2 yet, and the test expects that to be reported as a
        // send failure.
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestBackend.idleUntil(() -> "评论发送失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("说得好", comment.getText().toString());
        backend.on("/si/add/Comment2", "{\"code\":1}");
        // Resetting the toasts makes the wait below see the second failure toast, not the one left
        // from the first attempt.
        ShadowToast.reset();
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestBackend.idleUntil(() -> "评论发送失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("说得好", comment.getText().toString());
    }
}
