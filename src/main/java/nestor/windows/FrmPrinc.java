/*
 * Main window of the editor. The constructor first builds the Swing layout: a fixed-width project
 * explorer on the west, a toolbar on the north, a desktop pane in the centre for editor windows,
 * and a status strip on the south. It then reads the language label from the settings and prepares
 * a reusable file chooser with a ".nes" filter. Importing a ".nes" file, from the menu or the
 * toolbar button, goes through ouvrir, builds a NesProjet, hands it to panProjets and then
 * refreshes which menus are enabled. montrer opens one editor window per named object inside the
 * desktop pane.
 */
package nestor.windows;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.filechooser.FileFilter;

import nestor.FichierException;
import nestor.NesObj.NesProg;
import nestor.NesObj.NesProjet;
import nestor.NesObj.NesTableTile;
import nestor.NesObj.NesVar;
import nestor.ProgData;

/**
 * Fenêtre principale.
 */

public class FrmPrinc extends JFrame {

    /**
     * initComponents must run first, because it creates labLang and the other components; the "FR"
     * text it sets is then replaced by the "Lang" value from ProgData.
     */
    public FrmPrinc() {
        initComponents();
        labLang.setText(ProgData.getIniKey("Lang"));

        // One chooser is created here and kept for the whole life of the window; ouvrir resets its
        // filters on every use so that settings from the previous call do not carry over.
        dialOuverture = new JFileChooser();
        dialOuverture.setDialogType(JFileChooser.OPEN_DIALOG);
        //Filtre de fichiers .nes uniquement
        filtreNES = new FileFilter(){
            public boolean accept(File f) {
                // The name is lower-cased before the test, so "GAME.NES" and "game.nes" are both
                // accepted; directories are accepted too, so the user can browse folders in the
                // chooser.
                return (f.getName().toLowerCase().endsWith(".nes")  || f.isDirectory());
            }
            public String getDescription(){
                // The label shown in the chooser's filter list is the localized "labFichier" text
                // followed by " .nes".
                return ProgData.getResMnText("labFichier").concat(" .nes");
            }
        };
    }

    /**
     * Cette fonction permet d'activer ou de désactiver certains menus selon l'état
     * du panneau des projets.
     */
    public void actualiserMenu(){
        // mnChipSet starts disabled, so this is the only place in this class that enables it; the
        // item follows panProjets.getDisponible() and is refreshed after a project has been added.
        mnChipSet.setEnabled(panProjets.getDisponible());
    }

    public void paramProjet(NesProjet projet){
        // A new dialParamProj is built on each call, with this frame as its owner, and is then
        // shown.
        new dialParamProj(this,projet).setVisible(true);
    }

