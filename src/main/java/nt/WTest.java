package nt;

import com.lm.awtx.WizardPanel;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextArea;
import java.io.DataInputStream;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

class WTest extends WizardPanel {

    /**
     * Has 64 characters, so each one holds a 6-bit value from 0 to 63, used as its index.
     */
    final static String CHARSET = "0123456789_abcdefghijklmnopqrstuvwxyz-ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    final static String CHP = "%CHP";
    final static String BLK_START = "%BLK_START";
    final static String BLK_END = "%BLK_END";
    final static String SCORES_START = "%SCORES_START";
    final static String SCORES_END = "%SCORES_END";
    final static String COPY_START = "%COPY_START";
    final static String COPY_END = "%COPY_END";

    /**
     * NONE is 0, so a newly allocated answer array starts with every question unanswered.
     */
    final static int YES = 1;
    final static int NO = 2;
    final static int NONE = 0;

    int answ[];
    String blockMsg;
    Vector book;
    NQChapter chapter;

    Label title, status;
    TextArea question;
    CheckboxGroup ans;
    Checkbox cyes, cno, cnone, canext;

    /**
     * pos is the overall question index, running from 0 to maxq, and maxq becomes the last valid
     * index once loading ends. chp indexes book, and chp_pos is the position inside the current
     * chapter.
     */
    int pos, maxq, chp, chp_pos;
    StringBuffer copyright;
    /**
     * Holds 101 entries, indexed by the total percentage from 0 to 100.
     */
    String scores[];

