/*
 * Shows a modal dialog for editing the parameters of a NES project (name, ROM, VROM and RAM sizes,
 * MMC chip, card model, mirroring and several flags), then writes the edited values back into that
 * project. The boolean constructor builds and lays out every widget and fills the MMC list. The
 * constructor taking a project calls it first, then copies the project's values into the widgets.
 * The Appliquer button copies the widget values back into the same project and closes the dialog.
 * The Annuler button and the window's close box only close it, so the project changes only through
 * Appliquer.
 */
package nestor.windows;

import java.awt.event.ActionEvent;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import nestor.NesObj.NesData;
import nestor.NesObj.NesProjet;
import nestor.ProgData;

/**
 * Keeps a reference to the edited project rather than a copy, so the setters called from the apply
 * handler change the caller's object directly.
 */
public class dialParamProj extends javax.swing.JDialog {

//--- Propriétés -----------------------------------------------------------------------------------

  private NesProjet projet; // Projet à affecter

//--- Constructeur ---------------------------------------------------------------------------------

  /**
   * Constructeur standard
   * @param parent
   * @param modal
   */
  public dialParamProj(java.awt.Frame parent, boolean modal){
    super(parent, modal);
    // Must run before the editor tweaks below, because those reach into spinners that only exist
    // once initComponents has built them. Blocking typing in the spinner text fields leaves the
    // arrow buttons as the only way to change a value, so each value stays on its model's step and
    // the divisions in the apply handler come out exact.
    initComponents();

    // Quelques réglages d'effets gráphiques
    ((JSpinner.DefaultEditor)spin16koROM.getEditor()).getTextField().setEditable(false);
    ((JSpinner.DefaultEditor)spin8koVROM.getEditor()).getTextField().setEditable(false);
    ((JSpinner.DefaultEditor)spin8koRAM .getEditor()).getTextField().setEditable(false);

    // Mise a niveau de la liste des MMC
    String lIntro_i="00";
    // Adds 255 entries, for 0 through 254, so each entry's index equals its MMC number; both
    // constructors and the apply handler rely on this to map selection and number directly.
    for(int i=0 ; i<255 ; i++) {
      // Pads the number to three digits by shrinking the prefix as i gains digits: i=7 gives "007
      // - ", i=42 gives "042 - ", i=120 gives "120 - ".
      if(i==10) lIntro_i="0";
      if(i==100)lIntro_i="";
      // Appends the chip name from NesData for that same number, so the label and the index always
      // describe the same MMC.
      listMMC.addItem(lIntro_i+i+" - "+NesData.getNomMMC(i));
    } // for i
  } // dialParamProj()


  /**
   * Constructeur avec un Projet Nes en paramètre
   * @param parent
   * @param vProjet
   */
  public dialParamProj(FrmPrinc parent, NesProjet vProjet) {
    // Delegates to the boolean constructor, which builds a modal dialog with every widget and the
    // full MMC list, so the widgets filled below already exist.
    this(parent, true);
    // Stored so that the apply handler writes into this same project object.
    projet=vProjet;

    // Tout mettre à niveau
    txtNom.setText(projet.toString());
    // Spinners show kilobytes while the project stores 16 ko units. For example, 2 units display
    // as 32, inside the model's 16..256 range.
    spin16koROM.setValue(projet.getNb16koRom()*16);
    // VROM and RAM are stored in 8 ko units, so 3 units display as 24. The RAM model also allows
    // 0, for no RAM.
    spin8koVROM.setValue(projet.getNb8koVRom()* 8);
    spin8koRAM .setValue(projet.getNb8koRam() * 8);
    // The index is used directly as the MMC number, which works because the list was built in
    // number order. JComboBox rejects an index outside 0..254 with an IllegalArgumentException.
    listMMC.setSelectedIndex(projet.getMmcNumber());
    // The second list entry stands for the true palType value and the first for false, matching
    // the order given in initComponents.
    if(projet.getPalType())listModel.setSelectedIndex(1);
     else listModel.setSelectedIndex(0);
    // Both radio buttons are set from one boolean, so exactly one of them starts selected.
    // Horizontal means getMirrorVH is true.
    chkHorizontale.setSelected(projet.getMirrorVH());
    chkVerticale.setSelected(!projet.getMirrorVH());
    // The remaining flags map one-to-one onto checkboxes and are read back in the same way by the
    // apply handler.
    chkBatMem.setSelected(projet.getBatterie());
    chkExtra512.setSelected(projet.getExtra512o());
    chk4EcranVRam.setSelected(projet.getVRAMen4ecran());
    chkVSSystem.setSelected(projet.getVsSysteme());
  } // dialParamProj()

//--- Actions à traiter ----------------------------------------------------------------------------

