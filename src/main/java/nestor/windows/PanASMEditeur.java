/*
 * Draws an assembly program as coloured text rows into an offscreen image and overlays a single
 * text field to edit one row at a time. setProgramme stores the program, resets the edited row and
 * sizes the scrollbar, then refreshTxt repaints the visible rows into txtImage, which
 * paintComponent copies to the screen. A click on the transparent centre panel picks a row, and
 * activerEdition places the field over it and loads its text. Enter or focus loss writes the text
 * back through setLigneASM and redraws. The arrow keys and Shift+Enter move or insert rows, so
 * editLigne, the scroll value and shiftDetect are shared by all these handlers.
 */
package nestor.windows;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.border.BevelBorder;

import nestor.NesObj.LigneProgASM;
import nestor.NesObj.NesProg;
import nestor.NesObj.NesVar;
import nestor.ProgData;

/**
 * Panneau d'edition d'un programme
 */
public class PanASMEditeur extends javax.swing.JPanel{

    /**
     * Offscreen buffer holding the rendered rows; it is replaced on every resize, and the 400x400
     * one built by the constructor only serves until the first resize.
     */
    private BufferedImage txtImage = null;
    private NesProg prog = null;
    /**
     * Index of the program line being edited; the click and arrow handlers keep it between 0 and
     * getMaxLigneASM().
     */
    private int editLigne;
    /**
     * True while Shift is held: set on key press and cleared on key release, so Enter can tell
     * Shift+Enter apart.
     */
    private boolean shiftDetect;

    private static Color   coul_Default =       new Color(000, 000, 000);
    private static Color   coul_fond =          new Color(255, 255, 255);
    private static Color   coul_Instr =         new Color(000, 000, 128);
    private static Color   coul_Erreur =        new Color(255, 000, 000);
    private static Color   coul_Comment =       new Color(128, 128, 128);
    private static Color   coul_Variable =      new Color(000, 128, 000);
    private static Color   coul_SelectLigne =   new Color(220, 220, 255);

    /**
     * x of the mnemonic or full text; the hex address is drawn to its left at x=2.
     */
    private static final int COLONNE_01 =64+2;
    /**
     * x of the operand part, 48 pixels right of the mnemonic (66+48=114).
     */
    private static final int COLONNE_02 =COLONNE_01 + 48;
    /**
     * Baseline of the first row; text is drawn from its baseline, so row 0 needs a positive offset
     * to be visible.
     */
    private static final int OFFSET_Y =20;
    /**
     * Row height, used both to draw rows and to map mouse y and field position back to a row.
     */
    private static final int H_LIGNE =20;

    public PanASMEditeur() {
        initComponents();
        txtImage = new BufferedImage(400, 400, BufferedImage.TYPE_BYTE_INDEXED);
        shiftDetect = false;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Nothing is drawn before a program is set; the offset of 2 keeps the image inside the
        // lowered bevel border.
        if (prog != null)
            g.drawImage(txtImage, 2, 2, this);
    }

    public void setProgramme(NesProg vProg) {
        prog = vProg;
        editLigne = 0;
        // The maximum is the last line index plus one, so the scroll values cover every line.
        scrBar.setMaximum(prog.getMaxLigneASM() + 1);
        refreshTxt();
    }

    private void masquerEdition(){
        txtEdition.setVisible(false);
    }

    private void activerEdition(){
        // The field is moved before its text is set, and focus is requested so typing goes to it
        // and a later focus loss commits it.
        moveTxtEdition();
        txtEdition.setText(prog.getCodeAsm(editLigne).toString());
        txtEdition.setVisible(true);
        txtEdition.requestFocusInWindow();
    }

    private void appliquerEdition(){
        appliquerEdition(txtEdition.getText());
    }

    private void appliquerEdition(String val){
        // Writes the text back into the program at editLigne, then redraws so the row shows its
        // new colouring.
        prog.setLigneASM(editLigne, val);
        refreshTxt();
    }

    private void moveTxtEdition(){
        // y follows the row's screen position: editLigne 7 with scroll 3 gives (7-3)*20+5 = 85;
        // the width leaves room for the scrollbar and margins.
        txtEdition.setBounds(COLONNE_01 - 2, (editLigne - scrBar.getValue())* H_LIGNE + 5, getWidth()-16-29, H_LIGNE);
    }

