/*
 * Side panel that lists open projects in a combo box and shows the selected one as a tree with two
 * branches, one for NesProg items and one for NesTableTile items. Projects enter through
 * addProjet, which selects the new project and rebuilds the tree through showProj; choosing
 * another combo entry rebuilds it again, and the close button removes the selected project.
 * ActuDisponible enables the combo, tree and buttons only while at least one project is listed.
 * The panel relies on the FrmPrinc passed to its constructor: a double click on a tree leaf asks
 * it to show that item, the properties button asks it to edit the project, and closing a project
 * asks it to refresh its menu.
 */
package nestor.windows;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import nestor.NesObj.NesProg;
import nestor.NesObj.NesProjet;
import nestor.NesObj.NesTableTile;
import nestor.NesObj.NesVar;
import nestor.ProgData;

public class PanProjets extends javax.swing.JPanel {
    
    /** Creates new form PanProjets */
    public PanProjets() {
        // The no-argument constructor leaves maitre and the tree nodes null, so addProjet, closing
        // and the click handlers need the FrmPrinc constructor.
        initComponents();
    }
    
    /**
     * Hidden root of the project tree; the same node is emptied and refilled on each showProj
     * rather than replaced.
     */
    private DefaultMutableTreeNode soucheProjet;
    /**
     * Branch for programs, labelled from ProgData resource text; it is emptied and refilled for
     * each project shown.
     */
    private DefaultMutableTreeNode brProg;
    /**
     * Branch for tile tables, reused across projects in the same way as brProg.
     */
    private DefaultMutableTreeNode brTable;
    /**
     * Main window that receives show, project-settings and menu-refresh requests; it is set only
     * by the FrmPrinc constructor.
     */
    FrmPrinc maitre;
    
    public PanProjets(FrmPrinc vMaitre){
        initComponents();
        maitre=vMaitre;
        soucheProjet=new DefaultMutableTreeNode();
        brProg=new DefaultMutableTreeNode(ProgData.getResMnText("labProg"));
        brTable=new DefaultMutableTreeNode(ProgData.getResMnText("labGraph"));
        // The renderer is set on the JTree once here and stays in use when showProj installs new
        // models.
        treeProjet.setCellRenderer(new NesProjCellRender());
    }
    
    /**
     * True while the combo holds at least one project; this single test drives every enabled state
     * in ActuDisponible.
     */
    public boolean getDisponible(){
        return (listProjet.getItemCount()>0);
    }
    
    /**
     * Called after each add and each close, so the controls switch on with the first project and
     * off when the last one is removed.
     */
    private void ActuDisponible(){
        listProjet.setEnabled(getDisponible());
        treeProjet.setEnabled(getDisponible());
        butInterface.setEnabled(getDisponible());
        butMMC.setEnabled(getDisponible());
        butMap.setEnabled(getDisponible());
        butFermer.setEnabled(getDisponible());
    }
    
    public void addProjet(NesProjet projet){
        // The new project is selected. The combo listener skips redrawing while only one project
        // exists, so showProj is also called here.
        listProjet.addItem(projet);
        listProjet.setSelectedItem(projet);
        showProj(getSelectedProjet());// montrer le projet ajouté
        ActuDisponible();
    }
    
    public NesProjet getSelectedProjet(){
        return ((NesProjet)listProjet.getSelectedItem());
    }
    
    /**
     * After the entry is removed, the control states are recomputed and the main window is asked
     * to update its menu for the new situation.
     */
    public void closeSelectedProjet() {
        listProjet.removeItemAt(listProjet.getSelectedIndex());
        ActuDisponible();
        maitre.actualiserMenu();
    }

    /**
     * Empties both branches, then walks projet.getDonnee() and files each NesTableTile under the
     * tables branch and each NesProg under the programs branch, ignoring other elements.
     * Installing a fresh DefaultTreeModel makes the JTree reload from the refilled nodes.
     */
    private void showProj(NesProjet projet) {
        brProg.removeAllChildren();
        brTable.removeAllChildren();
        Iterator liste = projet.getDonnee().iterator();
        while (liste.hasNext()) {
            Object objet = liste.next();
            if (objet instanceof NesTableTile) brTable.add(new DefaultMutableTreeNode(objet));
            if (objet instanceof NesProg)      brProg.add(new DefaultMutableTreeNode(objet));
        }
        // The root is cleared and both branches are re-added so their order stays programs then
        // tables even though the same node objects are reused.
        soucheProjet.removeAllChildren();
        soucheProjet.add(brProg);
        soucheProjet.add(brTable);
        treeProjet.setModel(new DefaultTreeModel(soucheProjet));
    }
    
    /** * This method is called from within the constructor to * initialize the form.
     */    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        scrTreeProj = new JScrollPane();
        treeProjet = new JTree();
        panOutils = new JPanel();
        butMMC = new JButton();
        butInterface = new JButton();
        butMap = new JButton();
        panListe = new JPanel();
        listProjet = new JComboBox<>();
        labProjet = new JLabel();
        butFermer = new JButton();

