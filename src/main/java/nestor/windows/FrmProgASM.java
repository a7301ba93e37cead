/*
 * Hosts an assembly editor (PanASMEditeur) in the centre, with a toolbar and a byte converter
 * above it and a tabbed side panel on the east. The converter has four text fields that each show
 * one byte in a different notation: hexadecimal, unsigned decimal, signed decimal and binary.
 * Pressing Enter in a field runs its no-argument reader, which parses the text and checks it
 * through the matching int setter. If the value is accepted, the other three setters rewrite their
 * fields from that same byte. Every field signals its state through its background colour: white
 * means accepted, pink means refused, and light blue means edited but not yet applied.
 */
package nestor.windows;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import nestor.NesObj.NesProg;
import nestor.NesObj.NesVar;
import nestor.ProgData;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Fenêtre de débugage/programmation
 */
public class FrmProgASM extends JInternalFrame {
    
    /**
     * Assembly editor panel that holds the program given to the second constructor.
     */
    private PanASMEditeur panEditeur;

    /**
     * initComponents fills the NORTH and EAST regions, and the editor then takes the CENTER region
     * that is left over.
     */
    public FrmProgASM() {
        initComponents();
        panEditeur=new PanASMEditeur();
        getContentPane().add(panEditeur, BorderLayout.CENTER);
    }
    
    /**
     * Chaining to this() guarantees that panEditeur exists before setProgramme is called. The
     * frame title is prog.toString(), so a null prog fails at the latest on that call.
     */
    public FrmProgASM(NesProg prog) {
        this();
        panEditeur.setProgramme(prog);
        setTitle(prog.toString());
    }
    
    /**
     * Reads the binary field. A parse failure gives -1000, which lies outside 0..255, so the field
     * turns pink. Otherwise the parsed value is returned as is; only -1000 tells the caller that
     * the value was refused.
     */
    public int setBinVal() {
        int val=0;
        try {
            // Only NumberFormatException is caught here; any other exception from the parser
            // propagates to the key handler.
            val=NesVar.binStringToInt(txtBin.getText());
        } 
        catch (NumberFormatException nfe) {
            val=-1000;        }
        setBinVal(val);
        return val;
    }

    /**
     * The value is accepted only in 0..255, and the field is then rewritten in the form produced
     * by binTable and binTableToString. A refused value only turns the field pink (255,128,128)
     * and leaves the typed text in place so the user can correct it.
     */
    public boolean setBinVal(int val) {
        boolean ret=false;
        if (val>=0 && val<=255) {
            ret=true;
            txtBin.setBackground(Color.WHITE);
            txtBin.setText(NesVar.binTableToString(NesVar.binTable(val)));
        }
        else txtBin.setBackground(new Color(255, 128, 128));
        return ret;
    }
    
    /**
     * Same contract as setBinVal() for the decimal field. Integer.parseInt rejects empty text and
     * surrounding spaces, and both give -1000, as does a value outside 0..255.
     */
    public int setIntVal() {
        int val=0;
        try {
            // parseInt accepts a leading sign, so "-5" parses but is then refused by the 0..255
            // test in setIntVal(int).
            val=Integer.parseInt(txtDecimal.getText());
        } 
        catch (NumberFormatException nfe) {
            val=-1000;        }
        // This is where an in-range parse failure is turned into the sentinel; for example 300
        // parses fine but is refused here and becomes -1000.
        if (!setIntVal(val))
             val=-1000;
        return val;
    }

    /**
     * On success the text is rewritten through String.valueOf, so "007" is shown as "7" and the
     * field always holds the canonical form.
     */
    public boolean setIntVal(int val) {
        boolean ret=false;
        if (val>=0 && val<=255) {
            ret=true;
            txtDecimal.setBackground(Color.WHITE);
            txtDecimal.setText(String.valueOf(val));
        }
        else txtDecimal.setBackground(new Color(255, 128, 128));
        return ret;
    }

    /**
     * Same contract as setBinVal() for the hex field; a value above FF also gives -1000.
     */
    public int setHexaVal() {
        int val=0;
        try {
            // The "0x" prefix makes decode read the text as hexadecimal, so "1F" gives 31. Empty
            // text, or text that already starts with "0x", leaves an invalid number and therefore
            // gives -1000.
            val=Integer.decode("0x"+txtHexa.getText());
        } 
        catch (NumberFormatException nfe) {
            val=-1000;        }
        if (!setHexaVal(val))
             val=-1000;
        return val;
    }

