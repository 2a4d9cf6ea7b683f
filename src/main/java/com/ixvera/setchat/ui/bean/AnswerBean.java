/*
 * Pairs a question id with the user's answer, both kept as strings. Being Serializable, it can be
 * placed in a Bundle or Intent extra.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class AnswerBean implements Serializable {

    private String question_id;
    private String user_answer;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }
}
