/*
 * Shows a splash window and, inside setVisible, runs the whole application startup in order. It
 * loads ProgData, then the NES data, then the opcodes, then sets the look-and-feel named by the
 * ini key LookNFeel. After each step the progress bar advances. It then opens the main window and
 * the tip dialog and disposes itself.
 */
package nestor.windows;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import nestor.NesObj.NesData;
import nestor.NesObj.NesProg;
import nestor.ProgData;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Gére le démarrage du logiciel : initialisation des objets
 */
public class FrmSplash extends JFrame {
 
    private FrmPrinc princ; //Fenêtre principale
    /**
     * Four steps of 25 reach 100, which is the default maximum of a JProgressBar.
     */
    private int step = 25; //Gaduation valeur de la barre   
    
    public FrmSplash() {
        initComponents();
    }
    
    /**
     * Méthode principale : initialisation
     * @param val
     */
    @Override
    public void setVisible(boolean val) {
        // Any call to this method runs the full startup, whether val is true or false.
        super.setVisible(val);
        //Fichier ini
        labProgress.setText("Ouverture fichier ini...");
        // ProgData must be initialised first: the label before this call is a literal string,
        // while the later labels and the look-and-feel key are read through ProgData.
        ProgData.initData();
        this.incrementBarre();
        //Données
        labProgress.setText(ProgData.getResMsgText("MsgIniNesData"));
        NesData.iniNesData();
        this.incrementBarre();
        //Opcodes
        NesProg.iniNesOpcode();   
        this.incrementBarre();
        //Fenêtre
        labProgress.setText(ProgData.getResMsgText("MsgCreaFenetre"));
        // The look-and-feel is set before FrmPrinc is created so the new window uses it. Any
        // exception is ignored and the current look-and-feel is kept.
        try {
            UIManager.setLookAndFeel(ProgData.getIniKey("LookNFeel"));
        } catch (Exception e) {
            //Rien de fait
        }
        this.incrementBarre();
        // The main window stays referenced in princ, while the splash itself is released by
        // dispose at the end.
        princ = new FrmPrinc();
        princ.setVisible(true);
        new FrmTips().setVisible(true); //Info du jour
        this.dispose(); //Fermeture
    }
    
    private void incrementBarre() {
        barChargement.setValue(barChargement.getValue() + step);
    }
    
    /**
     * Objets et placement
     */
    private void initComponents() {
        labVersion = new JLabel();
        barChargement = new JProgressBar();
        labProgress = new JLabel();
        labImage = new JLabel();

        setAlwaysOnTop(true);
        setBackground(new Color(254, 254, 254));
        // The 1x1 bounds only set the origin at 0,0; pack then resizes the window to fit its
        // content, which is mainly the splash image.
        setBounds(new Rectangle(0, 0, 1, 1));
        setFocusableWindowState(false);
        setResizable(false);
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        labVersion.setFont(new Font("DejaVu Sans", Font.BOLD, 13)); // NOI18N
        labVersion.setForeground(Color.white);
        labVersion.setText("Beta");
        getContentPane().add(labVersion, new AbsoluteConstraints(350, 80, -1, -1));
        getContentPane().add(barChargement, new AbsoluteConstraints(10, 320, 480, -1));

        labProgress.setText("Initialisation...");
        labProgress.setVerticalAlignment(SwingConstants.TOP);
        getContentPane().add(labProgress, new AbsoluteConstraints(10, 340, 380, 30));

        labImage.setIcon(new ImageIcon(getClass().getResource("/img/Splash.jpg"))); // NOI18N
        // The image is added last, so it sits lowest in the z-order and is painted behind the
        // version label, the bar and the progress text.
        getContentPane().add(labImage, new AbsoluteConstraints(0, 0, -1, -1));
        pack();
    }

    // Variables déclaration
    private JProgressBar barChargement;
    private JLabel labImage;
    private JLabel labProgress;
    private JLabel labVersion;
 
}