    /**
     * Accepts 0..255 like the other unsigned setters and formats the value through NesVar.toHexa.
     */
    public boolean setHexaVal(int val) {
        boolean ret=false;
        if (val>=0 && val<=255) {
            ret=true;
            txtHexa.setBackground(Color.WHITE);
            txtHexa.setText(NesVar.toHexa(val));
        }
        else txtHexa.setBackground(new Color(255, 128, 128));
        return ret;
    }

    /**
     * Like the decimal and hex readers, this one also turns an out-of-range value such as 200
     * into -1000, so the Enter handler skips the conversion.
     */
    public int setSignedVal() {
        int val=0;
        try {
            val = Integer.parseInt(txtSigne.getText());            
        } 
        catch (NumberFormatException nfe) {
            val=-1000;        }
        if (!setSignedVal(val))
             val=-1000;
        return val;
    }

    /**
     * The accepted range -128..127 is the signed byte range, which is why 200 is refused here
     * while it is valid in the other three fields.
     */
    public boolean setSignedVal(int val) {
        boolean ret=false;
        if (val>=-128 && val<=127) {
            ret=true;
            txtSigne.setBackground(Color.WHITE);
            txtSigne.setText(String.valueOf(val));
        }
        else txtSigne.setBackground(new Color(255, 128, 128));
        return ret;
    }