    /**
     * Does nothing until prog is set. It redraws only the rows visible from the scroll position,
     * then moves the editor to follow the scroll.
     */
    public void refreshTxt() {
        if (prog == null) return;
        Graphics g = txtImage.getGraphics();
        g.setColor(coul_fond);
        g.fillRect(0, 0, txtImage.getWidth(), txtImage.getHeight());

        int ligneY;
        int depart = scrBar.getValue();
        // One past the last row to draw: the rows that fit plus one partial row, capped at the
        // line count. Height 200, scroll 5 gives 5+10+1 = 16, cut to 13 if getMaxLigneASM() is 12.
        int maxi = depart + getHeight() / H_LIGNE + 1;
        if (maxi>prog.getMaxLigneASM()+1)
            maxi=prog.getMaxLigneASM()+1;
        int rang = 0;
        for (int i = depart; i < maxi; i++) {
            // rang counts screen rows, not line indices. The baseline of row n is n*20+20.
            ligneY = rang * H_LIGNE + OFFSET_Y;
            dessinerLigne(g, prog.getCodeAsm(i), ligneY);
            rang++;
        }
        // Keeps the edit field over its row after a scroll.
        moveTxtEdition();
        repaint();
    }

    /**
     * Negative codes are special line kinds. LIGNE_VIDE only sets a colour and draws nothing, so
     * that row stays blank. PARAM_ERROR and the default split the text after three characters, so
     * the text must be at least 3 long.
     */
    private void dessinerLigne(Graphics g, LigneProgASM code, int y) {
        String texteLigne = code.toString();
        // les valeurs negatives sont des lignes speciales, les autres des instructions
        switch (code.getInstruction()) {
            case LigneProgASM.LIGNE_VIDE:
                g.setColor(coul_Default);
                break;
            case LigneProgASM.DECLARATION:
                g.setColor(coul_Variable);
                dessinerTexteGauche(g, texteLigne, y);
                break;
            case LigneProgASM.ETIQUETTE:
                g.setColor(coul_Variable);
                dessinerTexteGauche(g, texteLigne, y);
                break;
            case LigneProgASM.COMMENTAIRE:
                g.setColor(coul_Comment);
                dessinerTexteGauche(g, texteLigne, y);
                break;
            case LigneProgASM.PARAM_ERROR:
                g.setColor(coul_Instr);
                dessinerTexteGauche(g, texteLigne.substring(0,3), y);
                g.setColor(coul_Erreur);
                dessinerTexteDroite(g, texteLigne.substring(3), y);
                // The icon's top is 8 pixels below the row top: for row 0, y=20 gives 20-20+8 = 8.
                dessinerLogoDanger(g, y-H_LIGNE+8);
                break;
            case LigneProgASM.SYNTAXE_ERROR:
                g.setColor(coul_Erreur);
                dessinerTexteGauche(g, texteLigne, y);
                dessinerLogoError(g, y-H_LIGNE+8);
                break;
            default:
                g.setColor(coul_Default);
                // Instruction rows show their hex address in the left margin, then the mnemonic in
                // the instruction colour and the operands in the default colour.
                dessinerNLigne(g, code.getPositionAddresse(), y);
                g.setColor(coul_Instr);
                dessinerTexteGauche(g, texteLigne.substring(0,3), y);
                g.setColor(coul_Default);
                dessinerTexteDroite(g, texteLigne.substring(3), y);
        }
    }

    private void dessinerTexteGauche(Graphics g, String text, int y) {
        g.drawString(text, COLONNE_01, y);
    }

    private void dessinerNLigne(Graphics g, int numLigne, int y) {
        // The address is written in hex at x=2, the margin left of COLONNE_01.
        g.drawString(NesVar.toHexa(numLigne), 2, y);
    }

    private void dessinerLogoError(Graphics g, int y) {
        // The icon is fetched from ProgData on each draw and painted at x=5, over the address
        // margin.
        Icon img= ProgData.getResMiniImage("Erreur.png");
        img.paintIcon(this, g, 5, y);
    }

    private void dessinerLogoDanger(Graphics g, int y) {
        Icon img= ProgData.getResMiniImage("Danger.png");
        img.paintIcon(this, g, 5, y);
    }

    private void dessinerTexteDroite(Graphics g, String text, int y) {
        g.drawString(text, COLONNE_02, y);
    }