    void readData(DataInputStream is) {
        String line;
        boolean isBlock = false, isScores = false, isCopy = false;
        int i, j;

        book = new Vector();
        maxq = 0;
        copyright.setLength(0);

        try {
            while ((line = is.readLine()) != null) {
                if (line.startsWith("#")) continue;
                StringTokenizer st = new StringTokenizer(line, " \t");
                if (st.hasMoreTokens()) {
                    String cmd = st.nextToken();
                    if (cmd.equals(CHP)) {
                        // The title is the rest of the line after the directive and one separator.
                        // Question lines that follow go into this chapter.
                        book.addElement(chapter = new NQChapter(line.substring(CHP.length() +1)));
                    } else if (cmd.equals(BLK_START)) {
                        // While the block is open, this text and a blank line are put in front of
                        // every question.
                        blockMsg = line.substring(BLK_START.length() +1) +"\n\n";
                        isBlock = true;
                    } else if (cmd.equals(BLK_END)) {
                        isBlock = false;
                    } else if (cmd.equals(SCORES_START)) {
                        isScores = true;
                    } else if (cmd.equals(SCORES_END)) {
                        isScores = false;
                    } else if (cmd.equals(COPY_START)) {
                        isCopy = true;
                    } else if (cmd.equals(COPY_END)) {
                        isCopy = false;
                    } else if (isScores) {
                        // The first token is the score range, and the rest of the line, trimmed,
                        // is the text stored for it.
                        line = line.substring(cmd.length()).replace('\t', ' ').trim();

                        // For "40-59", entries 40 through 59 all get the text. A single number has
                        // no second token, so nextToken throws and the catch stores only that one
                        // entry.
                        st = new StringTokenizer(cmd, "-");
                        try {
                            i = Integer.parseInt(st.nextToken());
                            j = Integer.parseInt(st.nextToken());
                            for ( ; i<=j; i++ )
                                scores[i] = line;
                        } catch (NoSuchElementException e) {
                            i = Integer.parseInt(cmd);
                            scores[i] = line;
                        }
                    } else if (isCopy) {
                        copyright.append(line).append('\n');
                    } else {
                        // The leading token and one separator are dropped, so only the text after
                        // the question's label is stored.
                        chapter.addQuestion((isBlock?blockMsg:"") +line.substring(cmd.length() +1));
                        maxq++;
                    }
                } else if (isCopy) copyright.append('\n');
            }
            is.close();
            // The post-decrement sizes the array to the number of questions and then turns maxq
            // into the last index. For example, 30 questions give a length of 30 and a maxq of 29.
            answ = new int[maxq--];
            // This runs only if parsing finished. Any exception is printed and leaves whatever was
            // loaded before it.
            reset();
        } catch (Exception e) {
            System.err.print("*** Error "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Clears every answer and moves to the first question of the first chapter. Needs at least one
     * chapter.
     */
    public void reset() {
        int i;

        pos = chp = chp_pos = 0;
        for ( i=0; i<answ.length; answ[i++] = NONE );
        chapter = (NQChapter)book.elementAt(chp);
        updatePanel();
    }

    public void reset(DataInputStream is) {
        readData(is);
        getWizard().first();
    }

    /**
     * cnone is never added to the panel, so selecting it shows the question with no visible
     * choice.
     */
    public void updatePanel() {
        switch (answ[pos]) {
        case YES:
            ans.setCurrent(cyes);
            break;
        case NO:
            ans.setCurrent(cno);
            break;
        default:
            ans.setCurrent(cnone);
        }

        title.setText(chapter.getTitle());
        // Shows, for example, "3/10 - 13/40": the position in the chapter and its size, then the
        // overall position and the total.
        status.setText((chp_pos +1) +"/"+ chapter.size() +" - "+ (pos +1) +'/'+ (maxq +1));
        question.setText(wrap(chapter.getQuestion(chp_pos), question.getColumns()));
    }

    /**
     * Greedy word wrap on spaces, with every word followed by a space. Lines after a break start
     * counting at 2. With width 10, the words "abc defgh ij" reach w=10 after "defgh", and "ij"
     * would need 13, so it starts a new line.
     */
    public static String wrap(String text, int width) {
        StringBuffer out = new StringBuffer();
        StringTokenizer st = new StringTokenizer(text," ");
        int w=0, i;
        String word;

        while (st.hasMoreTokens()) {
            word = st.nextToken();
            if (w +word.length() +1 > width) {
                w = 2;
                out.append('\n');
            }
            w += word.length() +1;
            out.append(word).append(' ');

            // A word with an embedded newline restarts the count at the length of its text from
            // that newline.
            if ((i=word.indexOf("\n")) >= 0) w = word.substring(i).length();
        }
        return out.toString();
    }

    public String getCopyright() {
        return copyright.toString();
    }

    /**
     * Packs six answers into each character, with the first answer of a group as the high bit
     * (32). Only YES sets a bit. Packing stops at the first unanswered question. For example,
     * Y,N,Y,Y,N,N followed by an unanswered question gives 44, so the character at index 44, then
     * the character at index 0, then "-6".
     */
    public String getCode() {
        StringBuffer scode = new StringBuffer();
        int i, j;
        int bits;
        int last = -1;

        for (j=0; j<answ.length && last<0; j +=6) {
            bits = 0;
            for (i=0; i<6 && last<0; i++) {
                try {
                    switch (answ[i+j]) {
                    case NONE:
                        if (last < 0) last = i+j;
                        break;
                    case YES:
                        bits += Math.pow(2, (5-i));
                        break;
                    default:
                        break;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    break;      // the last group may hold fewer than six answers
                }
            }
            scode.append(CHARSET.charAt(bits));
        }
        // The suffix is the number of leading answered questions in hexadecimal.
        return scode.append('-').append(Integer.toString((last<0?answ.length:last),16)).toString();
    }

    /**
     * lastIndexOf is used because '-' is also a CHARSET character, at value 37. Only the first
     * `last` answers are restored, and any clear bit becomes NO.
     */
    public void setCode(String code) {
        int i, j, k, last = Integer.parseInt(code.substring(code.lastIndexOf("-") +1), 16);

        reset();
        for (j=0; j<last; j +=6) {
            k = CHARSET.indexOf(code.charAt(j /6));
            for (i=0; i<6 && (j +i)<last; i++)
                answ[j +i] = ((k &((int)Math.pow(2, (5-i)))) > 0 ? YES : NO);
        }
        updatePanel();
    }

    /**
     * Stops at the first unanswered question, or at the last question if every one is answered.
     */
    public void showLast() {
        while (answ[pos] != NONE && pos < maxq) {
            pos++;
            if (++chp_pos >= chapter.size()) {
                chapter = (NQChapter)book.elementAt(++chp);
                chp_pos = 0;
            }
        }
        updatePanel();
    }

    /**
     * True only once the current question has an answer.
     */
    public boolean check() {
        return answ[pos] != NONE;
    }

    /**
     * Returns -2 without moving when already on the last question.
     */
    public int next() {
        if (pos < maxq) {
            pos++;
            // When the chapter runs out, moves on to the first question of the next chapter.
            if (++chp_pos >= chapter.size()) {
                chapter = (NQChapter)book.elementAt(++chp);
                chp_pos = 0;
            }
            updatePanel();
            return 0;
        } else {
            return -2;
        }
    }

    /**
     * On the first question it resets the cursors and returns -1 without redrawing.
     */
    public int back() {
        check();
        if (pos > 0) {
            pos--;
            // Stepping back past the start of a chapter lands on the last question of the chapter
            // before.
            if (--chp_pos < 0) {
                chapter = (NQChapter)book.elementAt(--chp);
                chp_pos = chapter.size() -1;
            }
            updatePanel();
            return 0;
        } else {
            chp_pos = chp = pos = 0;
            chapter = (NQChapter)book.elementAt(chp);
            return -1;
        }
    }

    /**
     * The local pos hides the field and walks the answers in chapter order. The chapter field is
     * assigned along the way, so afterwards it refers to the last chapter.
     */
    public String[][] getResults() {
        String res[][] = new String [book.size() +2][2];
        int i, j, pos = 0, score = 0, score_p = 0;

        for (i=0; i<res.length -2; i++) {
            chapter = (NQChapter)book.elementAt(i);
            score_p = 0;
            for (j = 0; j<chapter.size(); j++, pos++)
                if (answ[pos] == YES) score_p++;
            score += score_p;
            res[i][0] = chapter.getTitle();
            // Rounded up, so 3 YES answers out of 7 give ceil(42.86) = 43.
            res[i][1] = Integer.toString((int)Math.ceil((double)score_p*100 /chapter.size()));
        }

        res[i][0] = "Total NQ";
        // This total, from 0 to 100, is the index into scores for the final row.
        res[i][1] = Integer.toString(score = (int)Math.ceil((double)score*100 /pos));

        res[++i][0] = scores[score];
        res[i][1] = "";

        return res;
    }

    /**
     * Matches the padded labels exactly. Any other checkbox, such as Auto next, records nothing.
     */
    public boolean action(Event evt, Object arg) {
        if (evt.target instanceof Checkbox) {
            String label = ((Checkbox)evt.target).getLabel();
            if (label.equals(" Yes ")) {
                answ[pos] = YES;
            } else if (label.equals(" No ")) {
                answ[pos] = NO;
            } else return true;
            // When Auto next is ticked, choosing an answer also moves the wizard forward.
            if (canext.getState()) getWizard().next();
            return true;
        } else return super.action(evt, arg);
    }

    private final void init() {
        ans = new CheckboxGroup();
        pos = maxq = chp = chp_pos = 0;
        copyright = new StringBuffer();
        scores = new String[101];
    }

    public WTest(DataInputStream is) {
        super("The Nerdity Test");
        init();

        // Layout
        GridBagConstraints c = new GridBagConstraints();
        GridBagLayout gb;
        setLayout(gb = new GridBagLayout());

        // Row 0 is the title across four columns, row 1 is the question text, which takes the
        // extra space, and row 2 holds Auto next, Yes, No and the status label.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 4;
        c.gridheight = 1;
        c.fill = c.HORIZONTAL;
        c.anchor = c.CENTER;
        c.weighty = 0.;
        c.weightx = 0.;
        c.insets = new Insets(2, 2, 2, 2);
        gb.setConstraints( add(title = new Label ("***")), c);
        title.setFont(new Font("Dialog", Font.BOLD, 12));

        c.gridy++;

        c.fill = c.BOTH;
        c.weighty = .1;
        c.weightx = .1;
        gb.setConstraints( add(question = new TextArea (8, 60)), c);
        question.setEditable(false);

        c.gridy++;
        c.gridwidth = 1;
        c.fill = c.NONE;
        c.anchor = c.WEST;
        c.weightx = 0.5;
        c.weighty = 0.;
        gb.setConstraints(add(canext = new Checkbox(" Auto next ", null, true)), c);

        c.gridx++;
        c.anchor = c.EAST;
        c.weightx = 0.;
        gb.setConstraints(add(cyes = new Checkbox(" Yes ", ans, false)), c);
        cyes.setFont(new Font("Dialog", Font.BOLD, 12));

        c.gridx++;
        c.anchor = c.WEST;
        gb.setConstraints(add(cno = new Checkbox(" No ", ans, false)), c);
        cnone = new Checkbox("none", ans, true);
        cno.setFont(new Font("Dialog", Font.BOLD, 12));

        c.gridx++;
        c.fill = c.BOTH;
        c.anchor = c.EAST;
        c.weightx = 0.5;
        gb.setConstraints(add(status = new Label("", Label.RIGHT)), c);

        // Called last, because reset calls updatePanel, which needs the widgets built above.
        readData(is);
    }
}