    /**
     * Builds the north area as a two-row grid, with the toolbar on the first row and the converter
     * on the second. The tabbed panel goes on the east. Each icon path must exist on the
     * classpath, because a missing resource makes getResource return null and the ImageIcon
     * constructor then fails.
     */
    private void initComponents() {
        panHaut = new JPanel();
        toolOutils = new JToolBar();
        butEditMap = new JButton();
        jSeparator3 = new JToolBar.Separator();
        butCheck = new JButton();
        butPtArret = new JButton();
        jSeparator1 = new JToolBar.Separator();
        butCopier = new JButton();
        butCouper = new JButton();
        butColler = new JButton();
        jSeparator2 = new JToolBar.Separator();
        butRechercher = new JButton();
        butParametres = new JButton();
        butAide = new JButton();
        panConvertisseur = new JPanel();
        labHexa = new JLabel();
        txtHexa = new JTextField();
        labDecimal = new JLabel();
        txtDecimal = new JTextField();
        labSigne = new JLabel();
        txtSigne = new JTextField();
        labBin = new JLabel();
        txtBin = new JTextField();
        butAppliquer = new JButton();
        tabVar = new JTabbedPane();
        tabVariable = new JPanel();
        panBoutonsVariable = new JPanel();
        butInsert = new JButton();
        butPlus = new JButton();
        butMoins = new JButton();
        butEditer = new JButton();
        butDupliquer = new JButton();
        scrVariable = new JScrollPane();
        listVariable = new JList<>();
        tabBlock = new JPanel();
        tabEtiquettes = new JPanel();
        tabSystem = new JPanel();
        tabConstantes = new JPanel();

        setClosable(true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setFrameIcon(new ImageIcon(getClass().getResource("/ico/tree/RouageP.png"))); // NOI18N
        setPreferredSize(new Dimension(650, 450));
        panHaut.setLayout(new GridLayout(2, 1));

        toolOutils.setFloatable(false);
        toolOutils.setRollover(true);

        butEditMap.setIcon(new ImageIcon(getClass().getResource("/ico/Carte.png"))); // NOI18N
        // Toolbar buttons are not focusable, so clicking one does not take keyboard focus away
        // from the editor or the converter fields.
        butEditMap.setFocusable(false);
        butEditMap.setHorizontalTextPosition(SwingConstants.CENTER);
        butEditMap.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolOutils.add(butEditMap);
        toolOutils.add(jSeparator3);

        butCheck.setIcon(new ImageIcon(getClass().getResource("/ico/Ok.png"))); // NOI18N
        butCheck.setFocusable(false);
        butCheck.setHorizontalTextPosition(SwingConstants.CENTER);
        butCheck.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolOutils.add(butCheck);

        butPtArret.setIcon(new ImageIcon(getClass().getResource("/ico/Stop.png"))); // NOI18N
        butPtArret.setFocusable(false);
        butPtArret.setHorizontalTextPosition(SwingConstants.CENTER);
        butPtArret.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolOutils.add(butPtArret);
        toolOutils.add(jSeparator1);

        butCopier.setIcon(new ImageIcon(getClass().getResource("/ico/Copier.png"))); // NOI18N
        butCopier.setFocusable(false);
        butCopier.setHorizontalTextPosition(SwingConstants.CENTER);
        butCopier.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolOutils.add(butCopier);

        butCouper.setIcon(new ImageIcon(getClass().getResource("/ico/Couper.png"))); // NOI18N
        butCouper.setFocusable(false);
        butCouper.setHorizontalTextPosition(SwingConstants.CENTER);
        butCouper.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolOutils.add(butCouper);

        butColler.setIcon(new ImageIcon(getClass().getResource("/ico/Coller.png"))); // NOI18N
        butColler.setFocusable(false);
        butColler.setHorizontalTextPosition(SwingConstants.CENTER);
        butColler.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolOutils.add(butColler);
        toolOutils.add(jSeparator2);

        butRechercher.setIcon(new ImageIcon(getClass().getResource("/ico/Loupe.png"))); // NOI18N
        butRechercher.setFocusable(false);
        butRechercher.setHorizontalTextPosition(SwingConstants.CENTER);
        butRechercher.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolOutils.add(butRechercher);

        butParametres.setIcon(new ImageIcon(getClass().getResource("/ico/Option.png"))); // NOI18N
        butParametres.setFocusable(false);
        butParametres.setHorizontalTextPosition(SwingConstants.CENTER);
        butParametres.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolOutils.add(butParametres);

        butAide.setIcon(new ImageIcon(getClass().getResource("/ico/Aide.png"))); // NOI18N
        butAide.setFocusable(false);
        butAide.setHorizontalTextPosition(SwingConstants.CENTER);
        butAide.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolOutils.add(butAide);

        panHaut.add(toolOutils);

        panConvertisseur.setLayout(new FlowLayout(FlowLayout.LEFT));

        labHexa.setText(ProgData.getResMnText("labHexa")); // NOI18N
        panConvertisseur.add(labHexa);

        // The starting texts are not in canonical form; they are normalised only when Enter in
        // some field rewrites the others.
        txtHexa.setText("0000");
        // keyPressed sees every key, including arrows and Shift, so any key other than Enter turns
        // the field light blue.
        txtHexa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtHexaKeyPressed(evt);
            }
        });

        panConvertisseur.add(txtHexa);

        labDecimal.setText(ProgData.getResMnText("labDecimal")); // NOI18N
        panConvertisseur.add(labDecimal);

        txtDecimal.setText("0000");
        txtDecimal.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDecimalKeyPressed(evt);
            }
        });

        panConvertisseur.add(txtDecimal);

        labSigne.setText(ProgData.getResMnText("labSigne")); // NOI18N
        panConvertisseur.add(labSigne);

        txtSigne.setText("0000");
        txtSigne.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSigneKeyPressed(evt);
            }
        });

        panConvertisseur.add(txtSigne);

        labBin.setText(ProgData.getResMnText("labBin")); // NOI18N
        panConvertisseur.add(labBin);

        txtBin.setText("00000000");
        txtBin.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtBinKeyPressed(evt);
            }
        });

        panConvertisseur.add(txtBin);

        // Button and label texts are looked up by key through ProgData.getResMnText.
        butAppliquer.setText(ProgData.getResMnText("butAppliquer")); // NOI18N
        panConvertisseur.add(butAppliquer);

        panHaut.add(panConvertisseur);

        getContentPane().add(panHaut, BorderLayout.NORTH);

        tabVar.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // Only the width of 250 matters here, because BorderLayout stretches an EAST component to
        // the full available height.
        tabVar.setPreferredSize(new Dimension(250, 12));

        tabVariable.setLayout(new BorderLayout());

        // AbsoluteLayout places each button at its preferred size (-1,-1) and at a fixed y: 0, 30,
        // 60, 90, and 160 for Insert.
        panBoutonsVariable.setLayout(new AbsoluteLayout());

        butInsert.setIcon(new ImageIcon(getClass().getResource("/ico/tree/Insert.png"))); // NOI18N
        panBoutonsVariable.add(butInsert, new AbsoluteConstraints(0, 160, -1, -1));

        butPlus.setIcon(new ImageIcon(getClass().getResource("/ico/tree/Plus.png"))); // NOI18N
        panBoutonsVariable.add(butPlus, new AbsoluteConstraints(0, 0, -1, -1));

        butMoins.setIcon(new ImageIcon(getClass().getResource("/ico/tree/Moin.png"))); // NOI18N
        panBoutonsVariable.add(butMoins, new AbsoluteConstraints(0, 30, -1, -1));

        butEditer.setIcon(new ImageIcon(getClass().getResource("/ico/tree/Editer.png"))); // NOI18N
        panBoutonsVariable.add(butEditer, new AbsoluteConstraints(0, 60, -1, -1));

        butDupliquer.setIcon(new ImageIcon(getClass().getResource("/ico/tree/Dupliquer.png"))); // NOI18N
        panBoutonsVariable.add(butDupliquer, new AbsoluteConstraints(0, 90, -1, -1));

        tabVariable.add(panBoutonsVariable, BorderLayout.EAST);

        // The list starts with five fixed sample strings supplied by an inline model.
        listVariable.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        scrVariable.setViewportView(listVariable);

        tabVariable.add(scrVariable, BorderLayout.CENTER);

        tabVar.addTab(ProgData.getResMnText("tabVariable"), tabVariable); // NOI18N
        tabVar.addTab(ProgData.getResMnText("tabBlock"), tabBlock); // NOI18N
        tabVar.addTab(ProgData.getResMnText("tabEtiquettes"), tabEtiquettes); // NOI18N
        tabVar.addTab(ProgData.getResMnText("tabSystem"), tabSystem); // NOI18N
        tabVar.addTab(ProgData.getResMnText("tabConstantes"), tabConstantes); // NOI18N

        getContentPane().add(tabVar, BorderLayout.EAST);
        // pack sizes the frame from the 650x450 preferred size set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * On Enter the signed text is checked first. NesVar.signeToOctet then maps the accepted value
     * to the unsigned byte that feeds the other three setters.
     */
    private void txtSigneKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtSigneKeyPressed
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            int val=setSignedVal();
            // setSignedVal() returns -1000 on any refusal, so the other fields are left untouched
            // when the input is bad.
            if (val>-1000) {
                val=NesVar.signeToOctet(val);
                setIntVal(val);
                setHexaVal(val);
                setBinVal(val);
            }
        }            
        else txtSigne.setBackground(new Color(200, 200, 255));
    }//GEN-LAST:event_txtSigneKeyPressed

    private void txtBinKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtBinKeyPressed
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            int val=setBinVal();
            if (val>-1000) {
                setIntVal(val);
                setHexaVal(val);
                // Two's complement for the signed field: 200 becomes -256+200 = -56, 128 becomes
                // -128, and 127 stays 127.
                if (val>127) val=-256+val;
                setSignedVal(val);
            }
        }            
        else txtBin.setBackground(new Color(200, 200, 255));
    }//GEN-LAST:event_txtBinKeyPressed

    /**
     * Same flow as the binary handler, except that the decimal reader has already rejected
     * anything outside 0..255.
     */
    private void txtDecimalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDecimalKeyPressed
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            int val=setIntVal();
            if (val>-1000) {
                setBinVal(val);
                setHexaVal(val);
                if (val>127) val=-256+val;
                setSignedVal(val);
            }
        }            
        else txtDecimal.setBackground(new Color(200, 200, 255));
    }//GEN-LAST:event_txtDecimalKeyPressed

    /**
     * Same flow again, starting from the hexadecimal reader. For example "FF" gives 255, which is
     * shown as 255, as the binary form of 255 and as signed -1.
     */
    private void txtHexaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtHexaKeyPressed
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            int val=setHexaVal();
            if (val>-1000) {
                setIntVal(val);
                setBinVal(val);
                if (val>127) val=-256+val;
                setSignedVal(val);
            }
        }            
        else txtHexa.setBackground(new Color(200, 200, 255));
    }//GEN-LAST:event_txtHexaKeyPressed

    //Variables déclaration - ne pas modifier//GEN-BEGIN:variables
    private JButton butAide;
    private JButton butAppliquer;
    private JButton butCheck;
    private JButton butColler;
    private JButton butCopier;
    private JButton butCouper;
    private JButton butEditMap;
    private JButton butParametres;
    private JButton butPtArret;
    private JButton butRechercher;
    private JButton butInsert;
    private JButton butPlus;
    private JButton butMoins;
    private JButton butEditer;
    private JButton butDupliquer;
    private JList listVariable;
    private JPanel panBoutonsVariable;
    private JScrollPane scrVariable;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JLabel labBin;
    private JLabel labDecimal;
    private JLabel labHexa;
    private JLabel labSigne;
    private JPanel panConvertisseur;
    private JPanel panHaut;
    private JPanel tabBlock;
    private JPanel tabConstantes;
    private JPanel tabEtiquettes;
    private JPanel tabSystem;
    private JTabbedPane tabVar;
    private JPanel tabVariable;
    private JToolBar toolOutils;
    /**
     * These four fields share a single byte value; only the handlers keep them in agreement.
     */
    private JTextField txtBin;
    private JTextField txtDecimal;
    private JTextField txtHexa;
    private JTextField txtSigne;
    // Fin de déclaration//GEN-END:variables
}
