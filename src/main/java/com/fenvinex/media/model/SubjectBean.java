package com.fenvinex.media.model;

import java.util.List;

/**
 * A quiz for one video: its questions and the score each right answer is worth.
 */
public class SubjectBean {

    private int scoreByItem;
    private List<SubjectInfosBean> subjectInfos;

    public int getScoreByItem() {
        return scoreByItem;
    }

    public List<SubjectInfosBean> getSubjectInfos() {
        return subjectInfos;
    }

    /**
     * One four-option question (A to D). selectAnswer and afterSelect are local state: the
     * letter the user ticks, and the letter kept once the answers are graded.
     */
    public static class SubjectInfosBean {

        private String content;
        private String answerA;
        private String answerB;
        private String answerC;
        private String answerD;
        /**
         * The right letter, "A" to "D".
         */
        private String rightAnswer;
        /**
         * Starts as "" (nothing ticked), since the list switches on it.
         */
        private String selectAnswer = "";
        private String afterSelect;

        public String getContent() {
            return content;
        }

        public String getAnswerA() {
            return answerA;
        }

        public String getAnswerB() {
            return answerB;
        }

        public String getAnswerC() {
            return answerC;
        }

        public String getAnswerD() {
            return answerD;
        }

        public String getRightAnswer() {
            return rightAnswer;
        }

        public String getSelectAnswer() {
            return selectAnswer;
        }

        public void setSelectAnswer(String selectAnswer) {
            this.selectAnswer = selectAnswer;
        }

        public String getAfterSelect() {
            return afterSelect;
        }

        public void setAfterSelect(String afterSelect) {
            this.afterSelect = afterSelect;
        }
    }
}
