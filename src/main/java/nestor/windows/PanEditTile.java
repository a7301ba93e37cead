/*
 * Builds a tile editor from a PanVueTile view, a palette view and tool buttons, placed at fixed
 * pixel positions. The tools stay disabled until setTile gives a tile, and then activation enables
 * them in pencil mode. The pencil and selection toggles switch the view between drawing and
 * selection modes. Copy and cut fill a clipboard shared by every instance, and paste, rotate and
 * mirror pass straight to the view. setPalette links the palette panel to the view.
 */
package nestor.windows;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import nestor.NesObj.NesPalette;
import nestor.NesObj.NesTile;
import nestor.ProgData;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Panneau d'edition d'une tile
 */
public class PanEditTile extends JPanel {
    /**
     * Static, so a selection copied in one editor can be pasted in another; it starts as an empty
     * 8x8 grid, so paste is enabled on the first activation.
     */
    private static int[][] pressePapier = new int[8][8];

    public PanEditTile() {
        initComponents();
    }

    public void setTile(NesTile vTile) {
        panVueTile.setTile(vTile);
        activation();
    }

    public NesTile getTile() {
        return panVueTile.getTile();
    }

    /**
     * Enables every tool and forces pencil mode on both the button and the view so the two agree.
     */
    private void activation() {
        butCopier.setEnabled(true);
        butCouper.setEnabled(true);
        butCrayon.setEnabled(true);
        butMiroireH.setEnabled(true);
        butMiroireV.setEnabled(true);
        butRotation.setEnabled(true);
        butSelection.setEnabled(true);
        butCrayon.setSelected(true);
        panVueTile.setModeDessin();
        // Paste stays disabled whenever the clipboard holds null.
        butColler.setEnabled(pressePapier!=null);
    }


    public void setPalette(NesPalette vPal) {
        panPaletteView.setPalette(vPal);
        // The palette is set on the palette panel before the panel is handed to the tile view.
        panVueTile.setPanPalette(panPaletteView);
    }


