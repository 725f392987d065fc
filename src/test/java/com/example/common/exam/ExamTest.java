/*
 * Runs the agent exam through its screens: the info page, the notice, the questions and the
 * result, each opened from the intent the previous screen started. The screen field holds the
 * activity opened last, and the text and option helpers read from it. open records each
 * ExamActivity controller, and tearDown destroys them so no countdown outlives its test. Answering
 * schedules an auto-advance; the answer helper lets that run by idling the main looper one second.
 * What reaches the backend is checked as the comma-joined answer string sent to submitAgentExam.
 */
package com.example.common.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.ExamResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renmeza.definelibrary.bean.QuestionBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agent exam, answered by the backend stand-in (data/user/applyAgentExam: three questions,
 * 30 minutes; data/user/submitAgentExam: passed with 100).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /**
     * Holds every exam screen opened in the test, since a test may open more than one.
     */
    private final List<ActivityController<?>> exams = new ArrayList<>();
    /**
     * Reassigned by every open call, so helpers always act on the newest screen.
     */
    private Activity screen;

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void tearDown() {
        for (ActivityController<?> exam : exams) {
            exam.destroy(); // stops the exam's countdown
        }
    }

    /**
     * setup drives the activity through create, start and resume. Only ExamActivity controllers
     * are kept for tearDown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        if (type == ExamActivity.class) {
            exams.add(controller);
        }
        screen = controller.get();
        return controller.get();
    }

    /** The questions as ExamInfoActivity passes them on. */
    private static Intent examIntent() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root. Only the "result" object becomes the QuestionBean.
        String file = new String(Files.readAllBytes(Paths.get("stubs/backend/data/user/applyAgentExam.json")), StandardCharsets.UTF_8);
        QuestionBean questions = new Gson().fromJson(JsonParser.parseString(file).getAsJsonObject().get("result"), QuestionBean.class);
        return new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class).putExtra("DATA", questions);
    }

    private static Intent next() throws Exception {
        // Peeking waits without consuming the intent. The get that follows removes it, so the next
        // call waits for a newer start.
        assertTrue("next screen asked for", BackendSupport.idleUntil(() ->
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private RadioButton option(int id) {
        return screen.findViewById(id);
    }

    /** Picks an option, then lets the auto-advance delay pass. */
    private void answer(int id) {
        option(id).performClick();
        // idleFor runs the delayed posts that fall due within the second, including the pending
        // auto-advance to the next question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The job: from the exam info page through the notice to the questions, submitted, then the score. */
    @Test
    public void takeExam() throws Exception {
        open(ExamInfoActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.idCardEt)).setText("320102199001011234");
        screen.findViewById(R.id.nextBtn).performClick();
        open(ExamNotifyActivity.class, next());
        screen.findViewById(R.id.btn_accept).performClick();
        open(ExamActivity.class, next());

        // The header reads question number and total, here 1 of 3.
        assertEquals("第1题(共3题)", text(R.id.questionIdTv));
        assertEquals("保险合同的当事人是？", text(R.id.questionNameTv));
        answer(R.id.answerA);
        assertEquals("第2题(共3题)", text(R.id.questionIdTv));
        answer(R.id.answerB);
        // Answering the last question submits instead of advancing, so the next started screen is
        // the result.
        answer(R.id.answerC);
        Intent result = next();
        assertEquals(ExamResultActivity.class.getName(), result.getComponent().getClassName());
        JsonObject sent = SentRequests.lastJson("/user/submitAgentExam");
        assertEquals("EX1001", sent.get("answerId").getAsString());
        // Each answer is followed by a comma, so three answers give "A,B,C," with a trailing
        // comma.
        assertEquals("A,B,C,", sent.get("answer").getAsString());

        open(ExamResultActivity.class, result);
        assertEquals("100", text(R.id.exam_scoreTv));
        // A pass score of 100 shows the pass label.
        assertEquals(screen.getString(R.string.examResultLabel03), text(R.id.exam_resultTv));
        screen.findViewById(R.id.nextBtn).performClick();
        // On a pass, the button dials a phone number rather than restarting the exam.
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());
    }

    /** Going back shows the saved answer and stops the auto-advance; a changed answer replaces it; restarting clears all. */
    @Test
    public void backKeepsAnswersAndRestartClearsThem() throws Exception {
        open(ExamActivity.class, examIntent());
        answer(R.id.answerA);
        // Going back shows question 1 with answer A still checked.
        screen.findViewById(R.id.lastBtn).performClick();
        assertEquals("第1题(共3题)", text(R.id.questionIdTv));
        assertTrue(option(R.id.answerA).isChecked());
        // After going back, a new answer replaces the old one but does not advance; nextBtn is
        // needed to move on.
        answer(R.id.answerD);
        assertEquals("no auto-advance after going back", "第1题(共3题)", text(R.id.questionIdTv));
        screen.findViewById(R.id.nextBtn).performClick();
        answer(R.id.answerB);
        answer(R.id.answerC);
        next();
        // D replaced A for question 1, and the later answers stay in place.
        assertEquals("D,B,C,", SentRequests.lastJson("/user/submitAgentExam").get("answer").getAsString());

        // A second exam screen in the same test; it too is kept for tearDown.
        open(ExamActivity.class, examIntent());
        answer(R.id.answerA);
        answer(R.id.answerB);
        // Restarting returns to question 1 with every answer cleared.
        screen.findViewById(R.id.tv_title_right).performClick();
        assertEquals("第1题(共3题)", text(R.id.questionIdTv));
        assertFalse(option(R.id.answerA).isChecked());
        screen.findViewById(R.id.nextBtn).performClick();
        // Question 2's earlier answer B is gone too.
        assertFalse(option(R.id.answerB).isChecked());
    }

    /** 下一题 or 上一题 right after an answer, or a second answer, moves one question: the pending auto-advance is dropped. */
    @Test
    public void buttonsRightAfterAnAnswerMoveOnce() throws Exception {
        open(ExamActivity.class, examIntent());
        // Pressing next before the auto-advance fires must cancel it. Otherwise idling would move
        // on to question 3.
        option(R.id.answerA).performClick();
        screen.findViewById(R.id.nextBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("第2题(共3题)", text(R.id.questionIdTv));
        screen.findViewById(R.id.nextBtn).performClick();
        // Answering question 3 then pressing back must land on question 2, not back on 3 when the
        // delay ends.
        option(R.id.answerC).performClick();
        screen.findViewById(R.id.lastBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("第2题(共3题)", text(R.id.questionIdTv));

        open(ExamActivity.class, examIntent());
        // Two answers in quick succession advance only once: the first answer's pending advance is
        // dropped.
        option(R.id.answerA).performClick();
        answer(R.id.answerB);
        assertEquals("第2题(共3题)", text(R.id.questionIdTv));
    }

    /** When the countdown runs out, the exam is submitted as it stands, unanswered questions empty. */
    @Test
    public void timeUpSubmits() throws Exception {
        Intent intent = examIntent();
        ((QuestionBean) intent.getSerializableExtra("DATA")).setTime("0");
        open(ExamActivity.class, intent);
        assertEquals(ExamResultActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("EX1001", SentRequests.lastJson("/user/submitAgentExam").get("answerId").getAsString());
        // With three questions unanswered, the string is three empty entries, each followed by a
        // comma.
        assertEquals(",,,", SentRequests.lastJson("/user/submitAgentExam").get("answer").getAsString());
    }

    /** A failed exam offers a retry that closes the page; a certificate holder (MineFragment's extras) sees the details. */
    @Test
    public void resultShowsFailOrCertificate() {
        // isPass "no" gives the fail label and turns the button into a retry.
        ExamResultBean failed = new Gson().fromJson("{\"isPass\":\"no\",\"score\":\"40\"}", ExamResultBean.class);
        open(ExamResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class).putExtra("RESULT", failed));
        assertEquals("40", text(R.id.exam_scoreTv));
        assertEquals(screen.getString(R.string.examResultLabel06), text(R.id.exam_resultTv));
        assertEquals("重新考试", text(R.id.nextBtn));
        screen.findViewById(R.id.nextBtn).performClick();
        // The retry just finishes the result page.
        assertTrue(screen.isFinishing());

        // A certificate bean has no score or isPass. The fields carry their labels in their values
        // and are shown as given.
        ExamResultBean certificate = new ExamResultBean();
        certificate.setName("姓名：张三");
        certificate.setIdCard("身份证号：110101199001010010");
        certificate.setNumberStr("编号：20230000000000000001");
        certificate.setCompanyName("所属公司：示例保险代理有限公司");
        open(ExamResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class).putExtra("RESULT", certificate));
        assertEquals("姓名：张三", text(R.id.nameTv));
        assertEquals("编号：20230000000000000001", text(R.id.numberTv));
        assertEquals("所属公司：示例保险代理有限公司", text(R.id.companyNameTv));
    }
}
