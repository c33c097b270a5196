/*
 * Holds one quiz question: its text, optional image, four option texts, the answer, instruction
 * and explanation, plus three ints that track how the user answered. Being Serializable, a
 * question travels with that answer state when it is serialized.
 */
package models;

import java.io.Serializable;

public class QuizQuestion implements Serializable {
    public String id, question, image, option1, option2, option3, option4, answer, instruction, explanation;
    // answerStatus: 0 skipped, 1 correct, 2 wrong; checkedId: -1 none; selectedOption: 0 none
    public int answerStatus, checkedId, selectedOption;

    /**
     * Takes every field in declaration order; the caller supplies the answer state as well, so an
     * unanswered question is built with 0, -1, 0 for answerStatus, checkedId and selectedOption.
     */
    public QuizQuestion(String id, String question, String image, String option1, String option2, String option3,
                        String option4, String answer, String instruction, String explanation,
                        int answerStatus, int checkedId, int selectedOption) {
        this.id = id;
        this.question = question;
        this.image = image;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.answer = answer;
        this.instruction = instruction;
        this.explanation = explanation;
        this.answerStatus = answerStatus;
        this.checkedId = checkedId;
        this.selectedOption = selectedOption;
    }
}
