/*
 * Opens a window holding a wizard with an intro page, the question page and a results page, in
 * that order. All three share one WTest read from the named file or, without one, from the bundled
 * ntest.txt resource.
 */
package nt;

import com.lm.awtx.Wizard;

import java.awt.Event;
import java.awt.Frame;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class NTest extends Frame {

    WTest test;

    // the named test file, else the bundled one
    static DataInputStream open(String file) throws IOException {
        return new DataInputStream(file == null ? NTest.class.getResourceAsStream("ntest.txt")
                                                : new FileInputStream(file));
    }

    public boolean handleEvent(Event evt) {
        // Closing the window ends the program.
        if (evt.id == Event.WINDOW_DESTROY) System.exit(0);
        return super.handleEvent(evt);
    }

    public NTest(String file) throws IOException {
        super("The Nerdity Test");
        Wizard wizard = new Wizard();

        add("Center", wizard);
        test = new WTest(open(file));
        wizard.addPanel(new WIntro(test));
        wizard.addPanel(test);
        wizard.addPanel(new WResults(test, file));
        wizard.first();
    }

    public static void main(String args[]) throws IOException {
        // With no argument the file is null, which selects the bundled test.
        NTest nt = new NTest(args.length > 0 ? args[0] : null);

        nt.pack();
        nt.show();
    }
}
