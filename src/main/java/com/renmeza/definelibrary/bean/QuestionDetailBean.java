/*
 * Serializable question record. The subject and four option strings are read-only, and currentAns
 * is the only mutable field.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;

/**
 * 考试题目：题干、四个选项及当前作答。
 */
public class QuestionDetailBean implements Serializable {
    private String subject;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String currentAns;

    public String getSubject() {
        return subject;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getCurrentAns() {
        return currentAns;
    }

    /**
     * Accepts any string or null; nothing here checks it against the four options.
     */
    public void setCurrentAns(String currentAns) {
        this.currentAns = currentAns;
    }
}
