/*
 * Serializable bean for one question and its answer. Every value is text, and only number has a
 * setter, so after parsing the helpful count is the only value app code can change.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean;

import java.io.Serializable;

/**
 * An upkeep question, as JsonParse.paseMyQusetions reads it from "data".
 */
public class UpKeepQA implements Serializable {
    private String questionId;
    private String username;
    private String car_name;
    private String question;
    private String question_time;
    private String answer;
    private String answer_time;
    private String status;//"1" 已回答
    private String number;//有用的人数

    public String getQuestionId() {
        return questionId;
    }

    public String getUsername() {
        return username;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestion_time() {
        return question_time;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    public String getStatus() {
        return status;
    }

    public String getNumber() {
        return number;
    }

    /**
     * number is text too; a caller that counts up must parse it and write the new count back as a
     * string.
     */
    public void setNumber(String number) {
        this.number = number;
    }
}
