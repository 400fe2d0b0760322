/*
 * Tests SubjectActivity, opened with id, pathid and infoId extras. open sets the user id on the
 * shared AppRequestInfo.userInfo before building the activity, and the content request carries
 * that id as userid. An id of 0 makes a send from the comment box show the sign-in toast and start
 * LoginActivity; with a user id set, blank text is rejected with its own toast.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A featured subject that the home page's picks open: its title and introduction, and its comments. */
@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private SubjectActivity open(int userId) {
        // userInfo is static and shared by all tests, so each test sets the id through open, or
        // directly, before acting.
        AppRequestInfo.userInfo.setId(userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class)
                .putExtra("id", "12").putExtra("pathid", "").putExtra("infoId", "5");
        return Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheSubjectFromTheServer() {
        backend.on("/si/car/subjectContent", "{\"code\":0,\"data\":{\"title\":\"冬季用车\",\"introduce\":\"防冻液怎么选\","
                + "\"topPicUrl\":\"\",\"isCollection\":0}}");
        SubjectActivity activity = open(42);
        TextView title = activity.findViewById(R.id.tv_b_title);
        // Waiting on the title is enough: the introduction comes from the same reply.
        TestBackend.idleUntil(() -> "冬季用车".equals(title.getText().toString()));
        assertEquals("防冻液怎么选", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        String sent = backend.request("/si/car/subjectContent");
        assertTrue(sent, sent.contains("id=12") && sent.contains("userid=42"));
    }

    @Test
    public void aCommentNeedsASignInAndText() {
        SubjectActivity activity = open(0);
        EditText comment = activity.findViewById(R.id.et_content);
        // With user id 0 the send action asks for sign-in instead of posting.
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("您尚未登录，请登录后再试!", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        AppRequestInfo.userInfo.setId(42);
        // A single space is rejected as an empty comment.
        comment.setText(" ");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
    }
}
