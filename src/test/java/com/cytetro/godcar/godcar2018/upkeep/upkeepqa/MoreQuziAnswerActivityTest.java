/*
 * Covers the paged list of all questions. openWithTwo loads a first page of two questions and
 * checks that it was asked for with num=0. A useful vote posts saveUseful and, on code 0, raises
 * that row's count, while a refused vote ends in a toast. Rows come from the wrapped adapter
 * because the pull list puts a header ahead of them, which also shifts item click positions by
 * one.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreQuziAnswerActivityTest {
    private static final String LIST = "/si/obtain/mainquestionList";
    private static final String USEFUL = "/si/myList/saveUseful";
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        SignedIn.app();
    }

    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * The one-element array hands the activity back to the caller while the method returns the
     * list.
     */
    private ListView openWithTwo(MoreQuziAnswerActivity[] out) {
        // Question 11 is answered (status "1") with 4 useful votes; question 12 is unanswered
        // (status "0").
        backend.on(LIST, "{\"code\":0,\"data\":{\"userLesst\":[" + QuizAnswerTest.question("11", "机油多久换？", "1", "五千公里", "4") + ","
                + QuizAnswerTest.question("12", "轮胎多久换？", "0", "", "4") + "]}}");
        out[0] = Robolectric.buildActivity(MoreQuziAnswerActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) out[0].findViewById(R.id.more_listview)).getRefreshableView();
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, rows(list).getCount());
        assertTrue(backend.request(LIST).contains("num=0"));
        return list;
    }

    @Test
    public void theQuestionsAreListedAUsefulVoteCountsAndARowOpensItsAnswer() {
        backend.on(USEFUL, "{\"code\":0}");
        MoreQuziAnswerActivity[] activity = new MoreQuziAnswerActivity[1];
        ListView list = openWithTwo(activity);
        View row = rows(list).getView(0, null, list);
        TextView useful = row.findViewById(R.id.tv_useful);
        assertEquals("有用(4)", useful.getText().toString());
        // The unanswered row hides its useful label.
        assertEquals(View.GONE, rows(list).getView(1, null, list).findViewById(R.id.tv_useful).getVisibility());
        useful.performClick();
        // The row is fetched from the adapter again on each check, so the count read is the
        // current one: 4 plus this vote gives 5.
        TestBackend.idleUntil(() -> "有用(5)".equals(((TextView) rows(list).getView(0, null, list)
                .findViewById(R.id.tv_useful)).getText().toString()));
        // The vote names the question by its id, 11.
        assertTrue(backend.request(USEFUL).contains("questionId=11"));
        // the list's pull header takes position 0, so the first question is at position 1
        list.performItemClick(row, 1, 1);
        Intent next = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals(QuizAnswerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("QuestionId"));
    }

    @Test
    public void aReplyWithoutQuestionsSaysAllIsLoaded() {
        // A code 0 reply with no data at all is taken as the end of the list.
        backend.on(LIST, "{\"code\":0}");
        Robolectric.buildActivity(MoreQuziAnswerActivity.class).setup();
        TestBackend.idleUntil(() -> "已经全部加载完成了~~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSecondVoteIsRefused() {
        // A code 1 reply from saveUseful is shown as a repeated vote.
        backend.on(USEFUL, "{\"code\":1}");
        MoreQuziAnswerActivity[] activity = new MoreQuziAnswerActivity[1];
        ListView list = openWithTwo(activity);
        rows(list).getView(0, null, list).findViewById(R.id.tv_useful).performClick();
        TestBackend.idleUntil(() -> "已经提交过您的意见了，不能重复提交".equals(ShadowToast.getTextOfLatestToast()));
    }
}
