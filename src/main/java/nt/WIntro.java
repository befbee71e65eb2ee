package nt;

import com.lm.awtx.WizardPanel;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

class WIntro extends WizardPanel {

    WTest test;
    TextArea copyright;
    TextField code;

    public void updatePanel() {
        copyright.setText(test.getCopyright());
    }

    // Enter in the code field resumes the test at its first unanswered question
    public boolean action(Event evt, Object arg) {
        if (evt.target == code) {
            test.setCode(code.getText());
            test.showLast();
            // Moves through the wizard's next, so this page's check and next decide the move
            // exactly as the Next button would.
            getWizard().next();
            return true;
        } else return super.action(evt, arg);
    }

    public WIntro(WTest test) {
        super("Welcome");
        this.test = test;
        Panel p = new Panel();

        setLayout(new BorderLayout());
        add("Center", copyright = new TextArea(8, 60));
        copyright.setEditable(false);
        add("South", p);
        p.add(new Label("Code:"));
        p.add(code = new TextField(20));
    }
}
