/*
 * Checks MessagerActivity against a scripted TestBackend. The list reply fills the message list,
 * or leaves it without an adapter and shows the placeholder when there are no messages. Tapping a
 * question message opens its answer screen. The delete control on a row deletes that message by
 * its id, and deleting the last one leaves the list empty.
 */
package com.cytetro.godcar.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.QuizAnswerActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The message list that the home page's bell opens: the user's messages, opening and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MessagerActivityTest {
    /**
     * LIST is the request that loads the user's messages.
     */
    private static final String LIST = "/si/my/getMessageList";
    @Rule
    public TestBackend backend = new TestBackend();

    private MessagerActivity open() {
        SignedIn.app();
        return Robolectric.buildActivity(MessagerActivity.class).setup().get();
    }

    @Test
    public void listsTheMessagesOpensAQuestionAndDeletesOne() {
        // Message 51 is type 4 and unread, pointing at question 900; message 52 is type 6 and
        // already read.
        backend.on(LIST, "{\"code\":0,\"data\":[{\"id\":\"51\",\"name\":\"问答回复\",\"content\":\"您的问题有了新回答\","
                + "\"createDate\":\"2018-05-01\",\"type\":\"4\",\"messageId\":\"900\",\"isRead\":\"0\"},"
                + "{\"id\":\"52\",\"name\":\"充值结果\",\"content\":\"充值成功\",\"createDate\":\"2018-05-02\",\"type\":\"6\","
                + "\"messageId\":\"901\",\"isRead\":\"1\"}]}");
        backend.on("/si/my/delMessage", "{\"code\":0}");
        MessagerActivity activity = open();
        ListView list = activity.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        // The list request carries the signed-in user's id, 7.
        assertTrue(backend.request(LIST).contains("userId=7"));
        assertEquals("信息", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty1).getVisibility());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("充值结果", ((TextView) second.findViewById(R.id.title)).getText().toString());
        assertEquals("充值成功", ((TextView) second.findViewById(R.id.content)).getText().toString());
        // The second row's line view is hidden.
        assertEquals(View.GONE, second.findViewById(R.id.line).getVisibility());

        // Tapping the type 4 message opens the answer screen, with its messageId 900 passed as
        // QuestionId.
        list.performItemClick(null, 0, 0);
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizAnswerActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("900", question.getStringExtra("QuestionId"));

        // The delete control on row 52 sends that row's id and is confirmed by a toast.
        second.findViewById(R.id.relativeRight).performClick();
        TestBackend.idleUntil(() -> "删除消息成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.request("/si/my/delMessage").contains("Id=52"));
    }

    @Test
    public void deletingTheLastMessageEmptiesTheList() {
        backend.on(LIST, "{\"code\":0,\"data\":[{\"id\":\"51\",\"name\":\"问答回复\",\"content\":\"您的问题有了新回答\","
                + "\"createDate\":\"2018-05-01\",\"type\":\"4\",\"messageId\":\"900\",\"isRead\":\"0\"}]}");
        backend.on("/si/my/delMessage", "{\"code\":0}");
        MessagerActivity activity = open();
        ListView list = activity.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        // The list reply is switched to empty before the delete, so any reload after it also finds
        // no messages.
        backend.on(LIST, "{\"code\":0,\"data\":[]}");
        list.getAdapter().getView(0, null, list).findViewById(R.id.relativeRight).performClick();
        View empty = activity.findViewById(R.id.empty1);
        // The placeholder becomes visible once the last message is gone, and the list then counts
        // zero rows.
        TestBackend.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getCount());
    }

    @Test
    public void noMessagesShowTheEmptyPlaceholder() {
        backend.on(LIST, "{\"code\":0,\"data\":[]}");
        MessagerActivity activity = open();
        View empty = activity.findViewById(R.id.empty1);
        TestBackend.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        // An empty data array leaves the list with no adapter at all, while the placeholder shows.
        assertEquals(null, ((ListView) activity.findViewById(R.id.list)).getAdapter());
    }
}