    private void initComponents() {
        scrBar = new javax.swing.JScrollBar();
        panInvisible = new javax.swing.JPanel();
        txtEdition = new javax.swing.JTextField();

        // The field stays hidden until a row is clicked.
        txtEdition.setVisible(false);

        setBackground(Color.white);
        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        setLayout(new java.awt.BorderLayout());

        // A range of one until setProgramme sizes it to the program.
        scrBar.setMaximum(1);
        scrBar.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(java.awt.event.AdjustmentEvent evt) {
                scrBarAdjustmentValueChanged(evt);
            }
        });
        // The scrollbar sits on the east side; any scroll triggers refreshTxt.
        add(scrBar, BorderLayout.EAST);

        // Transparent so the image painted by paintComponent shows through; it only catches clicks
        // and carries the edit field.
        panInvisible.setOpaque(false);
        panInvisible.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                panInvisibleMouseClicked(evt);
            }
        });
        // Null layout lets moveTxtEdition place the field at exact pixel bounds.
        panInvisible.setLayout(null);

        txtEdition.setBackground(coul_SelectLigne);
        txtEdition.setForeground(coul_Default);
        txtEdition.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtEdition.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtEditionFocusLost(evt);
            }
        });
        txtEdition.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtEditionActionPerformed(evt);
            }
        });
        txtEdition.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEditionKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtEditionKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtEditionKeyTyped(evt);
            }
        });

        panInvisible.add(txtEdition);
        // Initial bounds only; moveTxtEdition overwrites them whenever editing starts or the view
        // redraws.
        txtEdition.setBounds(0, 169, 380, H_LIGNE);

        add(panInvisible, java.awt.BorderLayout.CENTER);
    }

    private void formComponentResized(java.awt.event.ComponentEvent evt){
        // The image is 25 pixels narrower than the panel to leave room for the scrollbar.
        txtImage = new BufferedImage(getWidth()-25, getHeight(), BufferedImage.TYPE_BYTE_INDEXED);
        // The thumb covers the rows that fit, e.g. height 200 gives 10 rows.
        scrBar.setVisibleAmount(getHeight()/ H_LIGNE);
        refreshTxt();
    }

    private void panInvisibleMouseClicked(java.awt.event.MouseEvent evt) {
        // Only single clicks start editing.
        if (evt.getClickCount()==1){
            // The row under the pointer plus the scroll offset: y=47 with scroll 10 gives 47/20+10
            // = 12, capped at the last line.
            editLigne = evt.getY()/ H_LIGNE + scrBar.getValue();
            if (editLigne>prog.getMaxLigneASM())
                editLigne=prog.getMaxLigneASM();
            activerEdition();
        }
    }

    private void scrBarAdjustmentValueChanged(java.awt.event.AdjustmentEvent evt) {
        refreshTxt();
    }

    private void txtEditionActionPerformed(java.awt.event.ActionEvent evt) {
        // The action command of a text field is its text, so Enter commits what was typed and
        // closes the field.
        appliquerEdition(evt.getActionCommand());
        masquerEdition();
    }

    private void txtEditionFocusLost(java.awt.event.FocusEvent evt) {
        // Clicking elsewhere commits the text as well.
        appliquerEdition();
        masquerEdition();
    }

    private void txtEditionKeyTyped(java.awt.event.KeyEvent evt) {
    }

    private void txtEditionKeyPressed(java.awt.event.KeyEvent evt) {
        switch (evt.getKeyCode()){
            case KeyEvent.VK_ENTER:
                // Shift+Enter commits the current row, inserts an empty row after it, widens the
                // scroll range, then moves the editor onto the new row.
                if (shiftDetect){
                    appliquerEdition();
                    prog.addLigneASM(editLigne + 1);
                    scrBar.setMaximum(prog.getMaxLigneASM() + 1);
                    editLigne++;
                    refreshTxt();
                    activerEdition();
                }
                break;
            case KeyEvent.VK_SHIFT:
                shiftDetect = true;
                break;
            case KeyEvent.VK_ESCAPE:
                masquerEdition();
                break;
            case KeyEvent.VK_UP:
                // The row is committed before moving, so each move saves its row.
                appliquerEdition();
                editLigne--;
                // At the top the index stays 0 and the view does not scroll; otherwise the view
                // scrolls up by one so the field keeps its screen position.
                if (editLigne<0)
                    editLigne=0;
                else
                    scrBar.setValue(scrBar.getValue()-1);
                activerEdition();
                break;
            case KeyEvent.VK_DOWN:
                appliquerEdition();
                editLigne++;
                // Past the last line the index is held there; otherwise the view scrolls down by
                // one to follow.
                if (editLigne>prog.getMaxLigneASM())
                    editLigne=prog.getMaxLigneASM();
                else
                    scrBar.setValue(scrBar.getValue()+1);
                activerEdition();
                break;
            default:
                break;
        }
    }

    private void txtEditionKeyReleased(java.awt.event.KeyEvent evt) {
        // Releasing Shift ends the Shift+Enter mode.
        if (evt.getKeyCode()== KeyEvent.VK_SHIFT)
            shiftDetect=false;
    }



    private javax.swing.JPanel panInvisible;
    private javax.swing.JScrollBar scrBar;
    private javax.swing.JTextField txtEdition;

}
