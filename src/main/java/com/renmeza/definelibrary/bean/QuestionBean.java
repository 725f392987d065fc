/*
 * A Serializable holder for a question set: an answer id, a question count, a time, a title, the
 * current answer and a list of QuestionDetailBean entries. It is read and written only through
 * plain getters and setters that do no checks.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionBean implements Serializable{
    private String answerId;
    /**
     * Held as text and set on its own, so nothing keeps it in step with the size of questionList.
     */
    private String questionCount;
    private String time;
    private String title;
    private String currentAns;
    /**
     * Declared as ArrayList, so the setter needs an ArrayList; the getter returns this same list
     * object.
     */
    private ArrayList<QuestionDetailBean> questionList;

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<QuestionDetailBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ArrayList<QuestionDetailBean> questionList) {
        this.questionList = questionList;
    }

    public String getCurrentAns() {
        return currentAns;
    }

    public void setCurrentAns(String currentAns) {
        this.currentAns = currentAns;
    }
}
