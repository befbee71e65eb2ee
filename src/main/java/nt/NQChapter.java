/*
 * Holds a chapter's title and its questions, kept in the order they were added and read back by
 * position.
 */
package nt;

import java.util.Vector;

class NQChapter {

    String title;
    Vector questions;

    public NQChapter(String title) {
        this.title = title;
        questions = new Vector();
    }

    public void addQuestion(String question) {
        questions.addElement(question);
    }

    public String getTitle() {
        return title;
    }

    public int size() {
        return questions.size();
    }

    public String getQuestion(int i) {
        return (String)questions.elementAt(i);
    }
}