  /**
   * Boutons: Appliquer
   * @param evt
   */
  private void butAppliquerActionPerformed(ActionEvent evt) {
    // Affecter toutes les valeurs au projet
    projet.setNom(txtNom.getText());
    // Turns kilobytes back into unit counts with integer division, for example 48 / 16 = 3. The
    // result is exact because the spinner values can only move in multiples of the step.
    projet.setNb16koRom(((SpinnerNumberModel)spin16koROM.getModel()).getNumber().intValue()/16);
    // 8 ko units: a displayed 64 becomes 8, and the RAM line below turns a displayed 0 into 0
    // units.
    projet.setNb8koVRom(((SpinnerNumberModel)spin8koVROM.getModel()).getNumber().intValue()/8);
    projet.setNb8koRam (((SpinnerNumberModel)spin8koRAM .getModel()).getNumber().intValue()/8);
    // The selected index is the MMC number itself, because entries were added in order from 0.
    projet.setMmcNumber(listMMC.getSelectedIndex());
    // The second entry maps to true and the first to false, mirroring the constructor.
    projet.setPalType(listModel.getSelectedIndex()==1); // Cet imbécile attend un boolean !
    // Only the horizontal button is read. The vertical one is its complement within the button
    // group, so unselected means false.
    projet.setMirrorVH(chkHorizontale.isSelected());
    projet.setBatterie(chkBatMem.isSelected());
    projet.setExtra512o(chkExtra512.isSelected());
    projet.setVRAMen4ecran(chk4EcranVRam.isSelected());
    projet.setVsSysteme(chkVSSystem.isSelected());

    // Fermer la boîte de dialogue
    dispose();
  } // butAppliquerActionPerformed()


  /**
   * Boutons: Annuler
   * @param evt
   */
  private void butAnnulerActionPerformed(ActionEvent evt) {
    // Annuler n'annule rien !
    dispose();
  }

//--- Initialisation des composants ----------------------------------------------------------------