        setPreferredSize(new Dimension(200, 500));
        setLayout(new BorderLayout());

        scrTreeProj.setMinimumSize(new Dimension(79, 25));

        // Placeholder model built with the form; it is shown only until the first showProj
        // replaces it.
        DefaultMutableTreeNode treeNode1 = new DefaultMutableTreeNode("JTree");
        DefaultMutableTreeNode treeNode2 = new DefaultMutableTreeNode("...");
        treeNode1.add(treeNode2);
        treeProjet.setModel(new DefaultTreeModel(treeNode1));
        treeProjet.setEnabled(false);
        treeProjet.setMaximumSize(new Dimension(35000, 19000));
        // With the root hidden, the two branches appear as the top-level entries.
        treeProjet.setRootVisible(false);
        treeProjet.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                treeProjetMouseClicked(evt);
            }
        });
        scrTreeProj.setViewportView(treeProjet);

        add(scrTreeProj, BorderLayout.CENTER);

        // The icon file must exist on the classpath, otherwise getResource returns null and
        // building the panel fails.
        butMMC.setIcon(new ImageIcon(getClass().getResource("/ico/NesProp.png"))); // NOI18N
        butMMC.setEnabled(false);
        butMMC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butMMCActionPerformed(evt);
            }
        });
        panOutils.add(butMMC);

        butInterface.setText("inter");
        butInterface.setEnabled(false);
        panOutils.add(butInterface);

        butMap.setText("map");
        butMap.setEnabled(false);
        panOutils.add(butMap);

        add(panOutils, BorderLayout.SOUTH);

        panListe.setLayout(new BorderLayout());

        // Starts disabled like the other controls; ActuDisponible enables it once a project is
        // added.
        listProjet.setEnabled(false);
        listProjet.setMinimumSize(new Dimension(170, 27));
        listProjet.setPreferredSize(new Dimension(180, 27));
        listProjet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                listProjetActionPerformed(evt);
            }
        });
        panListe.add(listProjet, BorderLayout.WEST);

        labProjet.setText("   " + ProgData.getResMnText("mnProjet"));
        labProjet.setMaximumSize(new Dimension(17, 17));
        labProjet.setMinimumSize(new Dimension(17, 17));
        labProjet.setPreferredSize(new Dimension(17, 17));
        panListe.add(labProjet, BorderLayout.NORTH);

        butFermer.setIcon(new ImageIcon(getClass().getResource("/ico/tree/fermerP.gif"))); // NOI18N
        butFermer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        butFermer.setBorderPainted(false);
        butFermer.setEnabled(false);
        butFermer.setIconTextGap(0);
        butFermer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butFermerActionPerformed(evt);
            }
        });
        panListe.add(butFermer, BorderLayout.EAST);

        add(panListe, BorderLayout.NORTH);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only a double click acts: the last selected node's user object is cast to NesVar and handed
     * to maitre.montrer. Any failure, such as a node that carries a label instead of a NesVar or
     * no selection at all, is caught and only printed to the console.
     */
    private void treeProjetMouseClicked(MouseEvent evt) {//GEN-FIRST:event_treeProjetMouseClicked
    	// si double clic
    	if (evt.getClickCount()==2) {
    		try {
    			maitre.montrer((NesVar)((DefaultMutableTreeNode)treeProjet.getLastSelectedPathComponent()).getUserObject());
    		} catch (Exception e) {
                System.out.println("Défaut double clic projet "+evt.toString());
            }
    	}
    }//GEN-LAST:event_treeProjetMouseClicked

    /**
     * Opens the main window's settings for the selected project; the button is enabled only while
     * a project is listed.
     */
    private void butMMCActionPerformed(ActionEvent evt) {//GEN-FIRST:event_butMMCActionPerformed
        maitre.paramProjet(getSelectedProjet());
    }//GEN-LAST:event_butMMCActionPerformed

    private void butFermerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_butFermerActionPerformed
        closeSelectedProjet();
    }//GEN-LAST:event_butFermerActionPerformed

    /**
     * Runs on every selection change, including the one made inside addProjet, and rebuilds the
     * tree only when two or more projects are listed; the console output is diagnostic only.
     */
    private void listProjetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_listProjetActionPerformed
        if (listProjet.getItemCount()>1){
            System.out.println("count>0"); System.out.println(listProjet.getItemCount());
            showProj(getSelectedProjet());
        }
    }//GEN-LAST:event_listProjetActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton butFermer;
    private JButton butInterface;
    private JButton butMMC;
    private JButton butMap;
    private JLabel labProjet;
    /**
     * Raw JComboBox whose items getSelectedProjet casts back to NesProjet, so only NesProjet
     * objects may be added; each entry is displayed through its toString.
     */
    private JComboBox listProjet;
    private JPanel panListe;
    private JPanel panOutils;
    private JScrollPane scrTreeProj;
    private JTree treeProjet;
    // End of variables declaration//GEN-END:variables

}