    private void initComponents() {

        grpEdition = new ButtonGroup();
        butSelection = new JToggleButton();
        butCrayon = new JToggleButton();
        panPaletteView = new PanPaletteView();
        butCopier = new JButton();
        butCouper = new JButton();
        butColler = new JButton();
        butRotation = new JButton();
        butMiroireH = new JButton();
        butMiroireV = new JButton();
        panVueTile = new PanVueTile();

        // AbsoluteConstraints below give x, y, width and height in pixels.
        setLayout(new AbsoluteLayout());

        // The group makes the selection and pencil toggles mutually exclusive.
        grpEdition.add(butSelection);
        butSelection.setIcon(new ImageIcon(getClass().getResource("/ico/Curseur.png")));
        butSelection.setToolTipText(ProgData.getResMnText("butSelection"));
        butSelection.setEnabled(false);
        // The mode is switched on mouse release, when the group has already updated which toggle
        // is selected.
        butSelection.addMouseListener(new MouseAdapter() {

            public void mouseReleased(MouseEvent evt) {
                changementMode(evt);
            }
        });

        this.add(butSelection, new AbsoluteConstraints(260, 20, 50, 50));

        grpEdition.add(butCrayon);
        butCrayon.setIcon(new ImageIcon(getClass().getResource("/ico/Crayon.png")));
        butCrayon.setSelected(true);
        butCrayon.setToolTipText(ProgData.getResMnText("butDessiner"));
        butCrayon.setEnabled(false);
        butCrayon.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                butCrayonMouseReleased(evt);
            }
        });
        add(butCrayon, new AbsoluteConstraints(20, 270, 50, 50));
        add(panPaletteView, new AbsoluteConstraints(80, 270, 150, 50));

        butCopier.setIcon(new ImageIcon(getClass().getResource("/ico/Copier.png")));
        butCopier.setToolTipText(ProgData.getResMnText("butCopier"));
        butCopier.setEnabled(false);
        butCopier.setMaximumSize(new Dimension(42, 42));
        butCopier.setMinimumSize(new Dimension(42, 42));
        butCopier.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butCopierActionPerformed(evt);
            }
        });
        add(butCopier, new AbsoluteConstraints(260, 80, 50, 50));

        butCouper.setIcon(new ImageIcon(getClass().getResource("/ico/Couper.png")));
        butCouper.setToolTipText(ProgData.getResMnText("butCouper"));
        butCouper.setEnabled(false);
        butCouper.setMaximumSize(new Dimension(42, 42));
        butCouper.setMinimumSize(new Dimension(42, 42));
        butCouper.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butCouperActionPerformed(evt);
            }
        });
        add(butCouper, new AbsoluteConstraints(260, 140, 50, 50));

        butColler.setIcon(new ImageIcon(getClass().getResource("/ico/Coller.png")));
        butColler.setToolTipText(ProgData.getResMnText("butColler"));
        butColler.setEnabled(false);
        butColler.setMaximumSize(new Dimension(42, 42));
        butColler.setMinimumSize(new Dimension(42, 42));
        butColler.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butCollerActionPerformed(evt);
            }
        });
        add(butColler, new AbsoluteConstraints(260, 200, 50, 50));

        butRotation.setIcon(new ImageIcon(getClass().getResource("/ico/Rotation90.png")));
        butRotation.setToolTipText(ProgData.getResMnText("butRotation"));
        butRotation.setEnabled(false);
        butRotation.setMaximumSize(new Dimension(42, 42));
        butRotation.setMinimumSize(new Dimension(42, 42));
        butRotation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butRotationActionPerformed(evt);
            }
        });
        add(butRotation, new AbsoluteConstraints(190, 330, 50, 50));

        butMiroireH.setIcon(new ImageIcon(getClass().getResource("/ico/FlipV.png")));
        butMiroireH.setToolTipText(ProgData.getResMnText("butMirroireH"));
        butMiroireH.setEnabled(false);
        butMiroireH.setMaximumSize(new Dimension(42, 42));
        butMiroireH.setMinimumSize(new Dimension(42, 42));
        butMiroireH.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butMiroireHActionPerformed(evt);
            }
        });
        add(butMiroireH, new AbsoluteConstraints(130, 330, 50, 50));

        butMiroireV.setIcon(new ImageIcon(getClass().getResource("/ico/FlipH.png")));
        butMiroireV.setToolTipText(ProgData.getResMnText("butMirroireV"));
        butMiroireV.setEnabled(false);
        butMiroireV.setMaximumSize(new Dimension(42, 42));
        butMiroireV.setMinimumSize(new Dimension(42, 42));
        butMiroireV.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butMiroireVActionPerformed(evt);
            }
        });
        add(butMiroireV, new AbsoluteConstraints(70, 330, 53, 50));

        panVueTile.setDoubleBuffered(false);
        // The explicit 240x240 preferred size is what the -1, -1 constraints below use as the
        // view's size.
        panVueTile.setPreferredSize(new Dimension(240, 240));

        GroupLayout panVueTileLayout = new GroupLayout(panVueTile);
        panVueTile.setLayout(panVueTileLayout);
        panVueTileLayout.setHorizontalGroup(
                panVueTileLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 236, Short.MAX_VALUE)
                );
        panVueTileLayout.setVerticalGroup(
                panVueTileLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 236, Short.MAX_VALUE)
                );

        add(panVueTile, new AbsoluteConstraints(10, 10, -1, -1));
    }

    private void butCollerActionPerformed(ActionEvent evt) {
        // Pastes the shared clipboard grid into the view.
        panVueTile.coller(pressePapier);
    }

    private void butMiroireVActionPerformed(ActionEvent evt) {
        // butMiroireV calls mirroire(true) and butMiroireH calls mirroire(false).
        panVueTile.mirroire(true);
    }

    private void butMiroireHActionPerformed(ActionEvent evt) {
        panVueTile.mirroire(false);
    }

    private void butRotationActionPerformed(ActionEvent evt) {
        panVueTile.rotation();
    }

    private void butCopierActionPerformed(ActionEvent evt) {
        // The clipboard takes whatever the view returns as its selection; if that is null, paste
        // is disabled.
        pressePapier= panVueTile.getSelection();
        butColler.setEnabled(pressePapier!=null);
    }

    private void butCouperActionPerformed(ActionEvent evt) {
        // effaceSelection's result becomes the clipboard, and paste is enabled only if it is not
        // null.
        pressePapier= panVueTile.effaceSelection();
        butColler.setEnabled(pressePapier!=null);
    }

    private void changementMode(MouseEvent evt) {
        // The two toggles are exclusive, so pencil unselected means selection mode.
        if (butCrayon.isSelected())
            panVueTile.setModeDessin();
        else
            panVueTile.setModeSelect();
    }

    private void butCrayonMouseReleased(MouseEvent evt) {
        changementMode(evt);
    }


    private JButton butColler;
    private JButton butCopier;
    private JButton butCouper;
    private JToggleButton butCrayon;
    private JButton butMiroireH;
    private JButton butMiroireV;
    private JButton butRotation;
    private JToggleButton butSelection;
    private ButtonGroup grpEdition;
    private PanPaletteView panPaletteView;
    private PanVueTile panVueTile;

}
