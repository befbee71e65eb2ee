/*
 * Shows pages one at a time in a card layout, under a title label and above Back and Next buttons.
 * Every page change goes through showPanel, which records the index, sets the title, lets the page
 * refresh and then flips the card; the current page's own check, next and back results decide
 * whether a move happens.
 */
package com.lm.awtx;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;

public class Wizard extends Panel {

    Label title;
    Panel cards;
    CardLayout cl;
    Button bback, bnext;
    int cur;

    public Wizard() {
        Panel buttons = new Panel();

        setLayout(new BorderLayout());
        add("North", title = new Label("***"));
        add("Center", cards = new Panel());
        cards.setLayout(cl = new CardLayout());
        add("South", buttons);
        buttons.add(bback = new Button("Back"));
        buttons.add(bnext = new Button("Next"));
    }

    public void addPanel(WizardPanel page) {
        page.wizard = this;
        // Each page is named by the card count before adding, so pages are 0, 1, 2 in order, the
        // same numbers showPanel uses.
        cards.add(Integer.toString(cards.getComponentCount()), page);
    }

    void showPanel(int i) {
        cur = i;
        title.setText(current().title);
        current().updatePanel();
        cl.show(cards, Integer.toString(i));
    }

    WizardPanel current() {
        return (WizardPanel)cards.getComponent(cur);
    }

    public void first() {
        showPanel(0);
    }

    public void next() {
        if (current().check() && current().next() == -2 && cur +1 < cards.getComponentCount())
            showPanel(cur +1);
    }

    public void back() {
        if (current().back() == -1 && cur > 0)
            showPanel(cur -1);
    }

    public boolean action(Event evt, Object arg) {
        if (evt.target == bnext) {
            next();
        } else if (evt.target == bback) {
            back();
        } else return super.action(evt, arg);
        return true;
    }
}
