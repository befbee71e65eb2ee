/*
 * Runs the whole application without showing it: each test writes a small test file, builds an
 * NTest on it and dispatches events straight to its buttons, checkboxes and fields. Helpers find
 * the wizard buttons by label and check what the question page displays.
 */
package nt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileWriter;
import org.junit.Before;
import org.junit.Test;

public class NTestTest {

    /**
     * Chapter One has three questions, the first two under a block heading, and chapter Two has
     * five, eight in all; the score ranges pick the closing message.
     */
    final static String TEXT = "# a test\n%COPY_START\nTop\n\nEnd\n%COPY_END\n"
        + "%CHP One\n%BLK_START Ever...\n1. a?\n2. b?\n%BLK_END\n3. c?\n"
        + "%CHP Two\n4. d?\n5. e?\n6. f?\n7. g?\n8. h?\n"
        + "%SCORES_START\n0-99\tSome.\n100 All.\n%SCORES_END\n";

    WTest test;
    WIntro intro;
    WResults results;
    Component back, next;

    @Before
    public void start() throws Exception {
        File f = File.createTempFile("ntest", ".txt");
        f.deleteOnExit();
        FileWriter w = new FileWriter(f);
        w.write(TEXT);
        w.close();
        NTest nt = new NTest(f.getPath());
        test = nt.test;
        // The wizard's pages keep the order NTest added them in, so index 0 is the intro and 2 is
        // the results page.
        intro = (WIntro)test.getParent().getComponent(0);
        results = (WResults)test.getParent().getComponent(2);
        back = button(nt, "Back");
        next = button(nt, "Next");
    }

    static Component button(Container c, String label) {
        for (int i=0; i<c.getComponentCount(); i++) {
            Component b = c.getComponent(i);
            if (b instanceof Button && ((Button)b).getLabel().equals(label)) return b;
            // Searches nested containers depth first.
            if (b instanceof Container && (b = button((Container)b, label)) != null) return b;
        }
        return null;
    }

    static void click(Component c) {
        if (c instanceof Checkbox)
            c.dispatchEvent(new ItemEvent((Checkbox)c, ItemEvent.ITEM_STATE_CHANGED, c, ItemEvent.SELECTED));
        else
            c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
    }

    void shows(String title, String status, String question) {
        assertTrue(test.isVisible());
        assertEquals(title, test.title.getText());
        assertEquals(status, test.status.getText());
        assertEquals(question, test.question.getText());
    }

    @Test
    public void startShowsCopyrightThenFirstQuestion() {
        assertTrue(intro.isVisible());
        assertEquals("Top\n\nEnd\n", intro.copyright.getText());
        click(next);
        // Status gives the place in the chapter, then in the whole test: first of three in One,
        // first of eight overall.
        shows("One", "1/3 - 1/8", "Ever...\n\na? ");
    }

    @Test
    public void takeTheTest() {
        click(next);
        // A second Next does not move past the unanswered first question.
        click(next);
        shows("One", "1/3 - 1/8", "Ever...\n\na? ");
        click(test.cyes);
        click(test.cno);
        click(test.cyes);
        shows("Two", "1/5 - 4/8", "d? ");
        click(back);
        shows("One", "3/3 - 3/8", "c? ");
        // From c, two Backs reach a and a third leaves the question page for the intro.
        click(back);
        click(back);
        click(back);
        assertTrue(intro.isVisible());
    }

    @Test
    public void resultsGiveScoresMessageAndCode() {
        click(next);
        for (int i=0; i<7; i++) click(test.cyes);
        click(test.cno);
        assertTrue(results.isVisible());
        // Seven yes answers out of eight: One is 3 of 3, Two is 4 of 5, and 7 of 8 overall is
        // 87.5, which shows as 88.
        assertEquals("One: 100%\nTwo: 80%\nTotal NQ: 88%\n\nSome. ", results.results.getText());
        assertEquals("Zv-8", results.code.getText());
        click(back);
        // After Back, one more yes makes every answer yes, so each score reads 100%.
        click(test.cyes);
        assertEquals("One: 100%\nTwo: 100%\nTotal NQ: 100%\n\nAll. ", results.results.getText());
        assertEquals("ZK-8", results.code.getText());
    }

    @Test
    public void resumeFromCode() {
        intro.code.setText("Hv-7");
        click(intro.code);
        shows("Two", "5/5 - 8/8", "h? ");
        assertEquals("Hv-7", test.getCode());
    }

    @Test
    public void restartClearsAnswers() {
        intro.code.setText("Hv-7");
        click(intro.code);
        click(test.cyes);
        click(results.restart);
        assertTrue(intro.isVisible());
        assertEquals("0-0", test.getCode());
    }
}