  /**
   * Création et disposition de tous les composants graphiques.
   */
  private void initComponents() {

    // Every widget is created before any property or layout call below, because the layouts refer
    // to all of them.
    grpScrolling = new javax.swing.ButtonGroup();
    labNom = new javax.swing.JLabel();
    txtNom = new javax.swing.JTextField();
    jSeparator1 = new javax.swing.JSeparator();
    labNb16koROM = new javax.swing.JLabel();
    labNb8koVROM = new javax.swing.JLabel();
    labNb8koRAM = new javax.swing.JLabel();
    spin16koROM = new javax.swing.JSpinner();
    spin8koVROM = new javax.swing.JSpinner();
    spin8koRAM = new javax.swing.JSpinner();
    labko1 = new javax.swing.JLabel();
    labko2 = new javax.swing.JLabel();
    labko3 = new javax.swing.JLabel();
    panMMC = new javax.swing.JPanel();
    labType = new javax.swing.JLabel();
    listMMC = new javax.swing.JComboBox<String>();
    scrInfoMMC = new javax.swing.JScrollPane();
    txtInfoMMC = new javax.swing.JTextArea();
    chkInclureLib = new javax.swing.JCheckBox();
    labModelCarte = new javax.swing.JLabel();
    listModel = new javax.swing.JComboBox<String>();
    chkHorizontale = new javax.swing.JRadioButton();
    chkVerticale = new javax.swing.JRadioButton();
    labScrolling = new javax.swing.JLabel();
    chkBatMem = new javax.swing.JCheckBox();
    chkExtra512 = new javax.swing.JCheckBox();
    chk4EcranVRam = new javax.swing.JCheckBox();
    jSeparator2 = new javax.swing.JSeparator();
    butAppliquer = new javax.swing.JButton();
    butAnnuler = new javax.swing.JButton();
    chkVSSystem = new javax.swing.JCheckBox();

    // Closing the window only disposes the dialog, which has the same effect as Annuler: nothing
    // is written to the project.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    // All visible texts come from ProgData resources: the title through getResMsgText and the
    // labels through getResMnText.
    setTitle(ProgData.getResMsgText("TitPropNES"));
    setResizable(false);

    labNom.setText(ProgData.getResMnText("labNomProjet"));

    // Placeholder that stays visible only when the dialog is built without a project; the project
    // constructor overwrites it.
    txtNom.setText("jTextField1");

    labNb16koROM.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    labNb16koROM.setText(ProgData.getResMnText("labNb16koROM"));

    labNb8koVROM.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    labNb8koVROM.setText(ProgData.getResMnText("labNb8koVROM"));

    labNb8koRAM.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    labNb8koRAM.setText(ProgData.getResMnText("labNb8koRAM"));

    // Initial value 16, minimum 16, maximum 256, step 16, which gives 1 to 16 units of 16 ko after
    // division in the apply handler.
    spin16koROM.setModel(new javax.swing.SpinnerNumberModel(16, 16, 256, 16));

    // Initial value 8, minimum 8, maximum 256, step 8, which gives 1 to 32 units of 8 ko.
    spin8koVROM.setModel(new javax.swing.SpinnerNumberModel(8, 8, 256, 8));

    // Same as VROM but with a minimum of 0, so RAM may be absent: 0 to 32 units of 8 ko.
    spin8koRAM.setModel(new javax.swing.SpinnerNumberModel(8, 0, 256, 8));

    labko1.setText(ProgData.getResMnText("labKo"));

    labko2.setText(ProgData.getResMnText("labKo"));

    labko3.setText(ProgData.getResMnText("labKo"));

    // Groups the MMC type selector, its description area and the library checkbox under one titled
    // border.
    panMMC.setBorder(javax.swing.BorderFactory.createTitledBorder(ProgData.getResMnText("labPuceMMC")));

    labType.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    labType.setText(ProgData.getResMnText("labType"));

    // Read-only text area that wraps at word boundaries and starts with a placeholder description.
    // It sits in scrInfoMMC so long text can scroll.
    txtInfoMMC.setColumns(20);
    txtInfoMMC.setEditable(false);
    txtInfoMMC.setLineWrap(true);
    txtInfoMMC.setRows(5);
    txtInfoMMC.setText("<Pas de description>");
    txtInfoMMC.setWrapStyleWord(true);
    scrInfoMMC.setViewportView(txtInfoMMC);

    chkInclureLib.setText(ProgData.getResMnText("chkInclureLib"));

    // Horizontally, the type label (fixed at 133) and the combo box share a row, and the
    // description and checkbox stretch under them across the panel width.
    javax.swing.GroupLayout panMMCLayout = new javax.swing.GroupLayout(panMMC);
    panMMC.setLayout(panMMCLayout);
    panMMCLayout.setHorizontalGroup(
      panMMCLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(panMMCLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(panMMCLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panMMCLayout.createSequentialGroup()
            .addComponent(labType, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(listMMC, 0, 255, Short.MAX_VALUE))
          .addComponent(scrInfoMMC, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
          .addComponent(chkInclureLib, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
        .addContainerGap())
    );
    // Vertically, label and combo align on their baseline, then the description area is fixed at a
    // height of 88, then the checkbox follows.
    panMMCLayout.setVerticalGroup(
      panMMCLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(panMMCLayout.createSequentialGroup()
        .addGroup(panMMCLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(labType)
          .addComponent(listMMC, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(scrInfoMMC, javax.swing.GroupLayout.PREFERRED_SIZE, 88, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(chkInclureLib)
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    labModelCarte.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    labModelCarte.setText(ProgData.getResMnText("labModelCarte"));

    // Order matters: index 0 and index 1 map to palType false and true in both the project
    // constructor and the apply handler.
    listModel.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { ProgData.getResMnText("lstNTSC"), ProgData.getResMnText("lstSECAM") }));

    // The shared ButtonGroup makes the two mirroring buttons mutually exclusive, which lets the
    // apply handler read only the horizontal one.
    grpScrolling.add(chkHorizontale);
    chkHorizontale.setText(ProgData.getResMnText("chkHorizontale"));

    grpScrolling.add(chkVerticale);
    chkVerticale.setText(ProgData.getResMnText("chkVerticale"));

    labScrolling.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    labScrolling.setText(ProgData.getResMnText("labScrolling"));

    chkBatMem.setText(ProgData.getResMnText("chkBatMem"));

    chkExtra512.setText(ProgData.getResMnText("chkExtra512"));

    chk4EcranVRam.setText(ProgData.getResMnText("chk4EcranVRam"));

    butAppliquer.setText(ProgData.getResMnText("butAppliquer"));
    // The anonymous listener just forwards to the apply handler, which writes to the project and
    // disposes the dialog.
    butAppliquer.addActionListener(new java.awt.event.ActionListener() {
      @Override
	public void actionPerformed(java.awt.event.ActionEvent evt) {
        butAppliquerActionPerformed(evt);
      }
    });

    butAnnuler.setText(ProgData.getResMnText("butAnnuler"));
    // Forwards to the cancel handler, which disposes the dialog without touching the project.
    butAnnuler.addActionListener(new java.awt.event.ActionListener() {
      @Override
	public void actionPerformed(java.awt.event.ActionEvent evt) {
        butAnnulerActionPerformed(evt);
      }
    });

    chkVSSystem.setText(ProgData.getResMnText("chkVSSystem"));

    // The content pane uses GroupLayout. The horizontal group stacks full-width rows, and label,
    // spinner and unit columns line up across the three size rows.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    // Label columns are not resizable (the false flag) so their widths stay aligned; text fields,
    // combos and checkboxes absorb extra width up to Short.MAX_VALUE.
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(chkBatMem, javax.swing.GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
          .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
          .addGroup(layout.createSequentialGroup()
            .addComponent(labNom, javax.swing.GroupLayout.PREFERRED_SIZE, 203, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(txtNom, javax.swing.GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE))
          .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
              .addComponent(labNb8koRAM, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(labNb16koROM, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(labNb8koVROM, javax.swing.GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
              .addComponent(spin8koVROM)
              .addComponent(spin16koROM, javax.swing.GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE)
              .addComponent(spin8koRAM))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(labko2, javax.swing.GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
              .addComponent(labko1, javax.swing.GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
              .addComponent(labko3, javax.swing.GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)))
          .addComponent(panMMC, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
              .addComponent(labScrolling, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(labModelCarte, javax.swing.GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(chkHorizontale, javax.swing.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
              .addComponent(listModel, 0, 219, Short.MAX_VALUE)
              .addComponent(chkVerticale, javax.swing.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)))
          .addComponent(chkExtra512, javax.swing.GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
          .addComponent(chk4EcranVRam, javax.swing.GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
          .addComponent(chkVSSystem)
          .addComponent(jSeparator2, javax.swing.GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
          .addGroup(layout.createSequentialGroup()
            .addComponent(butAppliquer, javax.swing.GroupLayout.PREFERRED_SIZE, 210, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(butAnnuler, javax.swing.GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)))
        .addContainerGap())
    );
    // Top-to-bottom order: name, separator, ROM, VROM and RAM rows, MMC panel, card model, two
    // mirroring rows, four flags, separator, then the buttons on one baseline.
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(labNom)
          .addComponent(txtNom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(labNb16koROM)
          .addComponent(spin16koROM, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(labko1))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(spin8koVROM, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(labNb8koVROM)
          .addComponent(labko2))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(spin8koRAM, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(labNb8koRAM)
          .addComponent(labko3))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(panMMC, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(listModel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(labModelCarte))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(chkHorizontale)
          .addComponent(labScrolling))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(chkVerticale)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(chkBatMem)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(chkExtra512)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(chk4EcranVRam)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(chkVSSystem)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(butAppliquer)
          .addComponent(butAnnuler))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Sizes the dialog to its layout's preferred size; since resizing was turned off above, that
    // size stays fixed.
    pack();
  } // initComponents()

//--- Variables graphiques -------------------------------------------------------------------------

  private javax.swing.JButton butAnnuler;
  private javax.swing.JButton butAppliquer;
  private javax.swing.JCheckBox chk4EcranVRam;
  private javax.swing.JCheckBox chkBatMem;
  private javax.swing.JCheckBox chkExtra512;
  /**
   * Selected when the project's mirroring flag is true.
   */
  private javax.swing.JRadioButton chkHorizontale;
  private javax.swing.JCheckBox chkInclureLib;
  private javax.swing.JCheckBox chkVSSystem;
  private javax.swing.JRadioButton chkVerticale;
  private javax.swing.ButtonGroup grpScrolling;
  private javax.swing.JSeparator jSeparator1;
  private javax.swing.JSeparator jSeparator2;
  private javax.swing.JLabel labModelCarte;
  private javax.swing.JLabel labNb16koROM;
  private javax.swing.JLabel labNb8koRAM;
  private javax.swing.JLabel labNb8koVROM;
  private javax.swing.JLabel labNom;
  private javax.swing.JLabel labScrolling;
  private javax.swing.JLabel labType;
  private javax.swing.JLabel labko1;
  private javax.swing.JLabel labko2;
  private javax.swing.JLabel labko3;
  /**
   * Entry index equals MMC number, from 0 to 254.
   */
  private javax.swing.JComboBox<String> listMMC;
  /**
   * Two entries; the index is converted to the project's boolean palType.
   */
  private javax.swing.JComboBox<String> listModel;
  private javax.swing.JPanel panMMC;
  private javax.swing.JScrollPane scrInfoMMC;
  /**
   * These spinners hold kilobytes, not the unit counts stored in the project, and each one's step
   * is its unit size.
   */
  private javax.swing.JSpinner spin16koROM;
  private javax.swing.JSpinner spin8koRAM;
  private javax.swing.JSpinner spin8koVROM;
  private javax.swing.JTextArea txtInfoMMC;
  private javax.swing.JTextField txtNom;

//--------------------------------------------------------------------------------------------------
} // class dialParamProj
