/*
 * Results page that, each time it is shown, lists score rows from the test, then the closing
 * message wrapped to the text area's width, plus the test's code read-only. Restart reopens the
 * same file, or the bundled one if none was named, and resets the test with it.
 */
package nt;

import com.lm.awtx.WizardPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.IOException;

class WResults extends WizardPanel {

    WTest test;
    String file;
    TextArea results;
    TextField code;
    Button restart;

    public void updatePanel() {
        String res[][] = test.getResults();
        StringBuffer out = new StringBuffer();
        int i;

        // The last row holds the message, so the loop stops one short and leaves i on it: with
        // rows One, Two, Total NQ and a message, i ends at 3.
        for (i=0; i<res.length -1; i++)
            out.append(res[i][0]).append(": ").append(res[i][1]).append("%\n");
        out.append('\n').append(WTest.wrap(res[i][0], results.getColumns()));
        results.setText(out.toString());
        code.setText(test.getCode());
    }

    public boolean action(Event evt, Object arg) {
        if (evt.target == restart) {
            try {
                test.reset(NTest.open(file));
            } catch (IOException e) {
                System.err.println("*** Error "+e.getMessage());
            }
            return true;
        } else return super.action(evt, arg);
    }

    public WResults(WTest test, String file) {
        super("Results");
        this.test = test;
        this.file = file;
        Panel p = new Panel();

        setLayout(new BorderLayout());
        add("Center", results = new TextArea(8, 60));
        results.setEditable(false);
        add("South", p);
        p.add(new Label("Code:"));
        p.add(code = new TextField(20));
        code.setEditable(false);
        p.add(restart = new Button("Restart"));
    }
}