    private File ouvrir(FileFilter filtre) {
        // The previous selection is cleared, and a cancelled dialog returns null.
        dialOuverture.setSelectedFile(null);
        // Clearing the choosable filters before setting the new one leaves the given filter as the
        // only one offered in the dialog.
        dialOuverture.resetChoosableFileFilters();
        dialOuverture.setFileFilter(filtre);
        // Any result other than APPROVE_OPTION, such as a cancel or an error, ends the call with
        // null, so callers must test for null before using the file.
        if (dialOuverture.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return null;
        return dialOuverture.getSelectedFile();
    }

    /**
     * Cette fonction dit quels sont les Frames utilisés pour éditer les fichiers.
     * @param obj l'objet à ouvrir dans une fenêtre interne
     */
    public void montrer(NesVar obj){
        JInternalFrame fenetre = null;
        boolean dejaOuvert = false;
        //On regarde si le fichier sélectionné n'est pas déjà ouvert
        JInternalFrame[] listFen = deskPrinc.getAllFrames();
        for (int i = 0; i < listFen.length;i++){
            // Each open internal frame's title is compared with the object's name, ignoring case,
            // so an object named "sprites" counts as already open when a frame titled "SPRITES"
            // exists. In that case nothing is done, and the existing frame is not brought to the
            // front.
            if (obj.getNom().equalsIgnoreCase(listFen[i].getTitle())){
                dejaOuvert = true;
            }
        }
        if (!dejaOuvert){//Si ce n'est pas le cas on l'ouvre
            // The editor is chosen by the runtime type: tile tables open in FrmSpriteEdit and
            // programs open in FrmProgASM.
            if (obj instanceof NesTableTile){
                fenetre = new FrmSpriteEdit((NesTableTile)obj);
            }
            if (obj instanceof NesProg){
                fenetre = new FrmProgASM((NesProg)obj);
            }
            // If obj is of neither type, fenetre stays null, so adding it fails; that exception,
            // like any other thrown while adding or showing, is only printed to standard error.
            try{
                deskPrinc.add(fenetre);
                fenetre.setVisible(true);
            }catch (Exception e){System.err.println(e);}
        }
    }


    /**
     * Builds every component and adds it to the content pane or the menu bar; the menu and toolbar
     * texts come from ProgData.getResMnText keys, so their wording depends on the loaded
     * resources.
     */
    private void initComponents() {

        toolExploProjet = new JToolBar();
        panProjets = new PanProjets(this);
        toolProj = new JToolBar();
        butPrjNNES = new JButton();
        deskPrinc = new JDesktopPane();
        panInfo = new JPanel();
        labLang = new JLabel();
        progBar = new JProgressBar();
        labProgBar = new JLabel();
        menuPrinc = new JMenuBar();
        mnProjet = new JMenu();
        mnPrjNouveau = new JMenu();
        mnPrjNouveauVide = new JMenuItem();
        mnPrjNouveauNES = new JMenuItem();
        mnPrjNouveauRapa = new JMenuItem();
        mnPrjOuvrir = new JMenuItem();
        mnPrjRecent = new JMenu();
        mnPrjRecentListe1 = new JMenuItem();
        mnPrjRecentListe2 = new JMenuItem();
        mnPrjRecentListe3 = new JMenuItem();
        mnPrjRecentListe4 = new JMenuItem();
        mnPrjRecentListe5 = new JMenuItem();
        mnPrjAjouter = new JMenu();
        sepPrj01 = new JPopupMenu.Separator();
        mnPrjCreerRom = new JMenuItem();
        mnPrjProgRom = new JMenuItem();
        mnPrjTester = new JMenuItem();
        mnPrjPackage = new JMenuItem();
        sepPrj02 = new JPopupMenu.Separator();
        mnPrjEnregister = new JMenuItem();
        mnPrjEnregisterS = new JMenuItem();
        sepPrj03 = new JPopupMenu.Separator();
        mnPrjFermer = new JMenuItem();
        mnParam = new JMenu();
        mnChipSet = new JMenuItem();
        mnInterface = new JMenuItem();
        mnVoirMap = new JMenuItem();
        mnNBasic = new JMenuItem();

        // Closing this window ends the whole application.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Nestor Lab");

        toolExploProjet.setOrientation(SwingConstants.VERTICAL);
        toolExploProjet.setRollover(true);
        // The maximum, minimum and preferred sizes are all the same, which keeps the explorer
        // toolbar at 210 by 510 pixels and leaves the project panel inside it at 200 by 500.
        toolExploProjet.setMaximumSize(new Dimension(210, 510));
        toolExploProjet.setMinimumSize(new Dimension(210, 510));
        toolExploProjet.setName(ProgData.getResMnText("toolExploProj"));
        toolExploProjet.setPreferredSize(new Dimension(210, 510));

        panProjets.setMaximumSize(new Dimension(200, 500));
        panProjets.setMinimumSize(new Dimension(200, 500));
        toolExploProjet.add(panProjets);

        getContentPane().add(toolExploProjet, BorderLayout.WEST);

        toolProj.setRollover(true);
        toolProj.setName(ProgData.getResMnText("toolProjet"));

        butPrjNNES.setIcon(new ImageIcon(getClass().getResource("/ico/NesImport.png")));
        butPrjNNES.setToolTipText(ProgData.getResMnText("mnPrjNouveauNES"));
        butPrjNNES.setFocusable(false);
        butPrjNNES.setHorizontalTextPosition(SwingConstants.CENTER);
        butPrjNNES.setVerticalTextPosition(SwingConstants.BOTTOM);
        // The toolbar button has no behaviour of its own: it forwards to the same handler as the
        // "new project from NES" menu item.
        butPrjNNES.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butPrjNNESActionPerformed(evt);
            }
        });
        toolProj.add(butPrjNNES);

        getContentPane().add(toolProj, BorderLayout.NORTH);

        // The desktop background uses the look and feel's "Button.shadow" colour, so it changes
        // with the active look and feel.
        deskPrinc.setBackground(UIManager.getDefaults().getColor("Button.shadow"));
        deskPrinc.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        deskPrinc.setMinimumSize(new Dimension(100, 100));
        getContentPane().add(deskPrinc, BorderLayout.CENTER);

        panInfo.setLayout(new FlowLayout(FlowLayout.LEFT));

        labLang.setText("FR");
        labLang.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        panInfo.add(labLang);

        panInfo.add(progBar);

        labProgBar.setText("jLabel1");
        panInfo.add(labProgBar);

        getContentPane().add(panInfo, BorderLayout.SOUTH);

        mnProjet.setText(ProgData.getResMnText("mnProjet"));

        mnPrjNouveau.setIcon(new ImageIcon(getClass().getResource("/ico/NesNouv.png")));
        mnPrjNouveau.setText(ProgData.getResMnText("mnPrjNouveau"));

        mnPrjNouveauVide.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
        mnPrjNouveauVide.setText(ProgData.getResMnText("mnPrjNouveauVide"));
        mnPrjNouveau.add(mnPrjNouveauVide);

        // Ctrl+N is given to the empty-project item and Ctrl+Shift+N to the NES import item.
        mnPrjNouveauNES.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        mnPrjNouveauNES.setIcon(new ImageIcon(getClass().getResource("/ico/NesImport.png")));
        mnPrjNouveauNES.setText(ProgData.getResMnText("mnPrjNouveauNES"));
        mnPrjNouveauNES.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnPrjNouveauNESActionPerformed(evt);
            }
        });
        mnPrjNouveau.add(mnPrjNouveauNES);

        mnPrjNouveauRapa.setText(ProgData.getResMnText("mnPrjNouveauRapa"));
        mnPrjNouveau.add(mnPrjNouveauRapa);

        mnProjet.add(mnPrjNouveau);

        mnPrjOuvrir.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        mnPrjOuvrir.setText(ProgData.getResMnText("mnPrjOuvrir"));
        mnProjet.add(mnPrjOuvrir);

        mnPrjRecent.setText(ProgData.getResMnText("mnPrjRecent"));

        // All five recent-project entries start with the empty-list text and are disabled.
        mnPrjRecentListe1.setText(ProgData.getResMnText("mnPrjRecentListeVide"));
        mnPrjRecentListe1.setEnabled(false);
        mnPrjRecent.add(mnPrjRecentListe1);

        mnPrjRecentListe2.setText(ProgData.getResMnText("mnPrjRecentListeVide"));
        mnPrjRecentListe2.setEnabled(false);
        mnPrjRecent.add(mnPrjRecentListe2);

        mnPrjRecentListe3.setText(ProgData.getResMnText("mnPrjRecentListeVide"));
        mnPrjRecentListe3.setEnabled(false);
        mnPrjRecent.add(mnPrjRecentListe3);

        mnPrjRecentListe4.setText(ProgData.getResMnText("mnPrjRecentListeVide"));
        mnPrjRecentListe4.setEnabled(false);
        mnPrjRecent.add(mnPrjRecentListe4);

        mnPrjRecentListe5.setText(ProgData.getResMnText("mnPrjRecentListeVide"));
        mnPrjRecentListe5.setEnabled(false);
        mnPrjRecent.add(mnPrjRecentListe5);

        mnProjet.add(mnPrjRecent);

        mnPrjAjouter.setText(ProgData.getResMnText("mnPrjAjouter"));
        mnProjet.add(mnPrjAjouter);

        // Each of the three menu separators is given a preferred size of 2 by 4.
        sepPrj01.setPreferredSize(new Dimension(2, 4));
        mnProjet.add(sepPrj01);

        // setLabel here has the same effect as setText on the menu item.
        mnPrjCreerRom.setLabel(ProgData.getResMnText("mnPrjCreerRom"));
        mnProjet.add(mnPrjCreerRom);

        mnPrjProgRom.setLabel(ProgData.getResMnText("mnPrjProgRom"));
        mnProjet.add(mnPrjProgRom);

        mnPrjTester.setLabel(ProgData.getResMnText("mnPrjTester"));
        mnProjet.add(mnPrjTester);

        mnPrjPackage.setLabel(ProgData.getResMnText("mnPrjPackage"));
        mnProjet.add(mnPrjPackage);

        sepPrj02.setPreferredSize(new Dimension(2, 4));
        mnProjet.add(sepPrj02);

        mnPrjEnregister.setLabel(ProgData.getResMnText("mnPrjEnregister"));
        mnProjet.add(mnPrjEnregister);

        mnPrjEnregisterS.setLabel(ProgData.getResMnText("mnPrjEnregisterS"));
        mnProjet.add(mnPrjEnregisterS);

        sepPrj03.setPreferredSize(new Dimension(2, 4));
        mnProjet.add(sepPrj03);

        mnPrjFermer.setLabel(ProgData.getResMnText("mnPrjFermer"));
        mnPrjFermer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnPrjFermerActionPerformed(evt);
            }
        });
        mnProjet.add(mnPrjFermer);

        menuPrinc.add(mnProjet);

        mnParam.setText(ProgData.getResMnText("mnParam"));

        mnChipSet.setIcon(new ImageIcon(getClass().getResource("/ico/NesProp.png")));
        mnChipSet.setText(ProgData.getResMnText("mnChipSet"));
        // Starts disabled until actualiserMenu finds that panProjets is available.
        mnChipSet.setEnabled(false);
        mnChipSet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnChipSetActionPerformed(evt);
            }
        });
        mnParam.add(mnChipSet);

        mnInterface.setText(ProgData.getResMnText("mnInterface"));
        mnParam.add(mnInterface);

        mnVoirMap.setText(ProgData.getResMnText("mnVoirMap"));
        mnParam.add(mnVoirMap);

        mnNBasic.setText(ProgData.getResMnText("mnNBasic"));
        mnParam.add(mnNBasic);

        menuPrinc.add(mnParam);

        setJMenuBar(menuPrinc);

        // Sizes the frame from its components' preferred sizes, including the fixed explorer
        // width.
        pack();
    }

    /**
     * A null file from ouvrir means the dialog was cancelled, so nothing happens. If building the
     * NesProjet throws FichierException, the project is not added, the menus are left as they
     * were, and the exception message is shown in an error dialog whose title comes from the
     * "TitErrOuverture" resource.
     */
    private void mnPrjNouveauNESActionPerformed(ActionEvent evt) {
        File fichier = ouvrir(filtreNES);
        if (fichier != null){
            try{
                NesProjet proj = new NesProjet( fichier,this);
                panProjets.addProjet( proj );
                actualiserMenu();
            } catch ( FichierException err ) {
            JOptionPane.showMessageDialog( this, err.getMessage(), ProgData.getResMsgText("TitErrOuverture"), JOptionPane.ERROR_MESSAGE );
            }
        }
    }

    private void butPrjNNESActionPerformed(ActionEvent evt) {
        mnPrjNouveauNESActionPerformed(evt);
    }

    private void mnChipSetActionPerformed(ActionEvent evt) {
        // Passes the selected project to the settings dialog; the menu item can only be clicked
        // after actualiserMenu has enabled it.
        paramProjet(panProjets.getSelectedProjet());
    }

    private void mnPrjFermerActionPerformed(ActionEvent evt) {
        // Closing goes through panProjets, which decides what the selected project is.
        panProjets.closeSelectedProjet();
    }

    /**
     * Shared by every call to ouvrir, so the filter set during one call stays in place until the
     * next call resets it.
     */
    private JFileChooser dialOuverture;

    //Filtre de fichier .nes
    private FileFilter filtreNES;

    private JButton butPrjNNES;
    private JDesktopPane deskPrinc;
    private JLabel labLang;
    private JLabel labProgBar;
    private JMenuBar menuPrinc;
    private JMenuItem mnChipSet;
    private JMenuItem mnInterface;
    private JMenuItem mnNBasic;
    private JMenu mnParam;
    private JMenu mnPrjAjouter;
    private JMenuItem mnPrjCreerRom;
    private JMenuItem mnPrjEnregister;
    private JMenuItem mnPrjEnregisterS;
    private JMenuItem mnPrjFermer;
    private JMenu mnPrjNouveau;
    private JMenuItem mnPrjNouveauNES;
    private JMenuItem mnPrjNouveauRapa;
    private JMenuItem mnPrjNouveauVide;
    private JMenuItem mnPrjOuvrir;
    private JMenuItem mnPrjPackage;
    private JMenuItem mnPrjProgRom;
    private JMenu mnPrjRecent;
    private JMenuItem mnPrjRecentListe1;
    private JMenuItem mnPrjRecentListe2;
    private JMenuItem mnPrjRecentListe3;
    private JMenuItem mnPrjRecentListe4;
    private JMenuItem mnPrjRecentListe5;
    private JMenuItem mnPrjTester;
    private JMenu mnProjet;
    private JMenuItem mnVoirMap;
    private JPanel panInfo;
    /**
     * Passed this frame on creation, and asked by actualiserMenu and the menu handlers for its
     * availability and selected project.
     */
    private PanProjets panProjets;
    private JProgressBar progBar;
    private JPopupMenu.Separator sepPrj01;
    private JPopupMenu.Separator sepPrj02;
    private JPopupMenu.Separator sepPrj03;
    private JToolBar toolExploProjet;
    private JToolBar toolProj;

}
