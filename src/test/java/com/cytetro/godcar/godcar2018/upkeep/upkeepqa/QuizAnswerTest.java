/*
 * Tests the user's own questions and the answer screen. question() builds one question in the
 * server's JSON shape and is shared with the other question tests; in these replies status "1"
 * means answered, and number is the useful count. The list test binds row holders itself, checks
 * that answered and open rows differ, and shows that a row opens the answer screen. The answer
 * tests show the useful label with and without a count, and show that a vote is followed by a
 * fresh detail load whose count is displayed.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizAnswerTest {
    private static final String MINE = "/si/myMaintence/question";
    private static final String DETAIL = "/si/myQuestion/questionDetail";
    private static final String USEFUL = "/si/myList/saveUseful";
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        SignedIn.app();
    }

    /** One question as the server sends it (UpKeepQA's fields). */
    public static String question(String id, String question, String status, String answer, String number) {
        // Every field is sent as a string, number included, while the car name and both times stay
        // fixed.
        return "{\"questionId\":\"" + id + "\",\"car_name\":\"卡罗拉\",\"question\":\"" + question
                + "\",\"question_time\":\"2018-05-01\",\"answer\":\"" + answer + "\",\"answer_time\":\"2018-05-02\","
                + "\"status\":\"" + status + "\",\"number\":\"" + number + "\"}";
    }

    @Test
    public void myQuestionsAreListedAndOneOpensItsAnswer() {
        backend.on(MINE, "{\"code\":0,\"data\":[" + question("11", "机油多久换？", "1", "五千公里", "0") + ","
                + question("12", "轮胎多久换？", "0", "", "0") + "]}");
        MyQuizAnswerActivity activity = Robolectric.buildActivity(MyQuizAnswerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // The request must carry userId followed by num, in that order, with num 0 for the first
        // page.
        assertTrue(backend.request(MINE).contains("userId=7&num=0"));
        View answered = row(list, 0);
        assertEquals("机油多久换？", ((TextView) answered.findViewById(R.id.userQuzi)).getText().toString());
        assertEquals("五千公里", ((TextView) answered.findViewById(R.id.ansewer)).getText().toString());
        // An answered question hides userReust.
        assertEquals(View.GONE, answered.findViewById(R.id.userReust).getVisibility());
        View open = row(list, 1);
        // An unanswered question hides centerlay.
        assertEquals(View.GONE, open.findViewById(R.id.centerlay).getVisibility());
        open.findViewById(R.id.itemLayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizAnswerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("QuestionId"));
    }

    /**
     * Creates a holder of view type 0 and binds it to the position, which gives that row's view
     * without waiting for the list to lay out its children.
     */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private QuizAnswerActivity open(String questionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizAnswerActivity.class)
                .putExtra("type", "1").putExtra("QuestionId", questionId);
        return Robolectric.buildActivity(QuizAnswerActivity.class, intent).setup().get();
    }

    @Test
    public void theAnswerIsShownAndAUsefulVoteUpdatesItsCount() {
        backend.on(DETAIL, "{\"code\":0,\"data\":" + question("11", "机油多久换？", "1", "五千公里", "0") + "}");
        backend.on(USEFUL, "{\"code\":0}");
        QuizAnswerActivity activity = open("11");
        TextView useful = activity.findViewById(R.id.tv_useful);
        // With number "0" the label shows no count, and waiting for that label marks the detail
        // reply as applied.
        TestBackend.idleUntil(() -> "有用".equals(useful.getText().toString()));
        assertEquals("五千公里", ((TextView) activity.findViewById(R.id.dsAnswer)).getText().toString());
        assertEquals("回答于  2018-05-02", ((TextView) activity.findViewById(R.id.quziTime)).getText().toString());
        assertTrue(backend.request(DETAIL).contains("questionId=11"));
        // The detail reply is swapped before the vote so that the reload after the vote returns 3.
        backend.on(DETAIL, "{\"code\":0,\"data\":" + question("11", "机油多久换？", "1", "五千公里", "3") + "}");
        // the tap's own handler: ButterKnife's click debounce is a static flag that an earlier test
        // may leave off (its re-enabling runnable dies with that test's looper)
        activity.onViewClicked(useful);
        // The count shown is the reloaded one, 3, in full-width brackets, unlike the ASCII
        // brackets of the list rows.
        TestBackend.idleUntil(() -> "有用（3）".equals(useful.getText().toString()));
        // The vote sends userId before questionId.
        assertTrue(backend.request(USEFUL).contains("userId=7&questionId=11"));
    }

    @Test
    public void anAnswerWithoutAUsefulCountShowsThePlainLabel() {
        // Removing the number field entirely also gives the plain label.
        backend.on(DETAIL, "{\"code\":0,\"data\":" + question("11", "机油多久换？", "1", "五千公里", "0").replace(",\"number\":\"0\"", "") + "}");
        QuizAnswerActivity activity = open("11");
        TextView answer = activity.findViewById(R.id.dsAnswer);
        TestBackend.idleUntil(() -> "五千公里".equals(answer.getText().toString()));
        assertEquals("有用", ((TextView) activity.findViewById(R.id.tv_useful)).getText().toString());
    }

    @Test
    public void anUnansweredQuestionSaysSo() {
        backend.on(DETAIL, "{\"code\":0,\"data\":" + question("12", "轮胎多久换？", "0", "", "0") + "}");
        QuizAnswerActivity activity = open("12");
        TextView asked = activity.findViewById(R.id.userQuzi);
        TestBackend.idleUntil(() -> "轮胎多久换？".equals(asked.getText().toString()));
        // With status "0", the no-answer view is shown and useAnsewer is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noAnswer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.useAnsewer).getVisibility());
    }
}
