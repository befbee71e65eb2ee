package com.lm.awtx;

import java.awt.Panel;

public class WizardPanel extends Panel {

    String title;
    /**
     * Set by Wizard.addPanel; null until the page is added.
     */
    Wizard wizard;

    public WizardPanel(String title) {
        this.title = title;
    }

    public Wizard getWizard() {
        return wizard;
    }

    // called each time the page is shown
    public void updatePanel() {
    }

    // false keeps the wizard on this page
    public boolean check() {
        return true;
    }

    // 0: moved within the page, -2: on to the following page, -1: to the preceding one
    public int next() {
        return -2;
    }

    /**
     * Same codes as next; only -1 makes the wizard go back.
     */
    public int back() {
        return -1;
    }
}
